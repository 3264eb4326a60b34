/*
 * Connects the description row's holder to its inflated layout. The constructor looks up the label
 * TextView and the button by id and stores them in the holder's fields. unbind clears both fields
 * so the holder no longer refers to those views.
 */
package com.ralvodor.gofitness.fragments.dailyWorkout.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.ralvodor.gofitness.R;

public class WeekExerciseAdapter$VhDescriptionDay_ViewBinding implements Unbinder {
  private WeekExerciseAdapter.VhDescriptionDay target;

  public WeekExerciseAdapter$VhDescriptionDay_ViewBinding(WeekExerciseAdapter.VhDescriptionDay target,
      View source) {
    this.target = target;

    target.descritionLabel = Utils.findRequiredViewAsType(source, R.id.descrition_label, "field 'descritionLabel'", TextView.class);
    target.descritpionDay = Utils.findRequiredViewAsType(source, R.id.descritpion_day, "field 'descritpionDay'", Button.class);
  }

  @Override
  public void unbind() {
    WeekExerciseAdapter.VhDescriptionDay target = this.target;
    // A second call to unbind finds the target already cleared and throws instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.descritionLabel = null;
    target.descritpionDay = null;
  }
}
