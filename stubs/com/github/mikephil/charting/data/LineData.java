// Small replacement for MPAndroidChart (com.github.mikephil.charting), written from the app's calls.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.List;

/** The data of a line chart: the x labels (one per x index) and the data sets. */
public class LineData {

    private List<String> mXVals;
    private final List<ILineDataSet> mDataSets;
    private float mYMin;
    private float mYMax;
    private int mXIndexMax;

    public LineData(List<String> xVals, List<? extends ILineDataSet> dataSets) {
        mXVals = xVals != null ? xVals : new ArrayList<String>();
        mDataSets = dataSets != null ? new ArrayList<ILineDataSet>(dataSets) : new ArrayList<ILineDataSet>();
        notifyDataChanged();
    }

    /** Replaces the x labels. */
    public void setXVals(List<String> xVals) {
        mXVals = xVals != null ? xVals : new ArrayList<String>();
        notifyDataChanged();
    }

    public List<String> getXVals() {
        return mXVals;
    }

    /** Recomputes the value range after entries or labels changed. */
    public void notifyDataChanged() {
        mYMin = Float.MAX_VALUE;
        mYMax = -Float.MAX_VALUE;
        mXIndexMax = mXVals.size() - 1;
        for (ILineDataSet set : mDataSets) {
            set.calcMinMax();
            if (set.getEntryCount() == 0) continue;
            mYMin = Math.min(mYMin, set.getYMin());
            mYMax = Math.max(mYMax, set.getYMax());
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                if (e != null) mXIndexMax = Math.max(mXIndexMax, e.getXIndex());
            }
        }
        if (mYMin == Float.MAX_VALUE) {
            mYMin = 0f;
            mYMax = 0f;
        }
    }

    public float getYMin() {
        return mYMin;
    }

    public float getYMax() {
        return mYMax;
    }

    /** The highest x index that has a label or an entry, -1 when there is none. */
    public int getXIndexMax() {
        return mXIndexMax;
    }

    public List<ILineDataSet> getDataSets() {
        return mDataSets;
    }

    public int getDataSetCount() {
        return mDataSets.size();
    }

    public ILineDataSet getDataSetByIndex(int index) {
        if (index < 0 || index >= mDataSets.size()) return null;
        return mDataSets.get(index);
    }

    public int getEntryCount() {
        int count = 0;
        for (ILineDataSet set : mDataSets) count += set.getEntryCount();
        return count;
    }

    /** The entry a highlight points at, or null. */
    public Entry getEntryForHighlight(Highlight highlight) {
        ILineDataSet set = getDataSetByIndex(highlight.getDataSetIndex());
        return set == null ? null : set.getEntryForXIndex(highlight.getXIndex());
    }
}
