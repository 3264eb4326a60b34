// Stand-in for the vendored scroll-wheel picker whose file is missing from the tree (members My_reminder calls).
package com.ralvodor.gofitness.Reminder;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.talranex.glazy.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical picker: a scroll view of text rows that always comes to rest on a whole row. offset
 * blank rows pad the list at both ends, so the selected row sits in the middle of 2*offset+1 rows.
 */
public class WheelView extends ScrollView {

    /**
     * Row height in dp. The constructor converts it to pixels once, and that pixel value sizes
     * every row, the snap points and the view height.
     */
    private static final int ITEM_HEIGHT_DP = 50;
    /**
     * Milliseconds between two scroll-position checks once the finger has lifted.
     */
    private static final int CHECK_DELAY = 50;

    private final LinearLayout container;
    private final List<String> items = new ArrayList<>();
    /**
     * Must be set before setItems, because padding rows and the view height are built from its
     * value at that moment.
     */
    private int offset = 1;
    private int itemHeight;
    /**
     * Counts padded rows, so it equals the real position plus offset; getSeletedItem reads items
     * at this index, and padding rows there are "".
     */
    private int selectedIndex = 1;
    /**
     * -1 means no reading yet. The first check after a touch therefore never matches the current
     * scroll position and schedules one more check.
     */
    private int lastScrollY = -1;

    /**
     * Polls the scroll position until two readings CHECK_DELAY apart agree, then picks the nearest
     * row and snaps to it.
     */
    private final Runnable scrollCheck = new Runnable() {
        @Override
        public void run() {
            int y = getScrollY();
            if (y != lastScrollY) {
                // still moving (fling): look again later
                lastScrollY = y;
                postDelayed(this, CHECK_DELAY);
                return;
            }
            // Nearest whole row. For example, with itemHeight 150 and y 230, 230/150 = 1.53 rounds
            // to row 2, so with offset 1 selectedIndex becomes 3 and the view snaps to 300.
            int row = Math.round((float) y / itemHeight);
            selectedIndex = row + offset;
            refreshColors();
            // The selection is already set for the row being snapped to, so the smooth scroll only
            // aligns the view.
            if (row * itemHeight != y) {
                smoothScrollTo(0, row * itemHeight);
            }
        }
    };

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setVerticalScrollBarEnabled(false);
        itemHeight = Utils.dpToPx(context, ITEM_HEIGHT_DP);
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        addView(container, new ScrollView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    /**
     * Replaces the rows; the first real row becomes the selection.
     */
    public void setItems(List<String> list) {
        items.clear();
        for (int i = 0; i < offset; i++) items.add("");
        items.addAll(list);
        for (int i = 0; i < offset; i++) items.add("");
        container.removeAllViews();
        for (String s : items) {
            TextView tv = new TextView(getContext());
            tv.setText(s);
            tv.setGravity(Gravity.CENTER);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            container.addView(tv, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight));
        }
        ViewGroup.LayoutParams lp = getLayoutParams();
        if (lp != null) {
            // Shows 2*offset+1 rows: offset 1 gives 3 rows, with the selected one in the middle.
            // This runs only when the view already has layout params.
            lp.height = itemHeight * (offset * 2 + 1);
            setLayoutParams(lp);
        }
        selectedIndex = offset;
        refreshColors();
    }

    /**
     * position counts real rows from 0.
     */
    public void setSeletion(final int position) {
        selectedIndex = position + offset;
        refreshColors();
        // Posted so the scroll runs after the pending layout, once the rows have a height to
        // scroll into. Position 2 with itemHeight 150 scrolls to 300.
        post(() -> scrollTo(0, position * itemHeight));
    }

    public String getSeletedItem() {
        return items.get(selectedIndex);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // A fling may still be running after the finger lifts. Removing any earlier check and
        // posting a fresh one keeps a single polling loop, and it restarts from no reading.
        if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            lastScrollY = -1;
            removeCallbacks(scrollCheck);
            postDelayed(scrollCheck, CHECK_DELAY);
        }
        return super.onTouchEvent(ev);
    }

    /**
     * Black marks the selected row and light grey marks every other row, including the blank
     * padding.
     */
    private void refreshColors() {
        for (int i = 0; i < container.getChildCount(); i++) {
            ((TextView) container.getChildAt(i)).setTextColor(i == selectedIndex ? Color.BLACK : Color.LTGRAY);
        }
    }
}
