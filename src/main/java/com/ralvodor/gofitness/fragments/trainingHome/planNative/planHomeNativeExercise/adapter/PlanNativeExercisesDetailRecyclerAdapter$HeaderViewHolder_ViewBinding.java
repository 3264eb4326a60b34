/*
 * Fills the header holder's roundNumber field from the header view and clears it again on unbind;
 * each binding can be unbound only once.
 */
package com.ralvodor.gofitness.fragments.trainingHome.planNative.planHomeNativeExercise.adapter;

import android.view.View;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.ralvodor.gofitness.R;

import me.grantland.widget.AutofitTextView;

public class PlanNativeExercisesDetailRecyclerAdapter$HeaderViewHolder_ViewBinding implements Unbinder {
  private PlanNativeExercisesDetailRecyclerAdapter.HeaderViewHolder target;

  public PlanNativeExercisesDetailRecyclerAdapter$HeaderViewHolder_ViewBinding(
      PlanNativeExercisesDetailRecyclerAdapter.HeaderViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming field 'roundNumber', if source has no view with this
    // id or the view is not an AutofitTextView, so a layout without it fails here at construction.
    target.roundNumber = Utils.findRequiredViewAsType(source, R.id.roundNumber, "field 'roundNumber'", AutofitTextView.class);
  }

  @Override
  public void unbind() {
    PlanNativeExercisesDetailRecyclerAdapter.HeaderViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled before the field is cleared, so a second unbind hits the check above and
    // throws instead of clearing twice.
    this.target = null;

    target.roundNumber = null;
  }
}
