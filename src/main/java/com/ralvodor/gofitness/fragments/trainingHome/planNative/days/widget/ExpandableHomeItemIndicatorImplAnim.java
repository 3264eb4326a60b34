/*
 * Animated variant of the expand/collapse indicator. onInit inflates the indicator layout into the
 * indicator view and keeps its icon. setExpandedState then swaps that icon whenever the expanded
 * state changes, playing a transition when asked.
 */
package com.ralvodor.gofitness.fragments.trainingHome.planNative.days.widget;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.ralvodor.gofitness.R;

class ExpandableHomeItemIndicatorImplAnim extends ExpandableHomeItemIndicator.Impl{

    private AppCompatImageView mImageView;
    @Override
    public void onInit(Context context, AttributeSet attrs, int defStyleAttr, ExpandableHomeItemIndicator indicator) {
        // With attachToRoot set to true, the layout is added as a child of the indicator and the
        // indicator itself is returned, so findViewById searches inside it.
        View rootView = LayoutInflater.from(context).inflate(R.layout.workouts_home_item_expandable_indicator, indicator, true);
        mImageView = rootView.findViewById(R.id.workouts_home_item_expandable_indicator_icon);
    }

    @Override
    public void setExpandedState(boolean isExpanded, boolean animate) {
        if (animate) {
            // The animated drawable is chosen by the target state: more-to-less when expanding,
            // less-to-more when collapsing.
            mImageView.setImageResource(isExpanded ? R.drawable.workouts_home_avd_expand_more_to_less : R.drawable.workouts_home_avd_expand_less_to_more);
            Drawable wrappedDrawable = mImageView.getDrawable();
            ((Animatable) wrappedDrawable).start();
        } else {
            // Without animation, the static end-state icon is shown directly: expand-less when
            // expanded, expand-more when collapsed.
            mImageView.setImageResource(isExpanded ? R.drawable.workouts_home_ic_expand_less_black_24dp : R.drawable.workouts_home_ic_expand_more_black_24dp);
        }
    }

}
