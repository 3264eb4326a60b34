package com.ralvodor.gofitness.advanced_class;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Animates a view's height from one value to another (in pixels), e.g. to expand or collapse a
 * panel; the caller sets the duration and starts it with view.startAnimation.
 */
public class ShowAnim extends Animation {

    private final View view;
    private final int startHeight;
    private final int targetHeight;

    public ShowAnim(View view, int startHeight, int targetHeight) {
        this.view = view;
        this.startHeight = startHeight;
        this.targetHeight = targetHeight;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        view.getLayoutParams().height = (int) (startHeight + (targetHeight - startHeight) * interpolatedTime);
        view.requestLayout();
    }

    @Override
    public boolean willChangeBounds() {
        return true;
    }
}
