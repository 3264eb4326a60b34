package com.ralvodor.gofitness.dragsort;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;

/**
 * ListView whose rows can be reordered by dragging: a long press lifts the row, a floating copy
 * follows the finger (the list scrolls near its edges), and on release the DropListener gets the
 * adapter positions the row was taken from and dropped on. Reordering the data is left to the
 * listener.
 */
public class DragSortListView extends ListView {

    public interface DropListener {
        void drop(int from, int to);
    }

    private static final int FLOAT_ALPHA = 180;

    private DropListener dropListener;
    private final int touchSlop;
    private final Paint floatPaint = new Paint();

    private Bitmap floatBitmap;
    private int dragFrom = INVALID_POSITION;
    private int floatTop;
    private int touchOffsetY;
    private int downX;
    private int downY;

    private final Runnable startDrag = new Runnable() {
        @Override
        public void run() {
            startDragAt(downX, downY);
        }
    };

    public DragSortListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        floatPaint.setAlpha(FLOAT_ALPHA);
    }

    public void setDropListener(DropListener dropListener) {
        this.dropListener = dropListener;
    }

    /**
     * Moves the checked state of the row at from to to, shifting the rows in between by one, the
     * way the data was moved. Without a choice mode there is no checked state to move.
     */
    public void moveCheckState(int from, int to) {
        SparseBooleanArray checked = getCheckedItemPositions();
        if (checked == null) {
            return;
        }
        boolean movedChecked = checked.get(from);
        if (from < to) {
            for (int i = from; i < to; i++) {
                setItemChecked(i, checked.get(i + 1));
            }
        } else {
            for (int i = from; i > to; i--) {
                setItemChecked(i, checked.get(i - 1));
            }
        }
        setItemChecked(to, movedChecked);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (floatBitmap != null) {
            return true;
        }
        trackLongPress(ev);
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (floatBitmap == null) {
            trackLongPress(ev);
            return super.onTouchEvent(ev);
        }
        int y = (int) ev.getY();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                moveFloat(y);
                break;
            case MotionEvent.ACTION_UP:
                int to = dropPosition(y);
                int from = dragFrom;
                stopDrag();
                if (dropListener != null && to != INVALID_POSITION) {
                    dropListener.drop(from, to);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                stopDrag();
                break;
            default:
                break;
        }
        return true;
    }

    private void trackLongPress(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = (int) ev.getX();
                downY = (int) ev.getY();
                removeCallbacks(startDrag);
                if (dropListener != null) {
                    postDelayed(startDrag, ViewConfiguration.getLongPressTimeout());
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(ev.getY() - downY) > touchSlop || Math.abs(ev.getX() - downX) > touchSlop) {
                    removeCallbacks(startDrag);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                removeCallbacks(startDrag);
                break;
            default:
                break;
        }
    }

    private void startDragAt(int x, int y) {
        int position = pointToPosition(x, y);
        int from = position - getHeaderViewsCount();
        if (getAdapter() == null || position == INVALID_POSITION || from < 0 || from >= getAdapter().getCount() - getHeaderViewsCount() - getFooterViewsCount()) {
            return;
        }
        View row = getChildAt(position - getFirstVisiblePosition());
        if (row == null || row.getWidth() == 0 || row.getHeight() == 0) {
            return;
        }
        floatBitmap = Bitmap.createBitmap(row.getWidth(), row.getHeight(), Bitmap.Config.ARGB_8888);
        row.draw(new Canvas(floatBitmap));
        dragFrom = from;
        touchOffsetY = y - row.getTop();
        floatTop = row.getTop();
        cancelLongPress();
        // The list must not act on this gesture as a click or a scroll any more.
        MotionEvent cancel = MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, x, y, 0);
        super.onTouchEvent(cancel);
        cancel.recycle();
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
        invalidate();
    }

    private void moveFloat(int y) {
        floatTop = y - touchOffsetY;
        // Near the top or bottom quarter the list scrolls, faster the closer the finger is to the
        // edge.
        int edge = getHeight() / 4;
        if (y < edge) {
            smoothScrollBy(-(edge - y) / 4 - 1, 0);
        } else if (y > getHeight() - edge) {
            smoothScrollBy((y - (getHeight() - edge)) / 4 + 1, 0);
        }
        invalidate();
    }

    /**
     * The adapter position of the row under the floating row's center; above the first row that is
     * the first row, below the last one the last row.
     */
    private int dropPosition(int y) {
        int count = getAdapter().getCount() - getHeaderViewsCount() - getFooterViewsCount();
        if (count <= 0) {
            return INVALID_POSITION;
        }
        int centerY = y - touchOffsetY + (floatBitmap.getHeight() / 2);
        int position = pointToPosition(getWidth() / 2, centerY);
        int to;
        if (position == INVALID_POSITION) {
            View first = getChildAt(0);
            to = (first != null && centerY < first.getTop()) ? getFirstVisiblePosition() - getHeaderViewsCount() : count - 1;
        } else {
            to = position - getHeaderViewsCount();
        }
        return Math.max(0, Math.min(to, count - 1));
    }

    private void stopDrag() {
        removeCallbacks(startDrag);
        if (floatBitmap != null) {
            floatBitmap.recycle();
            floatBitmap = null;
        }
        dragFrom = INVALID_POSITION;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (floatBitmap != null) {
            canvas.drawBitmap(floatBitmap, 0, floatTop, floatPaint);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        stopDrag();
        super.onDetachedFromWindow();
    }
}
