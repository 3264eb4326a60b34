package com.ralvodor.gofitness.util.screen;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

/**
 * Room for the system bars where a screen draws under them: PreloadingPhotoApp lays its
 * first-launch screens out edge to edge (FLAG_LAYOUT_NO_LIMITS), so their top view is pushed
 * below the status bar and their bottom kept above the navigation bar.
 */
public class PresentBottomBar {

    private static int systemDimen(Context context, String name) {
        Resources resources = context.getResources();
        int id = resources.getIdentifier(name, "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    private static boolean hasNavigationBar(Context context) {
        Resources resources = context.getResources();
        int id = resources.getIdentifier("config_showNavigationBar", "bool", "android");
        return id > 0 && resources.getBoolean(id);
    }

    private static boolean drawsUnderSystemBars(Context context) {
        return context instanceof Activity
                && (((Activity) context).getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS) != 0;
    }

    /**
     * Height in pixels of the system navigation bar, 0 when the device shows none.
     */
    public static int getHeightBottomBar(Context context) {
        return hasNavigationBar(context) ? systemDimen(context, "navigation_bar_height") : 0;
    }

    /**
     * Keeps the view's content above the navigation bar when its window draws under it.
     */
    public static void isPresentBottomBar(Context context, View view) {
        if (drawsUnderSystemBars(context)) {
            view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(),
                    view.getPaddingBottom() + getHeightBottomBar(context));
        }
    }

    /**
     * On the first launch (inside PreloadingPhotoApp) moves the top view below the status bar;
     * opened later from the profile the screen needs nothing.
     */
    public static void isProfileFirstTime(Context context, View view, boolean lunchFirstTime) {
        if (lunchFirstTime) {
            int statusBar = systemDimen(context, "status_bar_height");
            ViewGroup.LayoutParams params = view.getLayoutParams();
            if (params instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) params).topMargin += statusBar;
                view.setLayoutParams(params);
            } else {
                view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + statusBar, view.getPaddingRight(), view.getPaddingBottom());
            }
        }
    }
}
