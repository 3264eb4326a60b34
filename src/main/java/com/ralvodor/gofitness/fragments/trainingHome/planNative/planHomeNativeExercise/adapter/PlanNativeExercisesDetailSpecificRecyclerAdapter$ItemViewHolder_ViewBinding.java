/*
 * Copies the three row views (image, name and description) of the three-exercise-section adapter's
 * item holder from the row view into its fields. unbind nulls them again and may be called only
 * once.
 */
package com.ralvodor.gofitness.fragments.trainingHome.planNative.planHomeNativeExercise.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.ralvodor.gofitness.R;

public class PlanNativeExercisesDetailSpecificRecyclerAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private PlanNativeExercisesDetailSpecificRecyclerAdapter.ItemViewHolder target;

  public PlanNativeExercisesDetailSpecificRecyclerAdapter$ItemViewHolder_ViewBinding(
      PlanNativeExercisesDetailSpecificRecyclerAdapter.ItemViewHolder target, View source) {
    this.target = target;

    // Each required lookup throws with the quoted field name if its id is missing from source or
    // holds another view type, so a constructed binding has all three fields set.
    target.workoutExerciseImage = Utils.findRequiredViewAsType(source, R.id.workoutExerciseImage, "field 'workoutExerciseImage'", ImageView.class);
    target.workoutExerciseName = Utils.findRequiredViewAsType(source, R.id.workoutExerciseName, "field 'workoutExerciseName'", TextView.class);
    target.workoutExerciseDescription = Utils.findRequiredViewAsType(source, R.id.workoutExerciseDescription, "field 'workoutExerciseDescription'", TextView.class);
  }

  @Override
  public void unbind() {
    PlanNativeExercisesDetailSpecificRecyclerAdapter.ItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means a second unbind throws at the check above instead of nulling the
    // fields again.
    this.target = null;

    target.workoutExerciseImage = null;
    target.workoutExerciseName = null;
    target.workoutExerciseDescription = null;
  }
}
