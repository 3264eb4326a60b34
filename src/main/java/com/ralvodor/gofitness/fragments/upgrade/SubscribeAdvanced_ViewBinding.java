/*
 * Fills the package-private view fields of SubscribeAdvanced from a view hierarchy and nulls them
 * again on unbind, following ButterKnife's Unbinder contract. ButterKnife.bind picks this class
 * for a SubscribeAdvanced target by name. Every id looked up here, including labelTrial and
 * labelPayNow, must therefore exist in the view passed to bind.
 */
package com.ralvodor.gofitness.fragments.upgrade;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.ralvodor.gofitness.R;

public class SubscribeAdvanced_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run, which is how a repeated unbind is detected.
   */
  private SubscribeAdvanced target;

  /**
   * Each lookup throws IllegalStateException, naming the field, if its id is absent or the view
   * has the wrong type. The throw stops the constructor, and fields assigned before the failing
   * one keep their values.
   */
  public SubscribeAdvanced_ViewBinding(SubscribeAdvanced target, View source) {
    this.target = target;

    target.backgroundSubscribe = Utils.findRequiredViewAsType(source, R.id.backgroundSubscribe, "field 'backgroundSubscribe'", ImageView.class);
    target.backgroundMask = Utils.findRequiredViewAsType(source, R.id.backgroundMask, "field 'backgroundMask'", ImageView.class);
    target.restoreButton = Utils.findRequiredViewAsType(source, R.id.restoreButton, "field 'restoreButton'", Button.class);
    target.backButton = Utils.findRequiredViewAsType(source, R.id.backButton, "field 'backButton'", ImageButton.class);
    target.monthButton = Utils.findRequiredViewAsType(source, R.id.monthButton, "field 'monthButton'", RelativeLayout.class);
    target.threeMonthButton = Utils.findRequiredViewAsType(source, R.id.threeMonthButton, "field 'threeMonthButton'", RelativeLayout.class);
    target.infoSubscribe = Utils.findRequiredViewAsType(source, R.id.infoSubscribe, "field 'infoSubscribe'", TextView.class);
    target.powerfullLabel = Utils.findRequiredViewAsType(source, R.id.powerfullLabel, "field 'powerfullLabel'", TextView.class);
    target.powerDescritpionLabel = Utils.findRequiredViewAsType(source, R.id.powerDescritpionLabel, "field 'powerDescritpionLabel'", TextView.class);
    target.limitedOffer = Utils.findRequiredViewAsType(source, R.id.limitedOffer, "field 'limitedOffer'", TextView.class);
    target.monthLabel = Utils.findRequiredViewAsType(source, R.id.monthLabel, "field 'monthLabel'", TextView.class);
    target.threeMonthLabel = Utils.findRequiredViewAsType(source, R.id.threeMonthLabel, "field 'threeMonthLabel'", TextView.class);
    target.onlyPriceMonth = Utils.findRequiredViewAsType(source, R.id.onlyPriceMonth, "field 'onlyPriceMonth'", TextView.class);
    target.threeOnlyPriceMonth = Utils.findRequiredViewAsType(source, R.id.threeOnlyPriceMonth, "field 'threeOnlyPriceMonth'", TextView.class);
    target.monthPriceLabel = Utils.findRequiredViewAsType(source, R.id.monthPriceLabel, "field 'monthPriceLabel'", TextView.class);
    target.threeMonthPriceLabel = Utils.findRequiredViewAsType(source, R.id.threeMonthPriceLabel, "field 'threeMonthPriceLabel'", TextView.class);
    target.labelTrial = Utils.findRequiredViewAsType(source, R.id.labelTrial, "field 'labelTrial'", TextView.class);
    target.labelPayNow = Utils.findRequiredViewAsType(source, R.id.labelPayNow, "field 'labelPayNow'", TextView.class);
  }

  /**
   * Overrides must call this method. target is nulled first, so a repeated unbind throws "Bindings
   * already cleared."; then every view reference is dropped, and SubscribeAdvanced sees null in
   * all of these fields.
   */
  @Override
  @CallSuper
  public void unbind() {
    SubscribeAdvanced target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backgroundSubscribe = null;
    target.backgroundMask = null;
    target.restoreButton = null;
    target.backButton = null;
    target.monthButton = null;
    target.threeMonthButton = null;
    target.infoSubscribe = null;
    target.powerfullLabel = null;
    target.powerDescritpionLabel = null;
    target.limitedOffer = null;
    target.monthLabel = null;
    target.threeMonthLabel = null;
    target.onlyPriceMonth = null;
    target.threeOnlyPriceMonth = null;
    target.monthPriceLabel = null;
    target.threeMonthPriceLabel = null;
    target.labelTrial = null;
    target.labelPayNow = null;
  }
}
