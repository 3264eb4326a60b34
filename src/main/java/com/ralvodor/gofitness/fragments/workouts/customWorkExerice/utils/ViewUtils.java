package com.ralvodor.gofitness.fragments.workouts.customWorkExerice.utils;

import android.view.View;

public class ViewUtils {

    /**
     * @param view
     * @param x
     * @param y
     * @return true if the touched point(x,y) is inside the view.
     */
    public static boolean hitTest(View view, int x, int y) {
        final int tx = (int) (view.getTranslationX() + 0.5f);
        final int ty = (int) (view.getTranslationY() + 0.5f);
        final int left = view.getLeft() + tx;
        final int right = view.getRight() + tx;
        final int top = view.getTop() + ty;
        final int bottom = view.getBottom() + ty;

        return (x >= left)  && (x <= right) && (y >= top) && (y <= bottom);
    }
}
