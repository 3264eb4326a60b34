/*
 * Finds the image, name and description views of PlanExercisesDetailRecyclerAdapter's exercise row
 * and stores them on the item holder, then clears all three on unbind. ButterKnife.bind in the
 * holder's constructor creates this object.
 */
package com.ralvodor.gofitness.fragments.trainingHome.workout.workoutExtraExercise.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvodor.gofitness.R;

public class PlanExercisesDetailRecyclerAdapter$ItemViewHolder_ViewBinding implements Unbinder {
    private PlanExercisesDetailRecyclerAdapter.ItemViewHolder target;

    public PlanExercisesDetailRecyclerAdapter$ItemViewHolder_ViewBinding(PlanExercisesDetailRecyclerAdapter.ItemViewHolder target, View source) {
        this.target = target;

        // Each lookup throws when the id is missing from the row layout or the view is not of the
        // requested type, so the layout must keep all three ids.
        target.workoutExerciseImage = (ImageView) Utils.findRequiredViewAsType(source, R.id.workout_exercise_image, "field 'workoutExerciseImage'", ImageView.class);
        target.workoutExerciseName = (TextView) Utils.findRequiredViewAsType(source, R.id.workout_exercise_name, "field 'workoutExerciseName'", TextView.class);
        target.workoutExerciseDescription = (TextView) Utils.findRequiredViewAsType(source, R.id.workout_exercise_description, "field 'workoutExerciseDescription'", TextView.class);
    }

    @Override
    public void unbind() {
        PlanExercisesDetailRecyclerAdapter.ItemViewHolder target = this.target;
        // Target is nulled before the fields, so a second unbind throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.workoutExerciseImage = null;
        target.workoutExerciseName = null;
        target.workoutExerciseDescription = null;
    }
}
