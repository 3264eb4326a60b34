// Small replacement for WheelPicker (com.aigestudio.wheelpicker.WheelPicker), written from the app's calls.
package com.aigestudio.wheelpicker;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.DecelerateInterpolator;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical wheel of items (their toString()), the selected one in the middle. Dragging or flinging
 * turns it; when it comes to rest on a new item the listener hears {@link
 * OnWheelChangeListener#onWheelSelected}. A tap on an item turns the wheel to it.
 */
public class WheelPicker extends View {

    public static final int SCROLL_STATE_IDLE = 0;
    public static final int SCROLL_STATE_DRAGGING = 1;
    public static final int SCROLL_STATE_SCROLLING = 2;

    /** Told while the wheel turns and when it settles. */
    public interface OnWheelChangeListener {
        /** The wheel's offset in pixels from the first item. */
        void onWheelScrolled(int offset);

        void onWheelSelected(int position);

        void onWheelScrollStateChanged(int state);
    }

    private List<?> mData = new ArrayList<>();
    private int mSelected = 0;
    // the item now in the middle, fractional while turning (may run past the ends when cyclic)
    private float mScrollItems = 0f;
    private boolean mCyclic = false;
    private int mVisibleItemCount = 7;
    private int mItemSpace;
    private int mState = SCROLL_STATE_IDLE;
    private OnWheelChangeListener mListener;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mLinePaint = new Paint();
    private final int mTextColor = Color.rgb(0x88, 0x88, 0x88);
    private final int mSelectedTextColor = Color.BLACK;

    private ValueAnimator mAnimator;
    private VelocityTracker mVelocityTracker;
    private float mLastY;
    private float mDownY;
    private boolean mMoved;
    private final int mTouchSlop;
    private final int mMaxFlingVelocity;

    public WheelPicker(Context context) {
        this(context, null);
    }

    /**
     * The attribute set only reaches View here; this stub reads none of the wheel's own XML
     * attributes from it, unlike the library, whose constructor takes its data, visible item
     * count, cyclic flag and other settings from them.
     */
    public WheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        mItemSpace = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12f, getResources().getDisplayMetrics());
        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18f, getResources().getDisplayMetrics()));
        mPaint.setTextAlign(Paint.Align.CENTER);
        mLinePaint.setColor(0x22000000);
        mLinePaint.setStrokeWidth(Math.max(1f, getResources().getDisplayMetrics().density));
        ViewConfiguration vc = ViewConfiguration.get(context);
        mTouchSlop = vc.getScaledTouchSlop();
        mMaxFlingVelocity = vc.getScaledMaximumFlingVelocity();
    }

    // ---- settings -----------------------------------------------------------------------------

    /** The items; the selection stays where it is when it still fits, else moves to the last one. */
    public void setData(List data) {
        stopAnimation();
        // Null becomes an empty list here, unlike the library, which throws a NullPointerException
        // for null data.
        mData = data == null ? new ArrayList<>() : data;
        if (mSelected >= mData.size()) mSelected = Math.max(mData.size() - 1, 0);
        mScrollItems = mSelected;
        requestLayout();
        invalidate();
    }

    public void setSelectedItemPosition(int position) {
        stopAnimation();
        position = Math.max(0, Math.min(position, mData.size() - 1));
        mSelected = position;
        mScrollItems = position;
        invalidate();
    }

    public int getCurrentItemPosition() {
        return mSelected;
    }

    public void setOnWheelChangeListener(OnWheelChangeListener listener) {
        mListener = listener;
    }

    /** Whether the wheel runs round from the last item to the first. */
    public void setCyclic(boolean isCyclic) {
        mCyclic = isCyclic;
        invalidate();
    }

    public void setVisibleItemCount(int count) {
        // Counts below one become one and even counts stay even in this stub, whereas the library
        // throws for a count below two and raises an even count to the next odd one.
        mVisibleItemCount = Math.max(1, count);
        requestLayout();
        invalidate();
    }

    /** Space between two items, in pixels. */
    public void setItemSpace(int space) {
        mItemSpace = space;
        requestLayout();
        invalidate();
    }

    public void setTypeface(Typeface tf) {
        mPaint.setTypeface(tf);
        requestLayout();
        invalidate();
    }

    // ---- measuring and drawing ----------------------------------------------------------------

    private float itemHeight() {
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        return fm.descent - fm.ascent + mItemSpace;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float textWidth = 0f;
        for (Object item : mData) textWidth = Math.max(textWidth, mPaint.measureText(String.valueOf(item)));
        int w = (int) Math.ceil(textWidth) + getPaddingLeft() + getPaddingRight();
        int h = (int) Math.ceil(itemHeight() * mVisibleItemCount) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(Math.max(w, getSuggestedMinimumWidth()), widthMeasureSpec),
                resolveSize(Math.max(h, getSuggestedMinimumHeight()), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int n = mData.size();
        if (n == 0) return;
        float itemHeight = itemHeight();
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float centerX = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        float baselineShift = -(fm.ascent + fm.descent) / 2f;
        float halfSpan = mVisibleItemCount / 2f + 1f;

        canvas.drawLine(getPaddingLeft(), centerY - itemHeight / 2f, getWidth() - getPaddingRight(), centerY - itemHeight / 2f, mLinePaint);
        canvas.drawLine(getPaddingLeft(), centerY + itemHeight / 2f, getWidth() - getPaddingRight(), centerY + itemHeight / 2f, mLinePaint);

        int first = (int) Math.floor(mScrollItems - halfSpan);
        int last = (int) Math.ceil(mScrollItems + halfSpan);
        int nearest = Math.round(mScrollItems);
        for (int i = first; i <= last; i++) {
            int index;
            if (mCyclic) {
                index = Math.floorMod(i, n);
            } else {
                if (i < 0 || i >= n) continue;
                index = i;
            }
            float distance = i - mScrollItems;
            float y = centerY + distance * itemHeight;
            float closeness = 1f - Math.min(1f, Math.abs(distance) / (mVisibleItemCount / 2f + 0.5f));
            mPaint.setColor(i == nearest ? mSelectedTextColor : mTextColor);
            mPaint.setAlpha((int) (255 * Math.max(0.15f, closeness)));
            canvas.drawText(String.valueOf(mData.get(index)), centerX, y + baselineShift, mPaint);
        }
    }

    // ---- turning ------------------------------------------------------------------------------

    private void setState(int state) {
        if (mState == state) return;
        mState = state;
        if (mListener != null) mListener.onWheelScrollStateChanged(state);
    }

    private void scrollItemsTo(float items) {
        int n = mData.size();
        if (!mCyclic) items = Math.max(0f, Math.min(items, n - 1));
        mScrollItems = items;
        if (mListener != null) mListener.onWheelScrolled(Math.round(items * itemHeight()));
        invalidate();
    }

    private void stopAnimation() {
        if (mAnimator != null) {
            mAnimator.removeAllListeners();
            mAnimator.cancel();
            mAnimator = null;
        }
    }

    private void settleAt(int target) {
        stopAnimation();
        int n = mData.size();
        if (!mCyclic) target = Math.max(0, Math.min(target, n - 1));
        if (target == mScrollItems) {
            finishAt(target);
            return;
        }
        setState(SCROLL_STATE_SCROLLING);
        long duration = (long) Math.min(600, 120 + 60 * Math.abs(target - mScrollItems));
        mAnimator = ValueAnimator.ofFloat(mScrollItems, target);
        mAnimator.setDuration(duration);
        mAnimator.setInterpolator(new DecelerateInterpolator());
        mAnimator.addUpdateListener(a -> scrollItemsTo((Float) a.getAnimatedValue()));
        final int finalTarget = target;
        mAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mAnimator = null;
                finishAt(finalTarget);
            }
        });
        mAnimator.start();
    }

    private void finishAt(int target) {
        int n = mData.size();
        int position = mCyclic ? Math.floorMod(target, n) : target;
        mScrollItems = position;
        invalidate();
        setState(SCROLL_STATE_IDLE);
        if (position != mSelected) {
            mSelected = position;
            if (mListener != null) mListener.onWheelSelected(position);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || mData.isEmpty()) return false;
        if (mVelocityTracker == null) mVelocityTracker = VelocityTracker.obtain();
        mVelocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                stopAnimation();
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                mDownY = mLastY = event.getY();
                mMoved = false;
                return true;
            case MotionEvent.ACTION_MOVE: {
                float y = event.getY();
                if (!mMoved && Math.abs(y - mDownY) > mTouchSlop) {
                    mMoved = true;
                    setState(SCROLL_STATE_DRAGGING);
                }
                if (mMoved) scrollItemsTo(mScrollItems - (y - mLastY) / itemHeight());
                mLastY = y;
                return true;
            }
            case MotionEvent.ACTION_UP: {
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(false);
                if (mMoved) {
                    mVelocityTracker.computeCurrentVelocity(1000, mMaxFlingVelocity);
                    float velocity = mVelocityTracker.getYVelocity();
                    // about a third of a second of the fling's speed, in items
                    float projected = mScrollItems - velocity * 0.3f / itemHeight();
                    settleAt(Math.round(projected));
                } else {
                    float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
                    settleAt(Math.round(mScrollItems + (event.getY() - centerY) / itemHeight()));
                    performClick();
                }
                recycleTracker();
                return true;
            }
            case MotionEvent.ACTION_CANCEL:
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(false);
                settleAt(Math.round(mScrollItems));
                recycleTracker();
                return true;
            default:
                return true;
        }
    }

    private void recycleTracker() {
        if (mVelocityTracker != null) {
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (mAnimator != null) mAnimator.end();
        super.onDetachedFromWindow();
    }
}
