package com.ralvodor.gofitness.util;

import android.content.Context;
import android.util.TypedValue;

public class SizeText {

    /**
     * Scaled pixels to pixels for this screen and font scale, rounded down.
     */
    public static int spToPx(float sp, Context context) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics());
    }
}
