package com.ralvodor.gofitness.fragments.trainingHome.planNative.customHomeWorkExercise.utils;

import android.graphics.drawable.Drawable;

public class DrawableHomeUtils {
    private static final int[] EMPTY_STATE = new int[]{};

    /**
     * Drops the drawable's pressed or activated state, so a recycled row does not keep showing
     * it. A null drawable is left alone.
     */
    public static void clearState(Drawable drawable) {
        if (drawable != null) {
            drawable.setState(EMPTY_STATE);
        }
    }
}
