/*
 * Connects the image, day counter and day name fields of a row holder to the views of its row
 * layout, and clears them again on unbind.
 */
package com.ralvodor.gofitness.fragments.trainingHome.workout.workoutExtraDay.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.ralvodor.gofitness.R;

public class WorkoutsExtraDayAdapter$WorkoutViewHolder_ViewBinding implements Unbinder {
  private WorkoutsExtraDayAdapter.WorkoutViewHolder target;

  public WorkoutsExtraDayAdapter$WorkoutViewHolder_ViewBinding(WorkoutsExtraDayAdapter.WorkoutViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the row layout or the view found there has
    // another type.
    target.imageBackgrPlan = Utils.findRequiredViewAsType(source, R.id.imageBackgrPlan, "field 'imageBackgrPlan'", ImageView.class);
    target.dayCounter = Utils.findRequiredViewAsType(source, R.id.day_counter, "field 'dayCounter'", TextView.class);
    target.dayName = Utils.findRequiredViewAsType(source, R.id.day_name, "field 'dayName'", TextView.class);
  }

  @Override
  public void unbind() {
    WorkoutsExtraDayAdapter.WorkoutViewHolder target = this.target;
    // Only the first unbind clears the fields, because it drops the target, so any later call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageBackgrPlan = null;
    target.dayCounter = null;
    target.dayName = null;
  }
}
