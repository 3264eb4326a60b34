// Small replacement for TopSheet (com.androidbolts.topsheet.TopSheetBehavior), written from the app's calls.
package com.androidbolts.topsheet;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

/**
 * A CoordinatorLayout behavior for a sheet at the top of the screen: expanded, it shows where the
 * layout put it; collapsed, it is slid up out of sight. {@link #setState} slides it between the two.
 */
public class TopSheetBehavior<V extends View> extends CoordinatorLayout.Behavior<V> {

    public static final int STATE_EXPANDED = 3;
    public static final int STATE_COLLAPSED = 4;

    private static final long SLIDE_MILLIS = 250L;

    private int mState = STATE_COLLAPSED;
    private V mChild;
    private boolean mSliding;

    public TopSheetBehavior() {
    }

    public TopSheetBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The behavior of a view that is a child of a CoordinatorLayout; a child that has none yet gets
     * one.
     */
    @SuppressWarnings("unchecked")
    public static <V extends View> TopSheetBehavior<V> from(V view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (!(params instanceof CoordinatorLayout.LayoutParams)) {
            throw new IllegalArgumentException("The view is not a child of CoordinatorLayout");
        }
        CoordinatorLayout.LayoutParams lp = (CoordinatorLayout.LayoutParams) params;
        CoordinatorLayout.Behavior<?> behavior = lp.getBehavior();
        if (behavior == null) {
            TopSheetBehavior<V> created = new TopSheetBehavior<>();
            created.mChild = view;
            lp.setBehavior(created);
            created.applyOffset(false);
            return created;
        }
        if (!(behavior instanceof TopSheetBehavior)) {
            throw new IllegalArgumentException("The view is not associated with TopSheetBehavior");
        }
        TopSheetBehavior<V> topSheet = (TopSheetBehavior<V>) behavior;
        if (topSheet.mChild == null) topSheet.mChild = view;
        return topSheet;
    }

    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, V child, int layoutDirection) {
        parent.onLayoutChild(child, layoutDirection);
        mChild = child;
        if (!mSliding) applyOffset(false);
        return true;
    }

    /** Expands ({@link #STATE_EXPANDED}) or collapses ({@link #STATE_COLLAPSED}) the sheet. */
    public final void setState(int state) {
        if (state != STATE_EXPANDED && state != STATE_COLLAPSED) {
            throw new IllegalArgumentException("Illegal state argument: " + state);
        }
        if (state == mState) return;
        mState = state;
        applyOffset(true);
    }

    private void applyOffset(boolean animate) {
        V child = mChild;
        if (child == null) return;
        float target = mState == STATE_EXPANDED ? 0f : -child.getHeight() - child.getTop();
        child.animate().cancel();
        if (animate && child.getHeight() > 0) {
            mSliding = true;
            child.animate().translationY(target).setDuration(SLIDE_MILLIS).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    mSliding = false;
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    mSliding = false;
                }
            }).start();
        } else {
            mSliding = false;
            child.setTranslationY(target);
        }
    }
}
