/*
 * Checks whether a point in parent coordinates lies inside a view's bounds shifted by its
 * translation, edges included; each translation is rounded by adding 0.5 before truncating, so 3.6
 * becomes 4.
 */
package com.ralvodor.gofitness.fragments.trainingHome.planNative.customHomeWorkExercise.utils;

import android.view.View;

public class ViewHomeUtils {

    public static boolean hitTest(View v, int x, int y) {
        final int tx = (int) (v.getTranslationX() + 0.5f);
        final int ty = (int) (v.getTranslationY() + 0.5f);
        final int left = v.getLeft() + tx;
        final int right = v.getRight() + tx;
        final int top = v.getTop() + ty;
        final int bottom = v.getBottom() + ty;

        return (x >= left) && (x <= right) && (y >= top) && (y <= bottom);
    }
}
