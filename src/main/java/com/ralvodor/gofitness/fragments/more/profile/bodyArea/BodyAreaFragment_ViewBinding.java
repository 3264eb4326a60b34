/*
 * Connects BodyAreaFragment's annotated view fields to views in its inflated layout and later
 * clears them. The constructor looks up each id in the source view and assigns the result to the
 * matching target field; Utils.findRequiredViewAsType fails when a view is missing or has the
 * wrong type. unbind nulls every field and may run only once per binding.
 */
package com.ralvodor.gofitness.fragments.more.profile.bodyArea;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.ralvodor.gofitness.R;
import com.ralvodor.gofitness.fragments.more.profile.bodyArea.drawUtils.PathView;
import com.viewpagerindicator.CirclePageIndicator;

public class BodyAreaFragment_ViewBinding implements Unbinder {
    /**
     * Holds the fragment until unbind; null afterwards marks the bindings as already cleared.
     */
    private BodyAreaFragment target;

    /**
     * Runs when the fragment calls ButterKnife.bind(this, view) in onViewCreated; after it
     * returns, every bound field is non-null.
     */
    public BodyAreaFragment_ViewBinding(BodyAreaFragment target, View source) {
        this.target = target;

        // The quoted description only names the field in the error raised when the lookup fails.
        target.back = Utils.findRequiredViewAsType(source, R.id.back_more, "field 'back'", ImageButton.class);
        target.ivGirl = Utils.findRequiredViewAsType(source, R.id.body_girl_image, "field 'ivGirl'", ImageView.class);
        target.line = Utils.findRequiredViewAsType(source, R.id.pathView_muscle, "field 'line'", PathView.class);
        target.containerBack = Utils.findRequiredViewAsType(source, R.id.containerBack, "field 'containerBack'", RelativeLayout.class);
        target.containerAbs = Utils.findRequiredViewAsType(source, R.id.containerAbs, "field 'containerAbs'", RelativeLayout.class);
        target.containerChest = Utils.findRequiredViewAsType(source, R.id.containerChest, "field 'containerChest'", RelativeLayout.class);
        target.containerArms = Utils.findRequiredViewAsType(source, R.id.containerArms, "field 'containerArms'", RelativeLayout.class);
        target.containerLegs = Utils.findRequiredViewAsType(source, R.id.containerLegs, "field 'containerLegs'", RelativeLayout.class);
        target.arrowBackImg = Utils.findRequiredViewAsType(source, R.id.arrow_back, "field 'arrowBackImg'", ImageView.class);
        target.arrowAbsImg = Utils.findRequiredViewAsType(source, R.id.arrow_abs, "field 'arrowAbsImg'", ImageView.class);
        target.arrowChestImg = Utils.findRequiredViewAsType(source, R.id.arrow_chest, "field 'arrowChestImg'", ImageView.class);
        target.arrowArmsImg = Utils.findRequiredViewAsType(source, R.id.arrow_arms, "field 'arrowArmsImg'", ImageView.class);
        target.arrowLegsImg = Utils.findRequiredViewAsType(source, R.id.arrow_legs, "field 'arrowLegsImg'", ImageView.class);
        target.saveAreaType = Utils.findRequiredViewAsType(source, R.id.select_all, "field 'saveAreaType'", ImageButton.class);
        target.next = Utils.findRequiredViewAsType(source, R.id.save, "field 'next'", Button.class);
        target.backArea = Utils.findRequiredViewAsType(source, R.id.back_area, "field 'backArea'", Button.class);
        target.absArea = Utils.findRequiredViewAsType(source, R.id.abs_area, "field 'absArea'", Button.class);
        target.chestArea = Utils.findRequiredViewAsType(source, R.id.chest_area, "field 'chestArea'", Button.class);
        target.armsArea = Utils.findRequiredViewAsType(source, R.id.arms_area, "field 'armsArea'", Button.class);
        target.legsArea = Utils.findRequiredViewAsType(source, R.id.legs_area, "field 'legsArea'", Button.class);
        target.currentName = Utils.findRequiredViewAsType(source, R.id.current_muscle_text, "field 'currentName'", TextView.class);
        target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", CirclePageIndicator.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'viewPager'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BodyAreaFragment target = this.target;
        // A second unbind throws instead of silently clearing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the fragment's references to the old view hierarchy; the fields
        // stay null until the next bind.
        target.back = null;
        target.ivGirl = null;
        target.line = null;
        target.containerBack = null;
        target.containerAbs = null;
        target.containerChest = null;
        target.containerArms = null;
        target.containerLegs = null;
        target.arrowBackImg = null;
        target.arrowAbsImg = null;
        target.arrowChestImg = null;
        target.arrowArmsImg = null;
        target.arrowLegsImg = null;
        target.saveAreaType = null;
        target.next = null;
        target.backArea = null;
        target.absArea = null;
        target.chestArea = null;
        target.armsArea = null;
        target.legsArea = null;
        target.currentName = null;
        target.indicator = null;
        target.viewPager = null;
    }
}
