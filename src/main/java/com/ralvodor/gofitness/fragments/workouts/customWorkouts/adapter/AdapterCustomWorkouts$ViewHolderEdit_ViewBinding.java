/*
 * Fills the name, day-count and delete-button fields of an AdapterCustomWorkouts.ViewHolderEdit
 * from its row view, and clears them again in unbind. Each lookup requires a view with that id and
 * the named type to be in source, and the quoted field text is what a failed lookup reports.
 */
package com.ralvodor.gofitness.fragments.workouts.customWorkouts.adapter;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.ralvodor.gofitness.R;

public class AdapterCustomWorkouts$ViewHolderEdit_ViewBinding implements Unbinder {
  private AdapterCustomWorkouts.ViewHolderEdit target;

  public AdapterCustomWorkouts$ViewHolderEdit_ViewBinding(AdapterCustomWorkouts.ViewHolderEdit target,
      View source) {
    this.target = target;

    target.workoutName = Utils.findRequiredViewAsType(source, R.id.custom_workout_name_tv, "field 'workoutName'", TextView.class);
    target.countDays = Utils.findRequiredViewAsType(source, R.id.custom_workout_days_tv, "field 'countDays'", TextView.class);
    target.deleteButtonCustom = Utils.findRequiredViewAsType(source, R.id.custom_remove_workout_obj, "field 'deleteButtonCustom'", ImageButton.class);
  }

  @Override
  public void unbind() {
    AdapterCustomWorkouts.ViewHolderEdit target = this.target;
    // A second unbind finds target already null and throws rather than clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.workoutName = null;
    target.countDays = null;
    target.deleteButtonCustom = null;
  }
}
