// Small replacement for stickyheaders (org.zakariya.stickyheaders), written from the app's calls.
package org.zakariya.stickyheaders;

import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A vertical list layout for a {@link SectioningAdapter} that keeps the header of the section at the
 * top of the list pinned there; the next section's header pushes it away.
 */
public class StickyHeaderLayoutManager extends LinearLayoutManager {

    private RecyclerView.ViewHolder mStickyHolder;
    private int mStickyPosition = RecyclerView.NO_POSITION;

    /**
     * In this stub the pinned header is a separately bound copy that is only drawn over the list,
     * so it takes no touches and is not a child view, unlike the library, whose layout manager
     * places the header views itself.
     */
    private final RecyclerView.ItemDecoration mStickyDecoration = new RecyclerView.ItemDecoration() {
        @Override
        public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
            drawStickyHeader(c, parent);
        }
    };

    public StickyHeaderLayoutManager() {
        // LinearLayoutManager does not use the context
        super(null, RecyclerView.VERTICAL, false);
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        view.removeItemDecoration(mStickyDecoration);
        view.addItemDecoration(mStickyDecoration);
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        view.removeItemDecoration(mStickyDecoration);
        super.onDetachedFromWindow(view, recycler);
    }

    @Override
    public void onAdapterChanged(RecyclerView.Adapter oldAdapter, RecyclerView.Adapter newAdapter) {
        super.onAdapterChanged(oldAdapter, newAdapter);
        dropStickyHeader();
    }

    @Override
    public void onItemsChanged(RecyclerView recyclerView) {
        super.onItemsChanged(recyclerView);
        dropStickyHeader();
    }

    @Override
    public void onItemsUpdated(RecyclerView recyclerView, int positionStart, int itemCount) {
        super.onItemsUpdated(recyclerView, positionStart, itemCount);
        dropStickyHeader();
    }

    private void dropStickyHeader() {
        mStickyHolder = null;
        mStickyPosition = RecyclerView.NO_POSITION;
    }

    private View attachedViewAt(int adapterPosition) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != null && getPosition(child) == adapterPosition) return child;
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private void drawStickyHeader(Canvas c, RecyclerView parent) {
        RecyclerView.Adapter<?> rawAdapter = parent.getAdapter();
        if (!(rawAdapter instanceof SectioningAdapter) || getChildCount() == 0) return;
        SectioningAdapter adapter = (SectioningAdapter) rawAdapter;
        int first = findFirstVisibleItemPosition();
        if (first == RecyclerView.NO_POSITION) return;
        int section = adapter.getSectionForAdapterPosition(first);
        int headerPos = adapter.getAdapterPositionForSectionHeader(section);
        if (headerPos < 0) return;
        View realHeader = attachedViewAt(headerPos);
        int top = parent.getPaddingTop();
        if (realHeader != null && getDecoratedTop(realHeader) >= top) return;

        if (mStickyHolder == null || mStickyPosition != headerPos) {
            int type = adapter.getItemViewType(headerPos);
            SectioningAdapter.ViewHolder holder = adapter.createViewHolder(parent, type);
            adapter.bindViewHolder(holder, headerPos);
            mStickyHolder = holder;
            mStickyPosition = headerPos;
        }
        View header = mStickyHolder.itemView;
        int width = parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
        ViewGroup.LayoutParams lp = header.getLayoutParams();
        int heightSpec = lp != null && lp.height > 0
                ? View.MeasureSpec.makeMeasureSpec(lp.height, View.MeasureSpec.EXACTLY)
                : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        header.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), heightSpec);
        header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());

        // the next section's header pushes this one up
        float offset = 0f;
        int nextHeaderPos = adapter.getAdapterPositionForSectionHeader(section + 1);
        if (nextHeaderPos >= 0) {
            View next = attachedViewAt(nextHeaderPos);
            if (next != null) {
                offset = Math.min(0f, getDecoratedTop(next) - top - header.getMeasuredHeight());
            }
        }
        int saved = c.save();
        c.translate(parent.getPaddingLeft(), top + offset);
        header.draw(c);
        c.restoreToCount(saved);
    }
}
