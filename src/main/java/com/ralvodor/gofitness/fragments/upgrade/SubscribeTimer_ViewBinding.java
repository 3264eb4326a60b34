/*
 * Binds sixteen views from the inflated layout into the fields of a SubscribeTimer, each looked up
 * by its resource ID. Utils.findRequiredViewAsType throws if a view is missing or has the wrong
 * type, so the layout must contain every one of these IDs with a matching widget class. unbind
 * drops the reference to the target and then sets each bound field back to null.
 */
package com.ralvodor.gofitness.fragments.upgrade;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvodor.gofitness.R;

public class SubscribeTimer_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; while it is null, the bindings count as
   * released.
   */
  private SubscribeTimer target;

  /**
   * Writes straight into the target's fields, which therefore cannot be private.
   */
  public SubscribeTimer_ViewBinding(SubscribeTimer target, View source) {
    this.target = target;

    target.infoSubscribe = Utils.findRequiredViewAsType(source, R.id.infoSubscribe, "field 'infoSubscribe'", TextView.class);
    target.saveLabel = Utils.findRequiredViewAsType(source, R.id.save, "field 'saveLabel'", TextView.class);
    target.option1 = Utils.findRequiredViewAsType(source, R.id.option1, "field 'option1'", TextView.class);
    target.option2 = Utils.findRequiredViewAsType(source, R.id.option2, "field 'option2'", TextView.class);
    target.option3 = Utils.findRequiredViewAsType(source, R.id.option3, "field 'option3'", TextView.class);
    target.restoreButton = Utils.findRequiredViewAsType(source, R.id.restore, "field 'restoreButton'", Button.class);
    target.continueLabel = Utils.findRequiredViewAsType(source, R.id.continue_label, "field 'continueLabel'", TextView.class);
    target.notNowLabel = Utils.findRequiredViewAsType(source, R.id.not_now_label, "field 'notNowLabel'", TextView.class);
    target.monthlyPlanLabel = Utils.findRequiredViewAsType(source, R.id.monthly_plan_label, "field 'monthlyPlanLabel'", TextView.class);
    target.timerLabel = Utils.findRequiredViewAsType(source, R.id.timer_label, "field 'timerLabel'", TextView.class);
    target.weekLabel = Utils.findRequiredViewAsType(source, R.id.week_label, "field 'weekLabel'", TextView.class);
    target.priceBig = Utils.findRequiredViewAsType(source, R.id.price_big, "field 'priceBig'", TextView.class);
    target.priceSmall = Utils.findRequiredViewAsType(source, R.id.price_small, "field 'priceSmall'", TextView.class);
    target.continueNotNow = Utils.findRequiredViewAsType(source, R.id.continue_not_now, "field 'continueNotNow'", RelativeLayout.class);
    target.continueSubscribe = Utils.findRequiredViewAsType(source, R.id.continue_subscribe, "field 'continueSubscribe'", RelativeLayout.class);
    target.oldPrice = Utils.findRequiredViewAsType(source, R.id.old_price, "field 'oldPrice'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SubscribeTimer target = this.target;
    // A second call is rejected with an exception, so unbind can run only once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Released first, so the binding no longer counts as live even while the fields are being
    // cleared.
    this.target = null;

    target.infoSubscribe = null;
    target.saveLabel = null;
    target.option1 = null;
    target.option2 = null;
    target.option3 = null;
    target.restoreButton = null;
    target.continueLabel = null;
    target.notNowLabel = null;
    target.monthlyPlanLabel = null;
    target.timerLabel = null;
    target.weekLabel = null;
    target.priceBig = null;
    target.priceSmall = null;
    target.continueNotNow = null;
    target.continueSubscribe = null;
    target.oldPrice = null;
  }
}
