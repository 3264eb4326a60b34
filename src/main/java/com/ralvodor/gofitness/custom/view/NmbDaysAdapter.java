/*
 * Supplies the wheel with eight centered text rows showing 0 through 7. A row is reused whenever
 * the wheel passes back a TextView and is built fresh otherwise. The observable only stores the
 * observers the wheel registers; nothing here ever notifies them, since the items never change.
 */
package com.ralvodor.gofitness.custom.view;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talranex.glazy.Utils;

/**
 * Wheel rows for the number of training days: item i shows the number i, from 0 to 7.
 */
public class NmbDaysAdapter implements WheelViewAdapter {

    private static final int MAX_DAYS = 7;

    private final Context context;
    private final DataSetObservable observable = new DataSetObservable();

    public NmbDaysAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemsCount() {
        // Plus one because the range starts at 0, so seven days give eight items.
        return MAX_DAYS + 1;
    }

    @Override
    public View getItem(int index, View convertView, ViewGroup parent) {
        // Anything other than a TextView is discarded and replaced by a freshly styled row.
        TextView textView = convertView instanceof TextView ? (TextView) convertView : createTextView();
        textView.setText(String.valueOf(index));
        return textView;
    }

    @Override
    public View getEmptyItem(View convertView, ViewGroup parent) {
        TextView textView = convertView instanceof TextView ? (TextView) convertView : createTextView();
        // The empty row keeps the same styling, and so the same height, as the number rows.
        textView.setText("");
        return textView;
    }

    private TextView createTextView() {
        TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
        textView.setTextColor(0xFF101010);
        // The 12 dp vertical padding and the 24 sp text decide the row height, which the wheel
        // takes from the measured height of item 0.
        int padding = Utils.dpToPx(context, 12);
        textView.setPadding(0, padding, 0, padding);
        return textView;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        observable.registerObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        observable.unregisterObserver(observer);
    }
}
