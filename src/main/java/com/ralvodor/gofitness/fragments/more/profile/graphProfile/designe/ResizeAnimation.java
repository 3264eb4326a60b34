/*
 * A view animation that resizes a view over one second by writing its layout params on each frame.
 */
package com.ralvodor.gofitness.fragments.more.profile.graphProfile.designe;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class ResizeAnimation extends Animation {
    private final View mView;
    private float mToHeight, mToWidth, mFromHeight, mFromWidth;

    public ResizeAnimation(View v, float fromWidth, float fromHeight, float toWidth, float toHeight) {
        mToHeight = toHeight;
        mToWidth = toWidth;
        mFromHeight = fromHeight;
        mFromWidth = fromWidth;
        mView = v;
        setDuration(1000);
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // Linear blend between the start and end sizes. For example, a width going from 0 to 200
        // at interpolatedTime 0.25 gives 50. The cast to int truncates the fraction.
        final float height =
                (mToHeight - mFromHeight) * interpolatedTime + mFromHeight;
        final float width = (mToWidth - mFromWidth) * interpolatedTime + mFromWidth;
        final ViewGroup.LayoutParams p = mView.getLayoutParams();
        p.height = (int) height;
        p.width = (int) width;
        // Changing layout params alone has no visible effect until the view is laid out again.
        mView.requestLayout();
    }
}
