/*
 * Fills the name and day-count fields of an AdapterCustomWorkouts.ViewHolderNormal from its row
 * view and clears them in unbind, like the edit-row binding but without the delete button.
 */
package com.ralvodor.gofitness.fragments.workouts.customWorkouts.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.ralvodor.gofitness.R;

public class AdapterCustomWorkouts$ViewHolderNormal_ViewBinding implements Unbinder {
  private AdapterCustomWorkouts.ViewHolderNormal target;

  public AdapterCustomWorkouts$ViewHolderNormal_ViewBinding(AdapterCustomWorkouts.ViewHolderNormal target,
      View source) {
    this.target = target;

    // Both lookups search source by id and require a TextView there.
    target.workoutName = Utils.findRequiredViewAsType(source, R.id.custom_workout_name_tv, "field 'workoutName'", TextView.class);
    target.countDays = Utils.findRequiredViewAsType(source, R.id.custom_workout_days_tv, "field 'countDays'", TextView.class);
  }

  @Override
  public void unbind() {
    AdapterCustomWorkouts.ViewHolderNormal target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any later unbind call hit the exception above.
    this.target = null;

    target.workoutName = null;
    target.countDays = null;
  }
}
