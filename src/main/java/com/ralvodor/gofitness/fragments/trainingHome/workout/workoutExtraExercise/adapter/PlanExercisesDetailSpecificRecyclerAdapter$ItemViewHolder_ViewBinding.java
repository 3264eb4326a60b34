/*
 * Finds the image, name and description views of PlanExercisesDetailSpecificRecyclerAdapter's
 * exercise row, stores them on the item holder, and clears them again on unbind.
 */
package com.ralvodor.gofitness.fragments.trainingHome.workout.workoutExtraExercise.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvodor.gofitness.R;

public class PlanExercisesDetailSpecificRecyclerAdapter$ItemViewHolder_ViewBinding implements Unbinder {
    private PlanExercisesDetailSpecificRecyclerAdapter.ItemViewHolder target;

    public PlanExercisesDetailSpecificRecyclerAdapter$ItemViewHolder_ViewBinding(PlanExercisesDetailSpecificRecyclerAdapter.ItemViewHolder target, View source) {
        this.target = target;

        // All three ids must exist in the row layout with these view types; a missing or
        // mismatched view makes the lookup throw, and the item holder is then not created.
        target.workoutExerciseImage = (ImageView) Utils.findRequiredViewAsType(source, R.id.workout_exercise_image, "field 'workoutExerciseImage'", ImageView.class);
        target.workoutExerciseName = (TextView) Utils.findRequiredViewAsType(source, R.id.workout_exercise_name, "field 'workoutExerciseName'", TextView.class);
        target.workoutExerciseDescription = (TextView) Utils.findRequiredViewAsType(source, R.id.workout_exercise_description, "field 'workoutExerciseDescription'", TextView.class);
    }

    @Override
    public void unbind() {
        PlanExercisesDetailSpecificRecyclerAdapter.ItemViewHolder target = this.target;
        // Nulling target before the fields makes a second unbind throw rather than repeat.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.workoutExerciseImage = null;
        target.workoutExerciseName = null;
        target.workoutExerciseDescription = null;
    }
}
