/*
 * Wires the round label view of PlanExercisesDetailRecyclerAdapter's header holder and releases it
 * again: the constructor finds the view in the inflated header and stores it on the holder, and
 * unbind clears it.
 */
package com.ralvodor.gofitness.fragments.trainingHome.workout.workoutExtraExercise.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvodor.gofitness.R;

import me.grantland.widget.AutofitTextView;

public class PlanExercisesDetailRecyclerAdapter$HeaderViewHolder_ViewBinding implements Unbinder {
    private PlanExercisesDetailRecyclerAdapter.HeaderViewHolder target;

    public PlanExercisesDetailRecyclerAdapter$HeaderViewHolder_ViewBinding(PlanExercisesDetailRecyclerAdapter.HeaderViewHolder target, View source) {
        this.target = target;

        target.roundNumber = (AutofitTextView) Utils.findRequiredViewAsType(source, R.id.roundNumber, "field 'roundNumber'", AutofitTextView.class);
    }

    @Override
    public void unbind() {
        PlanExercisesDetailRecyclerAdapter.HeaderViewHolder target = this.target;
        // A second unbind throws, because target is nulled on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.roundNumber = null;
    }
}
