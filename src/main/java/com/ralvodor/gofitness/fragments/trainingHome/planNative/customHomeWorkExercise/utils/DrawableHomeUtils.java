package com.ralvodor.gofitness.fragments.trainingHome.planNative.customHomeWorkExercise.utils;

import android.graphics.drawable.Drawable;

import com.ralvodor.gofitness.fragments.workouts.customWorkExerice.utils.DrawableUtils;

public class DrawableHomeUtils {

    /**
     * Drops the drawable's pressed or activated state, so a recycled row does not keep showing
     * it. A null drawable is left alone.
     */
    public static void clearState(Drawable drawable) {
        DrawableUtils.clearState(drawable);
    }
}
