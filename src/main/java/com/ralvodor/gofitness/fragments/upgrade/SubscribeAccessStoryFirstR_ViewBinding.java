/*
 * A ButterKnife view binding for the paywall fragment. The constructor looks up each of the
 * fragment's 18 view fields by ID in the given root view and assigns it. unbind nulls those same
 * fields and forgets the fragment. A lookup that finds no view, or a view of the wrong type, fails
 * at bind time, and a second unbind throws.
 */
package com.ralvodor.gofitness.fragments.upgrade;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.ralvodor.gofitness.R;

public class SubscribeAccessStoryFirstR_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; null marks the bindings as cleared.
     */
    private SubscribeAccessStoryFirstR target;

    /**
     * Each lookup names its field in the third argument so that a failure message identifies it.
     * The assignments write directly to the fragment's package-private fields.
     */
    public SubscribeAccessStoryFirstR_ViewBinding(SubscribeAccessStoryFirstR target, View source) {
        this.target = target;

        target.backButton = Utils.findRequiredViewAsType(source, R.id.backButton, "field 'backButton'", ImageButton.class);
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
    }

    /**
     * Releases the fragment's view references so a destroyed view hierarchy is not kept alive
     * through them.
     */
    @Override
    public void unbind() {
        SubscribeAccessStoryFirstR target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields, so any repeated call hits the IllegalStateException above
        // even though the fields are already null.
        this.target = null;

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
