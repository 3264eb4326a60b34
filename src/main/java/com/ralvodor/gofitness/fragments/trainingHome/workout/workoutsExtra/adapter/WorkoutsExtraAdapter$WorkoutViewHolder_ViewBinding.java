/*
 * Binds the five view fields of a WorkoutViewHolder to the children of its item layout, and clears
 * them again. The constructor looks up each child by resource id in the source view and throws if
 * one is missing or has another type. unbind may be called only once.
 */
package com.ralvodor.gofitness.fragments.trainingHome.workout.workoutsExtra.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.ralvodor.gofitness.R;

public class WorkoutsExtraAdapter$WorkoutViewHolder_ViewBinding implements Unbinder {
    private WorkoutsExtraAdapter.WorkoutViewHolder target;

    public WorkoutsExtraAdapter$WorkoutViewHolder_ViewBinding(WorkoutsExtraAdapter.WorkoutViewHolder target, View source) {
        this.target = target;

        target.imageWorkout = Utils.findRequiredViewAsType(source, R.id.imageWorkout, "field 'imageWorkout'", ImageView.class);
        target.nameWorkout = Utils.findRequiredViewAsType(source, R.id.nameWorkout, "field 'nameWorkout'", TextView.class);
        target.containerContinue = Utils.findRequiredViewAsType(source, R.id.containerContinue, "field 'containerContinue'", RelativeLayout.class);
        target.continueButton = Utils.findRequiredViewAsType(source, R.id.button_continue, "field 'continueButton'", Button.class);
        target.cardView = Utils.findRequiredViewAsType(source, R.id.cardView, "field 'cardView'", CardView.class);
    }

    @Override
    public void unbind() {
        WorkoutsExtraAdapter.WorkoutViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Dropping the target first means a second unbind hits the check above and throws instead
        // of clearing the fields twice.
        this.target = null;

        target.imageWorkout = null;
        target.nameWorkout = null;
        target.containerContinue = null;
        target.continueButton = null;
        target.cardView = null;
    }
}
