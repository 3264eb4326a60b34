/*
 * Non-animated variant of the expand/collapse indicator: it inflates the same layout and swaps in
 * the static icons used by the animated variant's non-animated path.
 */
package com.ralvodor.gofitness.fragments.trainingHome.planNative.days.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.ralvodor.gofitness.R;

class ExpandableHomeItemIndicatorImplNoAnim extends ExpandableHomeItemIndicator.Impl{

    private AppCompatImageView mImageView;
    @Override
    public void onInit(Context context, AttributeSet attrs, int defStyleAttr, ExpandableHomeItemIndicator indicator) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.workouts_home_item_expandable_indicator, indicator, true);
        mImageView = rootView.findViewById(R.id.workouts_home_item_expandable_indicator_icon);
    }

    @Override
    public void setExpandedState(boolean isExpanded, boolean animate) {
        // The animate flag is ignored, and the icon changes at once: expand-less when expanded,
        // expand-more when collapsed.
        mImageView.setImageResource(isExpanded ? R.drawable.workouts_home_ic_expand_less_black_24dp : R.drawable.workouts_home_ic_expand_more_black_24dp);
    }

}
