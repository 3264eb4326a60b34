/*
 * Does the same for one list row. The constructor finds the row's image and four text views by id,
 * checks each type and throws with the field name if one is absent; unbind nulls them again. Each
 * holder binds its own instance, so its fields point only at that row's views.
 */
package com.ralvodor.gofitness.fragments.trainingHome.planNative.nativeHomeWorkouts.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.ralvodor.gofitness.R;

import butterknife.internal.Utils;

public class AdapterHomeNativeWorkout$NativeViewHolder_ViewBinding implements Unbinder {
  private AdapterHomeNativeWorkout.NativeViewHolder target;

  public AdapterHomeNativeWorkout$NativeViewHolder_ViewBinding(
      AdapterHomeNativeWorkout.NativeViewHolder target, View source) {
    this.target = target;

    target.itemBackgroundNative = Utils.findRequiredViewAsType(source, R.id.itemBackgroundNative, "field 'itemBackgroundNative'", ImageView.class);
    target.nameNativeWork = Utils.findRequiredViewAsType(source, R.id.nameNativeWork, "field 'nameNativeWork'", TextView.class);
    target.infoWorkoutMin = Utils.findRequiredViewAsType(source, R.id.infoWorkoutMin, "field 'infoWorkoutMin'", TextView.class);
    target.infoWorkoutExercise = Utils.findRequiredViewAsType(source, R.id.infoWorkoutExercise, "field 'infoWorkoutExercise'", TextView.class);
    target.infoWorkoutKcal = Utils.findRequiredViewAsType(source, R.id.infoWorkoutKcal, "field 'infoWorkoutKcal'", TextView.class);
  }

  @Override
  public void unbind() {
    AdapterHomeNativeWorkout.NativeViewHolder target = this.target;
    // Clearing twice throws, since the first call already set the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemBackgroundNative = null;
    target.nameNativeWork = null;
    target.infoWorkoutMin = null;
    target.infoWorkoutExercise = null;
    target.infoWorkoutKcal = null;
  }
}
