// Small replacement for MPAndroidChart (com.github.mikephil.charting), written from the app's calls.
package com.github.mikephil.charting.components;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

/**
 * A view, built from a layout, that the chart draws over a highlighted value. Subclasses fill it in
 * {@link #refreshContent} and may move it with {@link #getXOffset}/{@link #getYOffset}.
 */
public class MarkerView extends RelativeLayout {

    public MarkerView(Context context, int layoutResource) {
        super(context);
        View inflated = LayoutInflater.from(context).inflate(layoutResource, this);
        inflated.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // measured and laid out once here so that subclasses may ask for getWidth()/getHeight()
        measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        layout(0, 0, getMeasuredWidth(), getMeasuredHeight());
    }

    /** Called before each drawing with the highlighted entry. */
    public void refreshContent(Entry e, Highlight highlight) {
    }

    /** Horizontal shift from the value's position; by default the marker is centred on it. */
    public int getXOffset(float xpos) {
        return -(getWidth() / 2);
    }

    /** Vertical shift from the value's position; by default the marker sits above it. */
    public int getYOffset(float ypos) {
        return -getHeight();
    }
}
