package com.ralvodor.gofitness.fragments.workouts.util;

import android.content.Context;

public class Convertor {

    /**
     * Density-independent pixels to pixels for this screen (5 dp on a 3.0 density = 15 px).
     */
    public static float pxFromDp(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }
}
