/*
 * Click listener that drops any click arriving 600 ms or less after the last accepted one and
 * passes the rest to onSingleClick.
 */
package com.ralvodor.gofitness.advanced_class;

import android.os.SystemClock;
import android.view.View;

public abstract class OnSingleClickListener implements View.OnClickListener {

    private static final long MIN_CLICK_INTERVAL = 600;
    private long mLastClickTime;

    public abstract void onSingleClick(View v);

    @Override
    public final void onClick(View v) {
        long currentClickTime = SystemClock.uptimeMillis();
        long elapsedTime = currentClickTime - mLastClickTime;

        // Rejected clicks do not reset the timer: with accepted clicks at 1000 ms, a click at 1500
        // (500 elapsed) is dropped and one at 1700 (700 elapsed) passes.
        if (elapsedTime <= MIN_CLICK_INTERVAL)
            return;

        mLastClickTime = currentClickTime;
        onSingleClick(v);
    }
}
