/*
 * Draws one exercise's recorded weights as a scrollable line chart. onCreate reads the exercise id
 * and custom flag from the arguments, loads that exercise's history and builds the static list
 * arrayvariables with one point per weight. It then attaches each day's date to the block of
 * points recorded that day. onCreateView sets up the axes, the marker and the touch options, and
 * calls setData. setData turns the list into x-axis date labels and y values. Of the listener
 * methods, only onChartGestureEnd acts.
 */
package com.ralvodor.gofitness.graph_history;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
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
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.ChartTouchListener;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.Utils;
import com.ralvodor.gofitness.R;
import com.ralvodor.gofitness.adapters.HistoryDataSetsGraphAdapter;
import com.ralvodor.gofitness.advanced_class.ExerciseDetails;
import com.ralvodor.gofitness.advanced_class.HistoryExercise;

import java.util.ArrayList;

public class Graph1_window_new extends Fragment implements SeekBar.OnSeekBarChangeListener,
        OnChartGestureListener, OnChartValueSelectedListener {


    private LineChart mChart;

    private DisplayMetrics dm;

    private Typeface tf;

    private Context context;
    private Activity activity;
    private int isCustom;
    private ExerciseDetails exercitiu;
    private ArrayList<ExerciseDetails> arrayE;
    private HistoryExercise history;
    private int maxWeight;
    private View view;

    private Bundle argument;

    /**
     * Both lists are static, so all instances share them; each onCreate replaces arrayvariables,
     * which the marker also reads.
     */
    public static ArrayList<HistoryExercise> array;
    private HistoryDataSetsGraphAdapter adapter;
    public static ArrayList<Graph_My_Coordonate> arrayvariables;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);




    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        argument = getArguments();
        history = new HistoryExercise();
        context = getActivity();
        activity = getActivity();

        exercitiu = new ExerciseDetails();
        // The arguments must hold "id_exerc" as a numeric string; a missing bundle or a
        // non-numeric id throws here.
        arrayE = exercitiu.getTextExercise(Integer.valueOf(argument.getString("id_exerc")), context);
        System.out.println(" id_exrc " + argument.getString("id_exerc"));


        // Defaults to 0 when the argument is absent.
        isCustom = argument.getInt("isCustom", 0);
        // These calls fill history's arrayWeight, arrayDate and maxHeight, which the code below
        // reads.
        history.getHistoryValues(context, argument.getString("id_exerc"), isCustom);
        history.getLastHistoryValues(context, argument.getString("id_exerc"), isCustom);

        maxWeight = history.maxHeight;

        arrayvariables = new ArrayList<>();

        // blockEnd holds the running total of per-day counts, and blockStart the first index still
        // without a date.
        int blockEnd = 0;
        int blockStart = 1;
        for (int i = 0; i < history.arrayWeight.size(); i++) {

            float weight = Float.valueOf(history.arrayWeight.get(i));
            // Each point starts with x equal to its index and the placeholder date "0". Points
            // tagged below switch their fourth argument from "0" to "1".
            arrayvariables.add(new Graph_My_Coordonate(i, weight, 0, "0", "0"));
            Log.e("size", "weight   =>" + String.valueOf(history.arrayWeight.get(i)));
        }
        // attach each day's date to the points of the series recorded that day
        for (int i = 0; i < history.arrayDate.size(); i++) {
            // Example: counts 2 then 3. The first day tags indices 1–2 (blockEnd 2), and
            // blockStart becomes 3. The second day tags indices 3–5. Index 0 keeps date "0".
            blockEnd += Integer.valueOf(history.arrayDate.get(i).count);
            // All three branches apply the same update, so a day's count only sets the size of its
            // block.
            if (Integer.valueOf(history.arrayDate.get(i).count) > 1 && Integer.valueOf(history.arrayDate.get(i).count) <= 2) {//daca am mai multe seriisu in ziua respectiva

                for (int j = blockStart; j <= blockEnd; j++)
                    arrayvariables.set(j, new Graph_My_Coordonate(arrayvariables.get(j).i, arrayvariables.get(j).y, 0, "1", history.arrayDate.get(i).data));
                blockStart = blockEnd + 1;
            } else if (Integer.valueOf(history.arrayDate.get(i).count) > 2) {//daca am mai multe seriisu in ziua respectiva
                for (int j = blockStart; j <= blockEnd; j++)
                    arrayvariables.set(j, new Graph_My_Coordonate(arrayvariables.get(j).i, arrayvariables.get(j).y, 0, "1", history.arrayDate.get(i).data));

                blockStart = blockEnd + 1;
            } else {
                for (int j = blockStart; j <= blockEnd; j++)
                    //formula de mai jos se poate incadra si pt cazul in care am doar o serie
                    arrayvariables.set(j, new Graph_My_Coordonate(arrayvariables.get(j).i, arrayvariables.get(j).y, 0, "1", history.arrayDate.get(i).data));

                blockStart = blockEnd + 1;
            }

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.graph_new, container, false);

        tf = Typeface.createFromAsset(getActivity().getAssets(), "fonts/PTS55F.ttf");
        mChart = (LineChart) view.findViewById(R.id.chart1);
        mChart.setOnChartGestureListener(this);
        mChart.setOnChartValueSelectedListener(this);
        mChart.setDrawGridBackground(false);
        // X animates over 500 ms and Y over 2000 ms.
        mChart.animateXY(500, 2000);

        XAxis xAxis = mChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTextSize(13);
        xAxis.setTextColor(getResources().getColor(R.color.text_color_graph));
        // Rotated 270 degrees, so date labels are drawn vertically.
        xAxis.setLabelRotationAngle(270);
        xAxis.setDrawAxisLine(true);
        xAxis.setDrawGridLines(false);

        YAxis y = mChart.getAxisLeft();
        y.setDrawLabels(true);
        y.setDrawAxisLine(false);

        y.setDrawGridLines(true);
        y.setDrawZeroLine(true);
        y.setZeroLineColor(getResources().getColor(R.color.text_color_graph));
        y.setGridColor(getResources().getColor(R.color.text_color_graph));
        y.setTextSize(16);
        y.setAxisLineColor(getResources().getColor(R.color.text_color_graph));
        y.setTextColor(getResources().getColor(R.color.text_color_graph));
        // The y range is fixed from 0 to maxWeight + 30; for example, a maxWeight of 80 gives an
        // axis up to 110.
        y.setAxisMinValue(0f);
        y.setAxisMaxValue(maxWeight + 30);

        mChart.getAxisRight().setEnabled(false);
        mChart.setAutoScaleMinMaxEnabled(true);
        mChart.setScaleXEnabled(true);
        // Only horizontal zoom is allowed, so pinching stretches the time axis but never the
        // weight axis.
        mChart.setScaleYEnabled(false);
        mChart.setDescription("");
        mChart.getLegend().setEnabled(false);

        // enable touch gestures
        mChart.setTouchEnabled(true);

        // enable scaling and dragging
        mChart.setDragEnabled(true);
        mChart.setPinchZoom(true);

        // create a custom MarkerView (extend MarkerView) and specify the layout
        // to use for it


        MyMarkerView mv = new MyMarkerView(getActivity(), R.layout.custom_marker_view, arrayvariables);

        // set the marker to the chart

        mChart.setMarkerView(mv);

        // Passes the full list size, so every point is plotted.
        setData(arrayvariables.size());


        return view;
    }


    /**
     * Builds parallel x labels and y entries for the first count points.
     */
    private void setData(int count) {

        ArrayList<String> xVals = new ArrayList<String>();
        for (int i = 0; i < count; i++) {

            String data = arrayvariables.get(i).date;
            // The placeholder "0" becomes an empty label. Dashes become dots, so "a-b" shows as
            // "a.b".
            if (data.equals("0")) {
                data = "";
            }

            data = data.replaceAll("-", ".");
            xVals.add(data);
        }

        ArrayList<Entry> yVals = new ArrayList<Entry>();


        for (int i = 0; i < count; i++) {
            float val = (arrayvariables.get(i).y);
            // Each Entry takes the point's weight and index i as its x index, so point i lines up
            // with label i.
            yVals.add(new Entry(val, i));
        }


        // If the chart already has a data set, the values and labels are swapped in and the chart
        // is notified. Otherwise a new styled set is built.
        if (mChart.getData() != null &&
                mChart.getData().getDataSetCount() > 0) {
            LineDataSet set1 = (LineDataSet) mChart.getData().getDataSetByIndex(0);
            set1.setYVals(yVals);
            mChart.getData().setXVals(xVals);
            mChart.getData().notifyDataChanged();
            mChart.notifyDataSetChanged();


        } else {

            // create a dataset and give it a type
            LineDataSet set1 = new LineDataSet(yVals, "Weight");
            set1.setMode(LineDataSet.Mode.CUBIC_BEZIER);
            set1.setCubicIntensity(0.2f);
            set1.setDrawFilled(true);
            set1.setDrawCircles(true);
            set1.setLineWidth(4f);
            set1.setCircleRadius(4f);
            set1.setCircleColor(Color.WHITE);
            set1.setHighLightColor(Color.rgb(244, 117, 117));
            set1.setColor(getResources().getColor(R.color.selected_color));
            set1.setFillColor(Color.WHITE);
            set1.setFillAlpha(100);
            set1.setValueTextColor(Color.WHITE);
            set1.setDrawHorizontalHighlightIndicator(false);

            // On API 18 and above the area under the line uses the fade_red drawable; below that
            // it gets a solid black fill.
            if (Utils.getSDKInt() >= 18) {
                // fill drawable only supported on api level 18 and above
                Drawable drawable = ContextCompat.getDrawable(getActivity(), R.drawable.fade_red);
                set1.setFillDrawable(drawable);
            } else {
                set1.setFillColor(Color.BLACK);

            }

            ArrayList<ILineDataSet> dataSets = new ArrayList<ILineDataSet>();
            dataSets.add(set1); // add the datasets


            // create a data object with the datasets
            LineData data = new LineData(xVals, dataSets);

            // set data
            mChart.setData(data);
            // Between 4 and 20 x positions are visible at once. Moving to the list size scrolls to
            // the newest points.
            mChart.setVisibleXRangeMaximum(20);
            mChart.setVisibleXRangeMinimum(4);

            mChart.moveViewToX(arrayvariables.size());
        }


    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {


    }

    public void onNothingSelected() {

    }

    @Override
    public void onChartGestureStart(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {
    }

    @Override
    public void onChartGestureEnd(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {

        // un-highlight values after the gesture is finished and no single-tap
        if (lastPerformedGesture != ChartTouchListener.ChartGesture.SINGLE_TAP)
            mChart.highlightValues(null); // or highlightTouch(null) for callback to onNothingSelected(...)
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


}
