// Small replacement for expandable-layout (com.github.aakira.expandablelayout), written from the app's calls.
package com.github.aakira.expandablelayout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.RelativeLayout;

/**
 * A RelativeLayout whose height opens to its full measured height ({@link #expand()}) or closes to
 * nothing ({@link #collapse()}), animated. It starts expanded.
 */
public class ExpandableRelativeLayout extends RelativeLayout {

    private static final long DEFAULT_DURATION = 300L;

    private boolean mExpanded = true;
    // 0: closed, 1: open; the shown height is this share of the full height
    private float mFraction = 1f;
    private ValueAnimator mAnimator;

    public ExpandableRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExpandableRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** True when it is open or opening. */
    public boolean isExpanded() {
        return mExpanded;
    }

    public void expand() {
        expand(DEFAULT_DURATION, null);
    }

    public void collapse() {
        collapse(DEFAULT_DURATION, null);
    }

    /** Opens over duration ms (0 or less: at once), with the given interpolator (null: default). */
    public void expand(long duration, TimeInterpolator interpolator) {
        mExpanded = true;
        animateTo(1f, duration, interpolator);
    }

    /** Closes over duration ms (0 or less: at once), with the given interpolator (null: default). */
    public void collapse(long duration, TimeInterpolator interpolator) {
        mExpanded = false;
        animateTo(0f, duration, interpolator);
    }

    private void animateTo(final float target, long duration, TimeInterpolator interpolator) {
        if (mAnimator != null) {
            mAnimator.removeAllListeners();
            mAnimator.cancel();
            mAnimator = null;
        }
        if (duration <= 0 || mFraction == target) {
            setFraction(target);
            return;
        }
        mAnimator = ValueAnimator.ofFloat(mFraction, target);
        mAnimator.setDuration(duration);
        mAnimator.setInterpolator(interpolator != null ? interpolator : new AccelerateDecelerateInterpolator());
        mAnimator.addUpdateListener(a -> setFraction((Float) a.getAnimatedValue()));
        mAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mAnimator = null;
                setFraction(target);
            }
        });
        mAnimator.start();
    }

    private void setFraction(float fraction) {
        mFraction = fraction;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (mFraction < 1f) {
            setMeasuredDimension(getMeasuredWidth(), Math.round(getMeasuredHeight() * mFraction));
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (mAnimator != null) mAnimator.end();
        super.onDetachedFromWindow();
    }
}
