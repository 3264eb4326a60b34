/*
 * Fragment that plots one exercise's weight history as a scrollable line chart. onCreate reads the
 * exercise id and custom flag from the arguments and calls setHistoryData, which asks
 * HistoryExercise for weights, per-date counts and the maximum. It then builds the shared static
 * arrayvariables, one point per weight, labelled with its date group. onCreateView configures the
 * chart and passes those points to setData and the marker view. refreshData repeats the load and
 * redraw, and it needs onCreateView to have run because it uses mChart.
 */
package com.ralvodor.gofitness.graph_history;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.ChartTouchListener;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.Utils;
import com.ralvodor.gofitness.R;
import com.ralvodor.gofitness.advanced_class.HistoryExercise;

import java.util.ArrayList;

public class Graph1WindowNew extends Fragment  implements OnChartGestureListener,
        OnChartValueSelectedListener, SeekBar.OnSeekBarChangeListener {

    private LineChart mChart;
    /**
     * Static, so every instance of this fragment and its marker view read whichever list was built
     * last.
     */
    public static ArrayList<Graph_My_Coordonate> arrayvariables;
    public static ArrayList<HistoryExercise> array;
    /**
     * Taken from history.maxHeight and used to cap the left axis at maxWeight + 30.
     */
    private int maxWeight ;
    private static final String KEY_ID_EXERCISE = "id_exerc";
    private Bundle argument;
    private HistoryExercise history;
    private Context context;
    public Graph1WindowNew() {
        // Required empty public constructor
    }
    /**
     * Stores the exercise id as a string and the custom flag as an int. setHistoryData reads both
     * back, treating a missing flag as 0.
     */
    public static Graph1WindowNew newInstance(String id_Exercise, int isCustom) {
        Bundle bundle_two = new Bundle();
        bundle_two.putString(KEY_ID_EXERCISE, id_Exercise);
        bundle_two.putInt("isCustom",isCustom);
        Graph1WindowNew f = new Graph1WindowNew();
        f.setArguments(bundle_two);
        return f;
    }




    /**
     * Runs after onCreate, so arrayvariables and maxWeight are already filled when the axis cap
     * and data are set here.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_linechart, container, false);

        mChart = (LineChart) v.findViewById(R.id.lineChart);
        mChart.setOnChartGestureListener(this);
        mChart.setOnChartValueSelectedListener(this);
        mChart.setDrawGridBackground(false);

        mChart.animateXY(500, 2000);

        XAxis xAxis = mChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTextSize(13f);

        if(getContext() != null)
            xAxis.setTextColor(ContextCompat.getColor(getContext(), R.color.white_System));

            // Runs whether or not a context exists; only the text colour above depends on the if.
            xAxis.setLabelRotationAngle(270);
            xAxis.setDrawGridLines(true);
            xAxis.setDrawAxisLine(false);

        YAxis leftAxis = mChart.getAxisLeft();
        leftAxis.setDrawLabels(true);
        leftAxis.setDrawGridLines(false);
        leftAxis.setDrawAxisLine(true);
        leftAxis.setDrawZeroLine(true);

        if(getContext() != null) {
            leftAxis.setGridColor(ContextCompat.getColor(getContext(), R.color.white_System));
            leftAxis.setAxisLineColor(ContextCompat.getColor(getContext(), R.color.white_System));
            leftAxis.setTextColor(ContextCompat.getColor(getContext(), R.color.white_System));
            leftAxis.setZeroLineColor(ContextCompat.getColor(getContext(), R.color.white_System));
        }

        leftAxis.setTextSize(16f);
        leftAxis.setAxisMinValue(0f);
        // Fixed when the view is built; refreshData resets it after reloading.
        leftAxis.setAxisMaxValue(maxWeight + 30);

        mChart.getAxisRight().setEnabled(false);

        mChart.setAutoScaleMinMaxEnabled(true);
        mChart.setScaleXEnabled(true);
        mChart.setScaleYEnabled(false);
        mChart.setDescription("");

        Legend l = mChart.getLegend();

        // modify the legend ...
        l.setEnabled(false);

        mChart.setTouchEnabled(true);
        mChart.setDragEnabled(true);
        mChart.setPinchZoom(true);

        // create a custom MarkerView (extend MarkerView) and specify the layout
        // to use for it
        MyMarkerView mv =  new MyMarkerView(getActivity(), R.layout.custom_marker_view,arrayvariables);

        // set the marker to the chart
        mChart.setMarkerView(mv);
        // One chart point per entry in arrayvariables.
        setData(arrayvariables.size());


        return v;
    }

    /**
     * Uses the first count points. The x-axis labels are their dates, with "0" shown as blank and
     * "-" turned into ".", so 12-05 shows as 12.05.
     */
    private void setData(int count) {

        ArrayList<String> xVals = new ArrayList<String>();
        for (int i = 0; i < count; i++) {

            // x-axis label

            String date = arrayvariables.get(i).date;
            if(date.equals("0"))
                date="";

            xVals.add(date.replace("-","."));
        }

        ArrayList<Entry> yVals = new ArrayList<Entry>();

        for (int i = 0; i < count; i++) {

            float val = arrayvariables.get(i).y;

            // The Entry takes the weight first and the x index second, so points sit at 0, 1, 2 in
            // list order.
            yVals.add(new Entry(val, i));
        }

        // reuse the existing dataset if there is one
        if (mChart.getData() != null &&
                mChart.getData().getDataSetCount() > 0) {
            // On refresh, the first dataset keeps its styling and only its values and labels are
            // swapped. The visible range and scroll position are left as they were.
            LineDataSet set1 = (LineDataSet) mChart.getData().getDataSetByIndex(0);
            set1.setValues(yVals);
            mChart.getData().setXVals(xVals);
            mChart.getData().notifyDataChanged();
            mChart.notifyDataSetChanged();
        } else {
            // create a dataset and give it a type
            LineDataSet set1 = new LineDataSet(yVals, "Weight");
            set1.setMode(LineDataSet.Mode.CUBIC_BEZIER);
            set1.setCubicIntensity(0.2f);
            set1.setDrawCircles(true);
            set1.setDrawCircleHole(true);
            set1.setCircleSize(4f);
            set1.setLineWidth(4f);
            set1.setCircleColor(Color.WHITE);
            set1.setColor(Color.rgb(244, 117, 117));
            if(getContext() != null)
                set1.setFillColor(ContextCompat.getColor(getContext(), R.color.convert_color));
            set1.setValueTextColor(Color.WHITE);
            set1.setFillAlpha(100);
            set1.setHighLightColor(Color.WHITE);
            set1.setDrawValues(false);

            // set the filled area
            if (Utils.getSDKInt() >= 18 && getActivity() != null) {
                // The gradient fill is used on API 18 and above when an activity exists; otherwise
                // the value text turns black.
                set1.setFillDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.fade_red));
            } else {
                set1.setValueTextColor(Color.BLACK);
            }

            ArrayList<LineDataSet> dataSets = new ArrayList<LineDataSet>();
            dataSets.add(set1); // add the datasets

            // create a data object with the datasets
            LineData data = new LineData(xVals, dataSets);

            // set data
            mChart.setData(data);

            // limit the visible range and scroll to the latest entry
            mChart.setVisibleXRangeMaximum(20);
            // Shows between 4 and 20 points at once and then scrolls to the end, so the newest
            // entries are visible first.
            mChart.setVisibleXRangeMinimum(4);
            mChart.moveViewToX(arrayvariables.size());
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }



    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onChartGestureStart(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {
    }

    @Override
    public void onChartGestureEnd(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {
        // Any gesture other than a single tap clears the highlighted point, which hides the
        // marker.
        if(lastPerformedGesture != ChartTouchListener.ChartGesture.SINGLE_TAP)
            mChart.highlightValues(null);
    }

    @Override
    public void onChartLongPressed(MotionEvent me) {
    }

    @Override
    public void onChartDoubleTapped(MotionEvent me) {
    }

    @Override
    public void onChartSingleTapped(MotionEvent me) {
    }

    @Override
    public void onChartFling(MotionEvent me1, MotionEvent me2, float velocityX, float velocityY) {
    }

    @Override
    public void onChartScale(MotionEvent me, float scaleX, float scaleY) {
    }

    @Override
    public void onChartTranslate(MotionEvent me, float dX, float dY) {
    }

    @Override
    public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {
    }

    @Override
    public void onNothingSelected() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        DisplayMetrics metrics = new DisplayMetrics();
        if(getActivity() != null)
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // setHistoryData needs the arguments, history and context fields, so these assignments
        // must come before the call.
        argument = getArguments();
        history = new HistoryExercise();
        context = getActivity();

        setHistoryData();
    }


    /**
     * Reloads the history into a new static list and rebuilds the marker view around it. It then
     * updates the axis cap and reuses the existing dataset, so mChart must already exist.
     */
    public void refreshData() {
        Log.d("TestRefresh", "Accessed refresh Graph 1");
        setHistoryData();

        MyMarkerView mv = new MyMarkerView(getActivity(), R.layout.custom_marker_view, arrayvariables);
        mChart.setMarkerView(mv);
        mChart.getAxisLeft().setAxisMaxValue(maxWeight + 30);
        setData(arrayvariables.size());
        mChart.invalidate();
    }

    /**
     * Every weight starts as a point with date "0" and "1" for its fourth argument set to "0".
     * Each arrayDate group then overwrites a run of points with "1" and its date. With counts 2
     * and 3, indices 1–2 get the first date and 3–5 the second, while index 0 keeps "0" and shows
     * no label. The weight list needs at least the sum of counts plus one entries, or set throws.
     */
    private void setHistoryData(){
        int blockEnd = 0;
        int blockStart = 1;
        // Missing isCustom defaults to 0.
        int isCustom = argument.getInt("isCustom",0);
        history.getHistoryValues(context, argument.getString(KEY_ID_EXERCISE), isCustom);

        history.getLastHistoryValues(context,argument.getString(KEY_ID_EXERCISE), isCustom);
        // Both history calls must run before maxWeight, arrayWeight and arrayDate are read.
        maxWeight = history.maxHeight;

        arrayvariables = new ArrayList<>();

        for(int y=0;y<history.arrayWeight.size();y++) {
            arrayvariables.add(new Graph_My_Coordonate(y, history.arrayWeight.get(y),0,"0","0"));
            Log.e("size","weight   =>" + history.arrayWeight.get(y));
        }
        for(int op=0;op<history.arrayDate.size();op++){
            // blockEnd is the running total of counts, which is also the last point index of this group;
            // blockStart is its first.
            blockEnd+=Integer.parseInt(history.arrayDate.get(op).count);
            // Counts of 2, counts above 2, and counts of 1 or less all produce the same point. A
            // count that is not an integer makes parseInt throw.
            if(Integer.parseInt(history.arrayDate.get(op).count) > 1 && Integer.parseInt(history.arrayDate.get(op).count) <= 2) {
                for (int i = blockStart; i <= blockEnd; i++) {

                    arrayvariables.set(i,new Graph_My_Coordonate(arrayvariables.get(i).i,arrayvariables.get(i).y ,0, "1",history.arrayDate.get(op).data));

                }
            } else if(Integer.parseInt(history.arrayDate.get(op).count) > 2) {
                for (int i = blockStart; i <= blockEnd; i++) {

                    arrayvariables.set(i,new Graph_My_Coordonate(arrayvariables.get(i).i,arrayvariables.get(i).y ,0, "1",history.arrayDate.get(op).data));

                }
            } else {
                for (int i = blockStart; i <= blockEnd; i++) {

                    arrayvariables.set(i,new Graph_My_Coordonate(arrayvariables.get(i).i,arrayvariables.get(i).y ,0, "1",history.arrayDate.get(op).data));
                }
            }
            // The next group starts right after this one, keeping the runs contiguous.
            blockStart = blockEnd + 1;
        }
    }
}
