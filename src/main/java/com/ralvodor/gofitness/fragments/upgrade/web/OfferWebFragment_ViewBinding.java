/*
 * Connects OfferWebFragment's seventeen view fields to views found under a root view, and clears
 * them again. The constructor looks up each ID and assigns it to the matching field. unbind then
 * drops the target and nulls every field, and may be called only once.
 */
package com.ralvodor.gofitness.fragments.upgrade.web;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.ralvodor.gofitness.R;

public class OfferWebFragment_ViewBinding implements Unbinder {
  /**
   * Becomes null once unbind has run; the next call checks it as its guard.
   */
  private OfferWebFragment target;

  @UiThread
  public OfferWebFragment_ViewBinding(OfferWebFragment target, View source) {
    this.target = target;

    target.backButton = Utils.findRequiredViewAsType(source, R.id.backButton, "field 'backButton'", RelativeLayout.class);
    target.imageOffer = Utils.findRequiredViewAsType(source, R.id.imageOffer, "field 'imageOffer'", ImageView.class);
    target.joinMillion = Utils.findRequiredViewAsType(source, R.id.joinMillion, "field 'joinMillion'", TextView.class);
    target.youCant = Utils.findRequiredViewAsType(source, R.id.youCant, "field 'youCant'", TextView.class);
    target.premiumPlansTxt = Utils.findRequiredViewAsType(source, R.id.premiumPlansTxt, "field 'premiumPlansTxt'", TextView.class);
    target.infoReach = Utils.findRequiredViewAsType(source, R.id.infoReach, "field 'infoReach'", TextView.class);
    target.item1 = Utils.findRequiredViewAsType(source, R.id.item1, "field 'item1'", TextView.class);
    target.item2 = Utils.findRequiredViewAsType(source, R.id.item2, "field 'item2'", TextView.class);
    target.item3 = Utils.findRequiredViewAsType(source, R.id.item3, "field 'item3'", TextView.class);
    target.item4 = Utils.findRequiredViewAsType(source, R.id.item4, "field 'item4'", TextView.class);
    target.monthlyTxt = Utils.findRequiredViewAsType(source, R.id.monthlyTxt, "field 'monthlyTxt'", TextView.class);
    target.yearlyTxt1 = Utils.findRequiredViewAsType(source, R.id.yearlyTxt1, "field 'yearlyTxt1'", TextView.class);
    target.yearlyTxt2 = Utils.findRequiredViewAsType(source, R.id.yearlyTxt2, "field 'yearlyTxt2'", TextView.class);
    target.threeTxt1 = Utils.findRequiredViewAsType(source, R.id.threeTxt1, "field 'threeTxt1'", TextView.class);
    target.threeTxt2 = Utils.findRequiredViewAsType(source, R.id.threeTxt2, "field 'threeTxt2'", TextView.class);
    target.sixTxt1 = Utils.findRequiredViewAsType(source, R.id.sixTxt1, "field 'sixTxt1'", TextView.class);
    target.sixTxt2 = Utils.findRequiredViewAsType(source, R.id.sixTxt2, "field 'sixTxt2'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OfferWebFragment target = this.target;
    // A second unbind on the same binding throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the fragment's references to the views.
    target.backButton = null;
    target.imageOffer = null;
    target.joinMillion = null;
    target.youCant = null;
    target.premiumPlansTxt = null;
    target.infoReach = null;
    target.item1 = null;
    target.item2 = null;
    target.item3 = null;
    target.item4 = null;
    target.monthlyTxt = null;
    target.yearlyTxt1 = null;
    target.yearlyTxt2 = null;
    target.threeTxt1 = null;
    target.threeTxt2 = null;
    target.sixTxt1 = null;
    target.sixTxt2 = null;
  }
}
