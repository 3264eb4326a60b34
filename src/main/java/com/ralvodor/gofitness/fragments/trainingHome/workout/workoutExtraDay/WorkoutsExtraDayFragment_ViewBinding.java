/*
 * Connects the list, back button and title fields of WorkoutsExtraDayFragment to the views of the
 * given layout, and clears them again on unbind.
 */
package com.ralvodor.gofitness.fragments.trainingHome.workout.workoutExtraDay;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.ralvodor.gofitness.R;

public class WorkoutsExtraDayFragment_ViewBinding implements Unbinder {
  private WorkoutsExtraDayFragment target;

  public WorkoutsExtraDayFragment_ViewBinding(WorkoutsExtraDayFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view found there has another
    // type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rec_workout, "field 'recyclerView'", RecyclerView.class);
    target.backButton = Utils.findRequiredViewAsType(source, R.id.image_background_plan, "field 'backButton'", ImageButton.class);
    target.categoryGeneralName = Utils.findRequiredViewAsType(source, R.id.category_general_name, "field 'categoryGeneralName'", TextView.class);
  }

  @Override
  public void unbind() {
    WorkoutsExtraDayFragment target = this.target;
    // Only the first unbind clears the fields, because it drops the target, so any later call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.backButton = null;
    target.categoryGeneralName = null;
  }
}
