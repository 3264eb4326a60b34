/*
 * Copies each view of the subscription layout into the matching package-private field of
 * SubscribeAdvancedOrig, and clears those fields again on unbind. ButterKnife.bind(this, view)
 * locates this class from the target's class name plus _ViewBinding. The fragment's @BindView
 * fields and the assignments here must therefore stay in step: a new bound field needs both a
 * lookup line and a clearing line. The constructor runs once per bind, and unbind may run once
 * after it.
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

public class SubscribeAdvancedOrig_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind; a null value afterwards marks the binding as cleared.
   */
  private SubscribeAdvancedOrig target;

  /**
   * findRequiredViewAsType throws IllegalStateException when an id is missing from source or the
   * view has another type, and puts the quoted field description in the message. A layout lacking
   * any of these ids therefore fails at bind time instead of leaving a null field. Fields assigned
   * before the failing lookup keep their values.
   */
  public SubscribeAdvancedOrig_ViewBinding(SubscribeAdvancedOrig target, View source) {
    this.target = target;

    target.backgroundSubscribe = Utils.findRequiredViewAsType(source, R.id.backgroundSubscribe, "field 'backgroundSubscribe'", ImageView.class);
    target.backgroundMask = Utils.findRequiredViewAsType(source, R.id.backgroundMask, "field 'backgroundMask'", ImageView.class);
    target.restoreButton = Utils.findRequiredViewAsType(source, R.id.restoreButton, "field 'restoreButton'", Button.class);
    target.backButton = Utils.findRequiredViewAsType(source, R.id.backButton, "field 'backButton'", ImageButton.class);
    target.monthButton = Utils.findRequiredViewAsType(source, R.id.monthButton, "field 'monthButton'", RelativeLayout.class);
    target.threeMonthButton = Utils.findRequiredViewAsType(source, R.id.threeMonthButton, "field 'threeMonthButton'", RelativeLayout.class);
    target.yearButton = Utils.findRequiredViewAsType(source, R.id.yearButton, "field 'yearButton'", RelativeLayout.class);
    target.infoSubscribe = Utils.findRequiredViewAsType(source, R.id.infoSubscribe, "field 'infoSubscribe'", TextView.class);
    target.powerfullLabel = Utils.findRequiredViewAsType(source, R.id.powerfullLabel, "field 'powerfullLabel'", TextView.class);
    target.powerDescritpionLabel = Utils.findRequiredViewAsType(source, R.id.powerDescritpionLabel, "field 'powerDescritpionLabel'", TextView.class);
    target.limitedOffer = Utils.findRequiredViewAsType(source, R.id.limitedOffer, "field 'limitedOffer'", TextView.class);
    target.monthLabel = Utils.findRequiredViewAsType(source, R.id.monthLabel, "field 'monthLabel'", TextView.class);
    target.threeMonthLabel = Utils.findRequiredViewAsType(source, R.id.threeMonthLabel, "field 'threeMonthLabel'", TextView.class);
    target.yearMonthLabel = Utils.findRequiredViewAsType(source, R.id.yearMonthLabel, "field 'yearMonthLabel'", TextView.class);
    target.week1 = Utils.findRequiredViewAsType(source, R.id.week1, "field 'week1'", TextView.class);
    target.week2 = Utils.findRequiredViewAsType(source, R.id.week2, "field 'week2'", TextView.class);
    target.week3 = Utils.findRequiredViewAsType(source, R.id.week3, "field 'week3'", TextView.class);
    target.mostPopular = Utils.findRequiredViewAsType(source, R.id.mostPopular, "field 'mostPopular'", TextView.class);
    target.onlyPriceMonth = Utils.findRequiredViewAsType(source, R.id.onlyPriceMonth, "field 'onlyPriceMonth'", TextView.class);
    target.threeOnlyPriceMonth = Utils.findRequiredViewAsType(source, R.id.threeOnlyPriceMonth, "field 'threeOnlyPriceMonth'", TextView.class);
    target.yearOnlyPriceMonth = Utils.findRequiredViewAsType(source, R.id.yearOnlyPriceMonth, "field 'yearOnlyPriceMonth'", TextView.class);
    target.monthPriceLabel = Utils.findRequiredViewAsType(source, R.id.monthPriceLabel, "field 'monthPriceLabel'", TextView.class);
    target.threeMonthPriceLabel = Utils.findRequiredViewAsType(source, R.id.threeMonthPriceLabel, "field 'threeMonthPriceLabel'", TextView.class);
    target.yearMonthPriceLabel = Utils.findRequiredViewAsType(source, R.id.yearMonthPriceLabel, "field 'yearMonthPriceLabel'", TextView.class);
  }

  /**
   * Overrides must call this method. Clearing target first makes a second call throw instead of
   * touching the fragment again. Afterwards every bound view field of the fragment is null, so any
   * later read of them throws NullPointerException.
   */
  @Override
  @CallSuper
  public void unbind() {
    SubscribeAdvancedOrig target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backgroundSubscribe = null;
    target.backgroundMask = null;
    target.restoreButton = null;
    target.backButton = null;
    target.monthButton = null;
    target.threeMonthButton = null;
    target.yearButton = null;
    target.infoSubscribe = null;
    target.powerfullLabel = null;
    target.powerDescritpionLabel = null;
    target.limitedOffer = null;
    target.monthLabel = null;
    target.threeMonthLabel = null;
    target.yearMonthLabel = null;
    target.week1 = null;
    target.week2 = null;
    target.week3 = null;
    target.mostPopular = null;
    target.onlyPriceMonth = null;
    target.threeOnlyPriceMonth = null;
    target.yearOnlyPriceMonth = null;
    target.monthPriceLabel = null;
    target.threeMonthPriceLabel = null;
    target.yearMonthPriceLabel = null;
  }
}
