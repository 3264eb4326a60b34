/*
 * Attaches the views of an inflated layout to the fields of a SubscribeAccessStory instance and
 * detaches them again. The constructor finds each view by ID under source, checks its type and
 * assigns it, and unbind nulls the same thirteen fields. Binding must come before unbinding, and a
 * binder can be unbound only once, since unbind drops its target reference.
 */
package com.ralvodor.gofitness.fragments.upgrade;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvodor.gofitness.R;

public class SubscribeAccessStory_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by the first unbind; the cleared value is how a second call
   * is caught.
   */
  private SubscribeAccessStory target;

  /**
   * Every ID below must exist in source with the listed type. The first one that does not makes
   * the constructor throw, and fields bound before it stay set.
   */
  public SubscribeAccessStory_ViewBinding(SubscribeAccessStory target, View source) {
    this.target = target;

    target.backButton = Utils.findRequiredViewAsType(source, R.id.backButton, "field 'backButton'", ImageButton.class);
    target.personalTraining = Utils.findRequiredViewAsType(source, R.id.personal_training, "field 'personalTraining'", TextView.class);
    target.professionalWk = Utils.findRequiredViewAsType(source, R.id.professional_wk, "field 'professionalWk'", TextView.class);
    target.noAds = Utils.findRequiredViewAsType(source, R.id.no_ads, "field 'noAds'", TextView.class);
    target.joinMillion = Utils.findRequiredViewAsType(source, R.id.join_million, "field 'joinMillion'", TextView.class);
    target.infoSubscribe = Utils.findRequiredViewAsType(source, R.id.info_subscribe, "field 'infoSubscribe'", TextView.class);
    target.continueLabel = Utils.findRequiredViewAsType(source, R.id.continue_label, "field 'continueLabel'", TextView.class);
    target.notSureLabel = Utils.findRequiredViewAsType(source, R.id.not_sure_label, "field 'notSureLabel'", TextView.class);
    target.priceSubscribeLabel = Utils.findRequiredViewAsType(source, R.id.price_subscribe_label, "field 'priceSubscribeLabel'", TextView.class);
    // The two choice controls are the RelativeLayout containers rl_bt_subscribe and rl_bt_noSure,
    // while their captions are bound separately as text views.
    target.continueSubscribe = Utils.findRequiredViewAsType(source, R.id.rl_bt_subscribe, "field 'continueSubscribe'", RelativeLayout.class);
    target.notSureSubscribe = Utils.findRequiredViewAsType(source, R.id.rl_bt_noSure, "field 'notSureSubscribe'", RelativeLayout.class);
    target.enableFreeLabel = Utils.findRequiredViewAsType(source, R.id.enable_free_label, "field 'enableFreeLabel'", TextView.class);
    target.restoreLabel = Utils.findRequiredViewAsType(source, R.id.restore_label, "field 'restoreLabel'", TextView.class);
  }

  @Override
  public void unbind() {
    // Clearing this.target before the fields makes a repeated call throw at the check instead of
    // running again.
    SubscribeAccessStory target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls exactly the fields the constructor assigned, in the same order, so the target holds no
    // views afterwards.
    target.backButton = null;
    target.personalTraining = null;
    target.professionalWk = null;
    target.noAds = null;
    target.joinMillion = null;
    target.infoSubscribe = null;
    target.continueLabel = null;
    target.notSureLabel = null;
    target.priceSubscribeLabel = null;
    target.continueSubscribe = null;
    target.notSureSubscribe = null;
    target.enableFreeLabel = null;
    target.restoreLabel = null;
  }
}
