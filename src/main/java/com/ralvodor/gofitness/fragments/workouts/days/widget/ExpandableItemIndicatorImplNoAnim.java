/*
 * Static variant of the expand indicator: it inflates the same layout as the animated one and
 * shows the up arrow when expanded and the down arrow when collapsed, ignoring the animate flag
 * and the attrs and defStyle passed to onInit.
 */
package com.ralvodor.gofitness.fragments.workouts.days.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.appcompat.widget.AppCompatImageView;

import com.ralvodor.gofitness.R;

class ExpandableItemIndicatorImplNoAnim extends ExpandableItemIndicator.Impl {

    private AppCompatImageView mImageView;

    @Override
    public void onInit(Context context, AttributeSet attrs, int defStyle, ExpandableItemIndicator view) {
        mImageView = (AppCompatImageView) LayoutInflater.from(context).inflate(R.layout.layout_img_expandable_anim_indicator, view, true).findViewById(R.id.ic_expandable_indicator);
    }

    @Override
    public void setExpandedState(boolean isExpanded, boolean animate) {
        int resId = (isExpanded) ? R.drawable.ic_keyboard_arrow_up_white : R.drawable.ic_keyboard_arrow_down_white;
        mImageView.setImageResource(resId);
    }
}
