/*
 * Connects the fragment's three annotated view fields to views found by id in the inflated layout,
 * failing at once if an id is missing or has the wrong type. unbind clears the fields and may run
 * only once.
 */
package com.ralvodor.gofitness.fragments.dailyWorkout.descriptionDaily;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.ralvodor.gofitness.R;

public class DescriptionDailyFragment_ViewBinding implements Unbinder {
  private DescriptionDailyFragment target;

  public DescriptionDailyFragment_ViewBinding(DescriptionDailyFragment target, View source) {
    this.target = target;

    target.labelDescrition = Utils.findRequiredViewAsType(source, R.id.label_description, "field 'labelDescrition'", TextView.class);
    target.nameWarm = Utils.findRequiredViewAsType(source, R.id.name_warm, "field 'nameWarm'", TextView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageButton.class);
  }

  @Override
  public void unbind() {
    DescriptionDailyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared before the fields, so a second unbind call hits the check above and
    // throws.
    this.target = null;

    target.labelDescrition = null;
    target.nameWarm = null;
    target.back = null;
  }
}
