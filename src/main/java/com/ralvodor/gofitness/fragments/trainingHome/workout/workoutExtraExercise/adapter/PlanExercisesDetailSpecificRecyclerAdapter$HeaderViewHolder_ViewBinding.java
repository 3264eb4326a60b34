/*
 * Wires the label view of PlanExercisesDetailSpecificRecyclerAdapter's header holder: the
 * constructor finds it in the inflated header and stores it, and unbind clears it.
 * ButterKnife.bind in the holder's constructor creates this object.
 */
package com.ralvodor.gofitness.fragments.trainingHome.workout.workoutExtraExercise.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvodor.gofitness.R;

import me.grantland.widget.AutofitTextView;

public class PlanExercisesDetailSpecificRecyclerAdapter$HeaderViewHolder_ViewBinding implements Unbinder {
    private PlanExercisesDetailSpecificRecyclerAdapter.HeaderViewHolder target;

    public PlanExercisesDetailSpecificRecyclerAdapter$HeaderViewHolder_ViewBinding(PlanExercisesDetailSpecificRecyclerAdapter.HeaderViewHolder target, View source) {
        this.target = target;

        // Throws if the layout lacks roundNumber or that view is not an AutofitTextView.
        target.roundNumber = (AutofitTextView) Utils.findRequiredViewAsType(source, R.id.roundNumber, "field 'roundNumber'", AutofitTextView.class);
    }

    @Override
    public void unbind() {
        PlanExercisesDetailSpecificRecyclerAdapter.HeaderViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.roundNumber = null;
    }
}
