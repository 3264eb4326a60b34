/*
 * Static helper that converts dp to pixels using the current display metrics.
 */
package com.ralvodor.gofitness.fragments.trainingHome.workout.wallPlayer.util;

import android.content.Context;
import android.util.TypedValue;

public class SizeUtils {

    /**
     * Density-independent pixels to whole pixels for this screen.
     */
    public static int convertDpToPx(Context context, float dp) {
        // Rounds to the nearest pixel: 10 dp at density 1.5 is 15 px, and 3 dp is 4.5, giving 5.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()));
    }
}
