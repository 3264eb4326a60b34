// Small replacement for MPAndroidChart (com.github.mikephil.charting), written from the app's calls.
package com.github.mikephil.charting.components;

import android.graphics.Color;

/** A vertical value axis (the chart has one on the left and one on the right). */
public class YAxis extends AxisBase {

    private boolean mDrawZeroLine = false;
    private int mZeroLineColor = Color.GRAY;

    /** Draws a line at the value 0 when 0 is inside the shown range. */
    public void setDrawZeroLine(boolean enabled) {
        mDrawZeroLine = enabled;
    }

    public boolean isDrawZeroLineEnabled() {
        return mDrawZeroLine;
    }

    public void setZeroLineColor(int color) {
        mZeroLineColor = color;
    }

    public int getZeroLineColor() {
        return mZeroLineColor;
    }
}
