package com.ralvodor.gofitness.graph_history;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.ralvodor.gofitness.R;

import java.util.ArrayList;

/**
 * Bubble over the value the user touches on a history chart: the value, and under it the date of
 * the workout it was logged on. The list is the one the chart was built from, so entry index i is
 * point i of the list.
 */
public class MyMarkerView extends MarkerView {

    private final TextView tvContent;
    private final ArrayList<Graph_My_Coordonate> points;

    public MyMarkerView(Context context, int layoutResource, ArrayList<Graph_My_Coordonate> points) {
        super(context, layoutResource);
        this.points = points;
        tvContent = findViewById(R.id.tvContent);
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        float value = e.getVal();
        // 80.0 is shown as 80, 82.5 as 82.5.
        String text = value == (long) value ? String.valueOf((long) value) : String.valueOf(value);
        int index = e.getXIndex();
        if (points != null && index >= 0 && index < points.size()) {
            String date = points.get(index).date;
            // "0" marks a point that has no day.
            if (date != null && !date.equals("0")) {
                text = text + "\n" + date;
            }
        }
        tvContent.setText(text);
    }
}
