/*
 * Connects the views of an inflated layout to the fields of a SubscribeAccessStoryR instance, then
 * later disconnects them. The constructor finds each view by its ID under source, checks its type
 * and stores it in the matching field. unbind sets those same fields back to null. Binding must
 * come before unbinding, and a binder can be unbound only once, because unbind drops its own
 * reference to the target.
 */
package com.ralvodor.gofitness.fragments.upgrade;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvodor.gofitness.R;

/**
 * Implementing Unbinder lets the owner release every view reference set here with a single unbind
 * call.
 */
public class SubscribeAccessStoryR_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind; a null value here is how a repeated unbind
   * is detected.
   */
  private SubscribeAccessStoryR target;

  /**
   * source must hold every ID below with the listed type. The first lookup that fails makes the
   * constructor throw, and the fields bound before it stay set.
   */
  public SubscribeAccessStoryR_ViewBinding(SubscribeAccessStoryR target, View source) {
    this.target = target;

    // The quoted text names the field in the error raised when the ID is missing or the view has a
    // different type.
    target.backButton = Utils.findRequiredViewAsType(source, R.id.backButton, "field 'backButton'", ImageButton.class);
    target.joinMillion = Utils.findRequiredViewAsType(source, R.id.join_million, "field 'joinMillion'", TextView.class);
    target.infoSubscribe = Utils.findRequiredViewAsType(source, R.id.info_subscribe, "field 'infoSubscribe'", TextView.class);
    target.continueLabel = Utils.findRequiredViewAsType(source, R.id.continue_label, "field 'continueLabel'", TextView.class);
    // The subscribe control is bound as the RelativeLayout container rl_bt_subscribe, while its
    // caption is bound separately as continueLabel.
    target.continueSubscribe = Utils.findRequiredViewAsType(source, R.id.rl_bt_subscribe, "field 'continueSubscribe'", RelativeLayout.class);
    target.restoreLabel = Utils.findRequiredViewAsType(source, R.id.restore_label, "field 'restoreLabel'", TextView.class);
    target.oneMonthBt = Utils.findRequiredViewAsType(source, R.id.oneMonthBt, "field 'oneMonthBt'", RelativeLayout.class);
    target.oneYearBt = Utils.findRequiredViewAsType(source, R.id.oneYearBt, "field 'oneYearBt'", RelativeLayout.class);
    target.threeMonthBt = Utils.findRequiredViewAsType(source, R.id.threeMonthBt, "field 'threeMonthBt'", RelativeLayout.class);
    target.threeMonthPlusBt = Utils.findRequiredViewAsType(source, R.id.threeMonthPlusBt, "field 'threeMonthPlusBt'", RelativeLayout.class);
    target.priceMonth = Utils.findRequiredViewAsType(source, R.id.priceMonth, "field 'priceMonth'", TextView.class);
    target.priceYear = Utils.findRequiredViewAsType(source, R.id.priceYear, "field 'priceYear'", TextView.class);
    target.priceThreeMonth = Utils.findRequiredViewAsType(source, R.id.priceThreeMonth, "field 'priceThreeMonth'", TextView.class);
    target.weekMonth = Utils.findRequiredViewAsType(source, R.id.weekMonth, "field 'weekMonth'", TextView.class);
    target.weekYearMonth = Utils.findRequiredViewAsType(source, R.id.weekYearMonth, "field 'weekYearMonth'", TextView.class);
    target.weekThreeMonth = Utils.findRequiredViewAsType(source, R.id.weekThreeMonth, "field 'weekThreeMonth'", TextView.class);
    target.weekThreeMonthPlus = Utils.findRequiredViewAsType(source, R.id.weekThreeMonthPlus, "field 'weekThreeMonthPlus'", TextView.class);
    target.infoBillingPlus = Utils.findRequiredViewAsType(source, R.id.info_billing_plus, "field 'infoBillingPlus'", TextView.class);
  }

  @Override
  public void unbind() {
    // Copies the target to a local and clears the field before nulling the views, so a second call
    // stops at the check below instead of touching the target again.
    SubscribeAccessStoryR target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the same eighteen fields the constructor set, so the target keeps no views once its
    // layout is gone.
    target.backButton = null;
    target.joinMillion = null;
    target.infoSubscribe = null;
    target.continueLabel = null;
    target.continueSubscribe = null;
    target.restoreLabel = null;
    target.oneMonthBt = null;
    target.oneYearBt = null;
    target.threeMonthBt = null;
    target.threeMonthPlusBt = null;
    target.priceMonth = null;
    target.priceYear = null;
    target.priceThreeMonth = null;
    target.weekMonth = null;
    target.weekYearMonth = null;
    target.weekThreeMonth = null;
    target.weekThreeMonthPlus = null;
    target.infoBillingPlus = null;
  }
}
