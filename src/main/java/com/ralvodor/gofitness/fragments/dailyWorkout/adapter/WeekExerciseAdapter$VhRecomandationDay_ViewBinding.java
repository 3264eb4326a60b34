/*
 * Connects the recommendation row's holder to its layout by finding its single label by id, and
 * clears that field again on unbind.
 */
package com.ralvodor.gofitness.fragments.dailyWorkout.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.ralvodor.gofitness.R;

public class WeekExerciseAdapter$VhRecomandationDay_ViewBinding implements Unbinder {
  private WeekExerciseAdapter.VhRecomandationDay target;

  public WeekExerciseAdapter$VhRecomandationDay_ViewBinding(WeekExerciseAdapter.VhRecomandationDay target,
      View source) {
    this.target = target;

    target.recomandationLabel = Utils.findRequiredViewAsType(source, R.id.recomandation_label, "field 'recomandationLabel'", TextView.class);
  }

  @Override
  public void unbind() {
    WeekExerciseAdapter.VhRecomandationDay target = this.target;
    // Throws if unbind has already run, because the first call sets the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recomandationLabel = null;
  }
}
