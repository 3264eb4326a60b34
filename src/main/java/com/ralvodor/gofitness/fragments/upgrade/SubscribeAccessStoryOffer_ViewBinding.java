/*
 * Binds the views of a subscription offer layout to fields of a SubscribeAccessStoryOffer
 * instance, then releases them later. The constructor looks up each view by resource id inside the
 * given root view and writes it straight into the target's field, so those fields must be
 * reachable from this package. unbind may run once after construction. It drops the reference to
 * the target and nulls each field the constructor set, so the target no longer holds views once
 * its layout is gone.
 */
package com.ralvodor.gofitness.fragments.upgrade;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.smb.glowbutton.NeonButton;
import com.ralvodor.gofitness.R;

public class SubscribeAccessStoryOffer_ViewBinding implements Unbinder {
    /**
     * Holds the bound object until unbind runs; a null value here means the bindings have already
     * been cleared.
     */
    private SubscribeAccessStoryOffer target;

    /**
     * The source is the root view that holds the layout. Each lookup is required, so ButterKnife
     * throws if an id is missing or if the view is not of the named class. Fields are assigned in
     * order, so a failure at threeMonthBt leaves the eight fields above it already set.
     */
    public SubscribeAccessStoryOffer_ViewBinding(SubscribeAccessStoryOffer target, View source) {
        this.target = target;

        // The quoted text is used only in the error message, so a failure names the field whose
        // view could not be found.
        target.backButton = Utils.findRequiredViewAsType(source, R.id.backButton, "field 'backButton'", RelativeLayout.class);
        target.joinMillion = Utils.findRequiredViewAsType(source, R.id.joinMillion, "field 'joinMillion'", TextView.class);
        target.infoSubscribe = Utils.findRequiredViewAsType(source, R.id.infoSubscribe, "field 'infoSubscribe'", TextView.class);
        target.continueLabel = Utils.findRequiredViewAsType(source, R.id.continueLabel, "field 'continueLabel'", TextView.class);
        target.continueSubscribe = Utils.findRequiredViewAsType(source, R.id.continueSubscribe, "field 'continueSubscribe'", RelativeLayout.class);
        target.restoreLabel = Utils.findRequiredViewAsType(source, R.id.restoreLabel, "field 'restoreLabel'", TextView.class);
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
        target.infoBillingPlus = Utils.findRequiredViewAsType(source, R.id.infoBillingPlus, "field 'infoBillingPlus'", TextView.class);
        // The layout must declare these four ids as NeonButton views from the glowbutton library,
        // because the type check fails for any other class.
        target.btnNeonOne = Utils.findRequiredViewAsType(source, R.id.btnNeonOne, "field 'btnNeonOne'", NeonButton.class);
        target.btnNeonTwo = Utils.findRequiredViewAsType(source, R.id.btnNeonTwo, "field 'btnNeonTwo'", NeonButton.class);
        target.btnNeonThree = Utils.findRequiredViewAsType(source, R.id.btnNeonThree, "field 'btnNeonThree'", NeonButton.class);
        target.btnNeonSix = Utils.findRequiredViewAsType(source, R.id.btnNeonSix, "field 'btnNeonSix'", NeonButton.class);
        target.imageOffer = Utils.findRequiredViewAsType(source, R.id.imageOffer, "field 'imageOffer'", ImageView.class);
        target.specialDealTxt = Utils.findRequiredViewAsType(source, R.id.specialDealTxt, "field 'specialDealTxt'", TextView.class);
    }

    @Override
    public void unbind() {
        SubscribeAccessStoryOffer target = this.target;
        // A second unbind call lands here, because the first call cleared the stored target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is cleared before the fields are nulled, which turns any repeated call
        // into the exception above.
        this.target = null;

        // This list mirrors the constructor one field for one. A binding added there must also be
        // nulled here, or the target keeps a view after unbind.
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
        target.btnNeonOne = null;
        target.btnNeonTwo = null;
        target.btnNeonThree = null;
        target.btnNeonSix = null;
        target.imageOffer = null;
        target.specialDealTxt = null;
    }
}
