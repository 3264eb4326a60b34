// Small replacement for discrete-scrollview (com.yarolegovich.discretescrollview), written from the app's calls.
package com.yarolegovich.discretescrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.yarolegovich.discretescrollview.transform.DiscreteScrollItemTransformer;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView that shows its items in a row (or column) with one item centred: a scroll always
 * comes to rest on an item in the middle, which becomes the current item, and the item-changed
 * listeners are told. An item transformer may change the look of the items by their distance from
 * the centre.
 */
public class DiscreteScrollView extends RecyclerView {

    /** Told when another item comes to rest in the centre. */
    public interface OnItemChangedListener<T extends RecyclerView.ViewHolder> {
        void onCurrentItemChanged(T viewHolder, int adapterPosition);
    }

    private final ItemLayoutManager mLayoutManager;
    private final CenterSnapHelper mSnapHelper = new CenterSnapHelper();
    private final List<OnItemChangedListener> mItemChangedListeners = new ArrayList<>();
    private DiscreteScrollItemTransformer mItemTransformer;
    private int mTransitionTimeMillis = 150;
    private int mOffscreenItems = 0;
    private int mCurrentItem = NO_POSITION;
    private int mPendingSmoothScroll = NO_POSITION;

    public DiscreteScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DiscreteScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mLayoutManager = new ItemLayoutManager(context);
        setLayoutManager(mLayoutManager);
        setClipToPadding(false);
        mSnapHelper.attachToRecyclerView(this);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                applyItemTransformation();
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == SCROLL_STATE_IDLE) updateCurrentItem();
            }
        });
    }

    public void setOrientation(DSVOrientation orientation) {
        mLayoutManager.setOrientation(orientation == DSVOrientation.VERTICAL ? RecyclerView.VERTICAL : RecyclerView.HORIZONTAL);
        requestLayout();
    }

    public void addOnItemChangedListener(OnItemChangedListener<?> onItemChangedListener) {
        mItemChangedListeners.add(onItemChangedListener);
    }

    /** How long a scroll to the next item takes. */
    public void setItemTransitionTimeMillis(int millis) {
        mTransitionTimeMillis = millis;
    }

    public void setItemTransformer(DiscreteScrollItemTransformer transformer) {
        mItemTransformer = transformer;
        applyItemTransformation();
    }

    /** How many items beyond the visible ones are laid out on each side. */
    public void setOffscreenItems(int items) {
        mOffscreenItems = items;
        requestLayout();
    }

    @Override
    public void scrollToPosition(int position) {
        super.scrollToPosition(position);
        post(this::updateCurrentItem);
    }

    @Override
    public void smoothScrollToPosition(int position) {
        if (getAdapter() == null || position < 0 || position >= getAdapter().getItemCount()) return;
        // after a scrollToPosition whose layout is still due, the scroll starts from that position
        if (isLayoutRequested()) {
            mPendingSmoothScroll = position;
            return;
        }
        startSmoothScroll(position);
    }

    private void startSmoothScroll(int position) {
        CenterScroller scroller = new CenterScroller(getContext());
        scroller.setTargetPosition(position);
        mLayoutManager.startSmoothScroll(scroller);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // padding of half the free space on each side lets the first and last item be centred too
        if (getChildCount() > 0) {
            View child = getChildAt(0);
            boolean horizontal = mLayoutManager.getOrientation() == RecyclerView.HORIZONTAL;
            int free = horizontal
                    ? getWidth() - mLayoutManager.getDecoratedMeasuredWidth(child)
                    : getHeight() - mLayoutManager.getDecoratedMeasuredHeight(child);
            int pad = Math.max(0, free / 2);
            int current = horizontal ? getPaddingLeft() : getPaddingTop();
            if (pad != current) {
                int position = mCurrentItem != NO_POSITION ? mCurrentItem : mLayoutManager.findFirstVisibleItemPosition();
                if (horizontal) setPadding(pad, getPaddingTop(), pad, getPaddingBottom());
                else setPadding(getPaddingLeft(), pad, getPaddingRight(), pad);
                mLayoutManager.scrollToPositionWithOffset(Math.max(position, 0), 0);
                super.onLayout(changed, l, t, r, b);
            }
        }
        applyItemTransformation();
        if (getScrollState() == SCROLL_STATE_IDLE) updateCurrentItem();
        if (mPendingSmoothScroll != NO_POSITION) {
            startSmoothScroll(mPendingSmoothScroll);
            mPendingSmoothScroll = NO_POSITION;
        }
    }

    private void applyItemTransformation() {
        if (mItemTransformer == null) return;
        boolean horizontal = mLayoutManager.getOrientation() == RecyclerView.HORIZONTAL;
        float center = horizontal ? getWidth() / 2f : getHeight() / 2f;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            float size = horizontal ? child.getWidth() : child.getHeight();
            if (size <= 0) continue;
            float childCenter = horizontal ? (child.getLeft() + child.getRight()) / 2f : (child.getTop() + child.getBottom()) / 2f;
            mItemTransformer.transformItem(child, (childCenter - center) / size);
        }
    }

    @SuppressWarnings("unchecked")
    private void updateCurrentItem() {
        View snap = mSnapHelper.findSnapView(mLayoutManager);
        if (snap == null) return;
        int position = getChildAdapterPosition(snap);
        if (position == NO_POSITION || position == mCurrentItem) return;
        mCurrentItem = position;
        ViewHolder holder = getChildViewHolder(snap);
        for (OnItemChangedListener listener : new ArrayList<>(mItemChangedListeners)) {
            listener.onCurrentItemChanged(holder, position);
        }
    }

    /** Lays the items out in a row and keeps the chosen number of extra items on each side. */
    private class ItemLayoutManager extends LinearLayoutManager {

        ItemLayoutManager(Context context) {
            super(context, RecyclerView.HORIZONTAL, false);
        }

        @Override
        protected void calculateExtraLayoutSpace(RecyclerView.State state, int[] extraLayoutSpace) {
            super.calculateExtraLayoutSpace(state, extraLayoutSpace);
            if (mOffscreenItems > 0 && getChildCount() > 0) {
                View child = getChildAt(0);
                int size = getOrientation() == HORIZONTAL ? getDecoratedMeasuredWidth(child) : getDecoratedMeasuredHeight(child);
                extraLayoutSpace[0] += size * mOffscreenItems;
                extraLayoutSpace[1] += size * mOffscreenItems;
            }
        }
    }

    /** Scrolls until the target item is in the centre, finishing in the item transition time. */
    private class CenterScroller extends LinearSmoothScroller {

        CenterScroller(Context context) {
            super(context);
        }

        @Override
        public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
            return (boxStart + (boxEnd - boxStart) / 2) - (viewStart + (viewEnd - viewStart) / 2);
        }

        @Override
        protected int calculateTimeForDeceleration(int dx) {
            return Math.max(1, mTransitionTimeMillis);
        }

        @Override
        protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
            return 50f / displayMetrics.densityDpi;
        }
    }

    /** Snaps the item nearest to the centre into it after a drag or fling. */
    private class CenterSnapHelper extends PagerSnapHelper {
        @Override
        protected RecyclerView.SmoothScroller createScroller(RecyclerView.LayoutManager layoutManager) {
            return new CenterScroller(getContext());
        }
    }
}
