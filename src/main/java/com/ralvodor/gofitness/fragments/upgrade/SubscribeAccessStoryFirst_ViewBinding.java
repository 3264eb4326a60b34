/*
 * Connects the views of a subscription screen to fields of a SubscribeAccessStoryFirst instance,
 * and later disconnects them. The constructor looks up thirteen views by resource id inside the
 * given root view and stores each one in a field of the target. Calling unbind once then drops
 * both the target reference and every field, so the screen stops holding those views.
 */
package com.ralvodor.gofitness.fragments.upgrade;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.ralvodor.gofitness.R;

public class SubscribeAccessStoryFirst_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null afterwards marks the binding as cleared.
   */
  private SubscribeAccessStoryFirst target;

  /**
   * source must be a root view that contains every listed id. ButterKnife's findRequiredViewAsType
   * throws if an id is absent or its view is not the requested type, and the quoted field name
   * appears in the error message.
   */
  public SubscribeAccessStoryFirst_ViewBinding(SubscribeAccessStoryFirst target, View source) {
    this.target = target;

    target.backButton = Utils.findRequiredViewAsType(source, R.id.btnBack, "field 'backButton'", ImageButton.class);
    target.personalTraining = Utils.findRequiredViewAsType(source, R.id.text_personal_training, "field 'personalTraining'", TextView.class);
    target.professionalWk = Utils.findRequiredViewAsType(source, R.id.text_prof_wk, "field 'professionalWk'", TextView.class);
    target.noAds = Utils.findRequiredViewAsType(source, R.id.no_ads, "field 'noAds'", TextView.class);
    target.joinMillion = Utils.findRequiredViewAsType(source, R.id.join_million, "field 'joinMillion'", TextView.class);
    target.infoSubscribe = Utils.findRequiredViewAsType(source, R.id.info_subscribe, "field 'infoSubscribe'", TextView.class);
    target.continueLabel = Utils.findRequiredViewAsType(source, R.id.continue_label, "field 'continueLabel'", TextView.class);
    target.notSureLabel = Utils.findRequiredViewAsType(source, R.id.not_sure_label, "field 'notSureLabel'", TextView.class);
    // The field named for the price is bound to the view with id text_per_year.
    target.priceSubscribeLabel = Utils.findRequiredViewAsType(source, R.id.text_per_year, "field 'priceSubscribeLabel'", TextView.class);
    // Both action buttons are bound as RelativeLayout containers, not Button widgets.
    target.continueSubscribe = Utils.findRequiredViewAsType(source, R.id.continue_button, "field 'continueSubscribe'", RelativeLayout.class);
    target.notSureSubscribe = Utils.findRequiredViewAsType(source, R.id.not_sure_button, "field 'notSureSubscribe'", RelativeLayout.class);
    target.enableFreeLabel = Utils.findRequiredViewAsType(source, R.id.enable_free, "field 'enableFreeLabel'", TextView.class);
    target.restoreLabel = Utils.findRequiredViewAsType(source, R.id.restore, "field 'restoreLabel'", TextView.class);
  }

  public void unbind() {
    SubscribeAccessStoryFirst target = this.target;
    // A second unbind call fails here instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that the binding itself no longer references the target.
    this.target = null;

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
