/*
 * Looks up the section header's roundNumber view for the three-exercise-section adapter's header
 * holder and clears it on unbind. Each binding can be unbound only once.
 */
package com.ralvodor.gofitness.fragments.trainingHome.planNative.planHomeNativeExercise.adapter;

import android.view.View;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.ralvodor.gofitness.R;

import me.grantland.widget.AutofitTextView;

public class PlanNativeExercisesDetailSpecificRecyclerAdapter$HeaderViewHolder_ViewBinding implements Unbinder {
  private PlanNativeExercisesDetailSpecificRecyclerAdapter.HeaderViewHolder target;

  public PlanNativeExercisesDetailSpecificRecyclerAdapter$HeaderViewHolder_ViewBinding(
      PlanNativeExercisesDetailSpecificRecyclerAdapter.HeaderViewHolder target, View source) {
    this.target = target;

    // The lookup throws, naming field 'roundNumber', if source has no view with this id or the
    // view is not an AutofitTextView.
    target.roundNumber = Utils.findRequiredViewAsType(source, R.id.roundNumber, "field 'roundNumber'", AutofitTextView.class);
  }

  @Override
  public void unbind() {
    PlanNativeExercisesDetailSpecificRecyclerAdapter.HeaderViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before clearing the field makes a repeated unbind fail at the check above.
    this.target = null;

    target.roundNumber = null;
  }
}
