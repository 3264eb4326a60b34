/*
 * Drives an expand/collapse arrow image inside an ExpandableItemIndicator. onInit must run first,
 * since it inflates the indicator layout into the host view and keeps its image. setExpandedState
 * then either plays an animated transition toward the new state or, without animation, shows the
 * static up or down arrow.
 */
package com.ralvodor.gofitness.fragments.workouts.days.widget;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.appcompat.widget.AppCompatImageView;

import com.ralvodor.gofitness.R;

class ExpandableItemIndicatorImplAnim extends ExpandableItemIndicator.Impl {

    private AppCompatImageView mImageView;

    @Override
    public void onInit(Context context, AttributeSet attrs, int defStyle, ExpandableItemIndicator view) {
        mImageView = (AppCompatImageView) LayoutInflater.from(context).inflate(R.layout.layout_img_expandable_anim_indicator, view, true).findViewById(R.id.ic_expandable_indicator);
    }

    @Override
    public void setExpandedState(boolean isExpanded, boolean animate) {
        if (animate) {
            // Expanding plays the more-to-less animation and collapsing plays the reverse, so the
            // animation ends on the icon for the new state.
            int resId = (isExpanded) ? R.drawable.anim_expand_more_to_expand_less_white : R.drawable.anim_expand_less_to_expand_more_white;

            mImageView.setImageResource(resId);
            ((Animatable) mImageView.getDrawable()).start();


        } else {
            int resId = (isExpanded) ? R.drawable.ic_keyboard_arrow_up_white : R.drawable.ic_keyboard_arrow_down_white;
            mImageView.setImageResource(resId);
        }
    }
}
