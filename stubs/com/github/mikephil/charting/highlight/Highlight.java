// Small replacement for MPAndroidChart (com.github.mikephil.charting), written from the app's calls.
package com.github.mikephil.charting.highlight;

/** Which value is highlighted: its x index and the index of its data set. */
public class Highlight {

    private final int mXIndex;
    private final int mDataSetIndex;
    private final float mY;

    public Highlight(int xIndex, int dataSetIndex) {
        this(xIndex, Float.NaN, dataSetIndex);
    }

    public Highlight(float x, float y, int dataSetIndex) {
        mXIndex = Math.round(x);
        mY = y;
        mDataSetIndex = dataSetIndex;
    }

    public int getXIndex() {
        return mXIndex;
    }

    public int getDataSetIndex() {
        return mDataSetIndex;
    }

    public float getX() {
        return mXIndex;
    }

    /** The highlighted value, NaN when it was not given. */
    public float getY() {
        return mY;
    }

    public boolean equalTo(Highlight h) {
        return h != null && h.mXIndex == mXIndex && h.mDataSetIndex == mDataSetIndex;
    }

    @Override
    public String toString() {
        return "Highlight, xIndex: " + mXIndex + ", dataSetIndex: " + mDataSetIndex;
    }
}
