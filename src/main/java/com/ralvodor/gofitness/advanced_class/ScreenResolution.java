package com.ralvodor.gofitness.advanced_class;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Pair;

/**
 * The screen size in pixels as (width, height), for fitting video surfaces. Not the same thing
 * as util.screen.ScreenUtils.getResolution, which names a density folder.
 */
public class ScreenResolution {

    public static Pair<Integer, Integer> getResolution(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new Pair<>(metrics.widthPixels, metrics.heightPixels);
    }
}
