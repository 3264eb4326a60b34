/*
 * ButterKnife binding that fills PlanHomeMain's four view fields from the inflated layout and
 * clears them again on unbind.
 */
package com.ralvodor.gofitness.fragments.trainingHome.workout.workoutsExtra;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.ralvodor.gofitness.R;
import com.yarolegovich.discretescrollview.DiscreteScrollView;

public class PlanHomeMain_ViewBinding implements Unbinder {
  private PlanHomeMain target;

  public PlanHomeMain_ViewBinding(PlanHomeMain target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the source view or the view has another type,
    // so a layout lacking any of these views fails at bind time.
    target.scroolView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scroolView'", DiscreteScrollView.class);
    target.backButton = Utils.findRequiredViewAsType(source, R.id.backButton, "field 'backButton'", ImageButton.class);
    target.categoryGeneralName = Utils.findRequiredViewAsType(source, R.id.categoryGeneralName, "field 'categoryGeneralName'", TextView.class);
    target.containerRecycler = Utils.findRequiredViewAsType(source, R.id.containerRecycler, "field 'containerRecycler'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    PlanHomeMain target = this.target;
    // A second unbind throws, because the target is dropped before its fields are set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scroolView = null;
    target.backButton = null;
    target.categoryGeneralName = null;
    target.containerRecycler = null;
  }
}
