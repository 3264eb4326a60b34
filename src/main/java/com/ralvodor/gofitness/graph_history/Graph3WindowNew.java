/*
 * Builds a scrollable line chart of an exercise's weight-repetition history inside a fragment,
 * following the same load-then-draw path as the repetition chart. newInstance puts the exercise id
 * and the custom flag in the arguments. onCreate calls setHistoryData, which fills the static
 * arrayvariables list from HistoryExercise.arrayWeightRepetitions and attaches the dates.
 * onCreateView styles the chart, sets the left axis from maxWeight and calls setData. refreshData
 * reloads and redraws, and it depends on mChart, which is created only in onCreateView.
 */
package com.ralvodor.gofitness.graph_history;

import android.app.Activity;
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
import com.ralvodor.gofitness.R;
import com.ralvodor.gofitness.advanced_class.ExerciseDetails;
import com.ralvodor.gofitness.advanced_class.HistoryExercise;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import com.github.mikephil.charting.highlight.Highlight;

import java.util.ArrayList;
import java.util.List;

import com.github.mikephil.charting.listener.ChartTouchListener;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import com.github.mikephil.charting.utils.Utils;

public class Graph3WindowNew extends Fragment implements SeekBar.OnSeekBarChangeListener, OnChartGestureListener,
        OnChartValueSelectedListener {

    private LineChart mChart;
    DisplayMetrics dm;
    /**
     * Static, so it is shared by every instance of this fragment; setHistoryData swaps in a new
     * list on each call, and a new marker is built with it in refreshData.
     */
    public static ArrayList<Graph_My_Coordonate> arrayvariables;
    public static ArrayList<HistoryExercise> array;
    ExerciseDetails exercitiu;

    HistoryExercise history;

    Context context;
    Activity activity;
    Bundle argument;

    /**
     * Bundle key for the exercise id, written by newInstance and read by setHistoryData.
     */
    private static final String KEY_ID_EXERCISE = "id_exerc";

    /**
     * Set from history.maxHeightRepetitions; the left axis stops 30 units above it.
     */
    int maxWeight;

    /**
     * Stores the id and the isCustom flag as arguments; without them getArguments() is null and
     * setHistoryData throws in onCreate.
     */
    public static Graph3WindowNew newInstance(String id_exercise, int isCustom) {
        Bundle args = new Bundle();
        args.putString(KEY_ID_EXERCISE, id_exercise);
        args.putInt("isCustom", isCustom);
        Graph3WindowNew fragment = new Graph3WindowNew();
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Data is loaded before the view exists, so onCreateView can size the axis from maxWeight and
     * chart arrayvariables right away.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        dm = new DisplayMetrics();
        if (getActivity() != null) getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

        history = new HistoryExercise();
        context = getActivity();
        activity = getActivity();
        argument = getArguments();
        exercitiu = new ExerciseDetails();
        setHistoryData();

    }

    /**
     * Inflates the layout and configures the chart: bottom x axis with rotated date labels, hidden
     * right axis, horizontal-only scaling, drag and pinch zoom, and no legend or description.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.graph_fragment_layout, container, false);

        mChart = (LineChart) v.findViewById(R.id.signals_chart);
        mChart.animateXY(500, 2000);
        mChart.setOnChartGestureListener(this);
        mChart.setOnChartValueSelectedListener(this);
        mChart.setDrawGridBackground(false);


        XAxis xl = mChart.getXAxis();
        xl.setPosition(XAxis.XAxisPosition.BOTTOM);
        xl.setTextSize(13f);
        if (getContext() != null) xl.setTextColor(ContextCompat.getColor(getContext(), R.color.input_textDescription));
        xl.setLabelRotationAngle(270);
        xl.setDrawAxisLine(true);
        xl.setDrawGridLines(false);

        YAxis leftAxis = mChart.getAxisLeft();
        leftAxis.setDrawLabels(true);
        leftAxis.setDrawAxisLine(false);
        leftAxis.setDrawGridLines(true);
        leftAxis.setDrawZeroLine(true);
        if (getContext() != null) {
            leftAxis.setZeroLineColor(ContextCompat.getColor(getContext(), R.color.input_textDescription));
            leftAxis.setGridColor(ContextCompat.getColor(getContext(), R.color.input_textDescription));
            leftAxis.setAxisLineColor(ContextCompat.getColor(getContext(), R.color.input_textDescription));
            leftAxis.setTextColor(ContextCompat.getColor(getContext(), R.color.input_textDescription));
        }
        leftAxis.setTextSize(16f);
        leftAxis.setAxisMinValue(0);
        // Fixed range from 0 to maxWeight + 30; for example, a top value of 80 gives an axis of 0
        // to 110.
        leftAxis.setAxisMaxValue(maxWeight + 30);


        YAxis rightAxis = mChart.getAxisRight();
        rightAxis.setEnabled(false);



        mChart.setAutoScaleMinMaxEnabled(true);
        mChart.setScaleXEnabled(true);
        mChart.setScaleYEnabled(false);


        mChart.setDescription("");
        mChart.getLegend().setEnabled(false);

        mChart.setTouchEnabled(true);
        mChart.setDragEnabled(true);
        mChart.setPinchZoom(true);

        // create a custom MarkerView and specify the layout
        // to use for it
        MyMarkerView mv = new MyMarkerView(getActivity(), R.layout.custom_marker_view, arrayvariables);

            // set the marker to the chart
            mChart.setMarkerView(mv);
             // Charts every point; setData reads arrayvariables by index up to count, so count
             // cannot exceed its size.
             setData(arrayvariables.size());

        return v;
    }


    /**
     * Asks HistoryExercise for the history of the id and type in the arguments (type 0 if
     * missing), then makes one point per entry of arrayWeightRepetitions with index i, y set to
     * that value, line "0" and date "0". The loop below replaces each day's points with copies
     * that carry line "1" and the day's date.
     */
    private void setHistoryData(){

        int type = argument.getInt("isCustom", 0);
        history.getHistoryValues(context, argument.getString(KEY_ID_EXERCISE), type);
        history.getLastHistoryValues(context, argument.getString(KEY_ID_EXERCISE), type);
        maxWeight = history.maxHeightRepetitions;
        arrayvariables = new ArrayList<>();
        for(int i=0; i<HistoryExercise.arrayWeightRepetitions.size(); i++){
            arrayvariables.add(new Graph_My_Coordonate(i, HistoryExercise.arrayWeightRepetitions.get(i), 0f, "0", "0"));
        }
        // attach each day's date to the points recorded on that day
        int blockEnd = 0;
        int blockStart = 1;
        // Each arrayDate entry owns the next `count` points, starting at index blockStart and ending at the
        // running total blockEnd. With counts 2 and 3, points 1–2 take the first date and 3–5 the second.
        // Index 0 keeps date "0". The list must be longer than the sum of counts, or set() throws.
        for(int i=0; i<HistoryExercise.arrayDate.size(); i++){
            blockEnd+=Integer.parseInt(HistoryExercise.arrayDate.get(i).count);
            // Every branch stamps the points from blockStart to blockEnd identically. A count of 0
            // gives an empty range, so that day stamps nothing.
            if(Integer.parseInt(HistoryExercise.arrayDate.get(i).count)>1 && Integer.parseInt(HistoryExercise.arrayDate.get(i).count)<=2){
                for(int j=blockStart; j<=blockEnd; j++){
                    arrayvariables.set(j, new Graph_My_Coordonate(arrayvariables.get(j).i, arrayvariables.get(j).y,0f, "1", HistoryExercise.arrayDate.get(i).data));
                }
            } else if(Integer.parseInt(HistoryExercise.arrayDate.get(i).count)>2){
                for(int j=blockStart; j<=blockEnd; j++){
                    arrayvariables.set(j, new Graph_My_Coordonate(arrayvariables.get(j).i, arrayvariables.get(j).y,0f, "1", HistoryExercise.arrayDate.get(i).data));
                }
            } else {
                for(int j=blockStart; j<=blockEnd; j++){
                    arrayvariables.set(j, new Graph_My_Coordonate(arrayvariables.get(j).i, arrayvariables.get(j).y,0f, "1", HistoryExercise.arrayDate.get(i).data));
                }
            }
            blockStart=blockEnd+1;
        }
    }

    /**
     * Builds labels and entries for the first count points. A "0" date gives an empty label and
     * dashes turn into dots, so a-b-c reads a.b.c; each entry uses y as its value and i as its x
     * index.
     */
    private void setData(int count) {
        List<String> xVals = new ArrayList<String>();
        for (int i = 0; i < count; i++) {
            String date = arrayvariables.get(i).date;
            if(date.equals("0")) date = "";
            xVals.add(date.replace("-","."));
        }

        ArrayList<Entry> yVals = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            float val = (arrayvariables.get(i).y);
            yVals.add(new Entry(val, i));
        }

        // create a dataset and give it a type
        LineDataSet set1;

        // When a dataset already exists, its y values and labels are replaced and the chart
        // recalculates. Otherwise a styled dataset is created, and only then are the visible range
        // and the scroll position set.
        if (mChart.getData() != null &&
                mChart.getData().getDataSetCount() > 0) {
            set1 = (LineDataSet) mChart.getData().getDataSetByIndex(0);
            set1.setYVals(yVals);

            mChart.getData().setXVals(xVals);
            mChart.getData().notifyDataChanged();
            mChart.notifyDataSetChanged();

        } else {

            // This label is never shown, since the legend is turned off in onCreateView.
            set1 = new LineDataSet(yVals, "Weight");

            set1.setMode(LineDataSet.Mode.CUBIC_BEZIER);
            set1.setCubicIntensity(0.2f);
            set1.setDrawFilled(true);
            set1.setDrawCircles(true);

            set1.setLineWidth(4f);
            set1.setCircleRadius(4f);
            set1.setCircleColor(Color.WHITE);

            set1.setHighLightColor(Color.rgb(244, 117, 117));
          if (getContext()!=null) set1.setColor(ContextCompat.getColor(getContext(), R.color.light_green));
            set1.setFillColor(Color.WHITE);
            set1.setFillAlpha(100);
            set1.setDrawHorizontalHighlightIndicator(false);
            set1.setValueTextColor(Color.WHITE);

            if (Utils.getSDKInt() >= 18 && getActivity()!=null) {
                // fill the area under the line with a drawable
                set1.setFillDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.gradient_chart));
            } else {
                // Below API 18, or with no activity, the black fill colour overrides the white one
                // set earlier.
                set1.setFillColor(Color.BLACK);
            }

            ArrayList dataSets = new ArrayList<>();
            dataSets.add(set1); // add the datasets

            LineData data = new LineData(xVals, dataSets);

            // set data
            mChart.setData(data);
            // Shows 4 to 20 points at a time and moves the view to the end of the series, so the
            // newest points are visible.
            mChart.setVisibleXRangeMaximum(20);
            mChart.setVisibleXRangeMinimum(4);
            mChart.moveViewToX(arrayvariables.size());
        }
    }

    // interface methods for the listeners
    @Override
    public void onNothingSelected() {
    }

    /**
     * Reloads the data, raises or lowers the axis top to the new maxWeight + 30, gives a new
     * marker the rebuilt list and updates the chart in place. Calling it before onCreateView fails
     * because mChart is still null.
     */
    public void refreshData() {
        Log.d("TestRefresh","Accessed refresh Graph 3");
        setHistoryData();
        mChart.getAxisLeft().setAxisMaxValue(maxWeight + 30);
        MyMarkerView mv = new MyMarkerView(getActivity(), R.layout.custom_marker_view, arrayvariables);

        mChart.setMarkerView(mv);
        setData(arrayvariables.size());
        mChart.invalidate();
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

    /**
     * Any gesture other than a single tap removes the highlight, so the marker is dismissed after
     * dragging or zooming.
     */
    @Override
    public void onChartGestureEnd(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {

        if (lastPerformedGesture != ChartTouchListener.ChartGesture.SINGLE_TAP)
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

}
