/*
 * Builds a scrollable line chart of one exercise's history from the static lists held by
 * HistoryExercise. onCreate must run first: it copies each value of arrayRepetitions into a point
 * in the public static arrayvariables, then stamps each date from arrayDate onto its block of
 * points and reads maxRepetitions as the axis ceiling. onCreateView styles the chart, gives the
 * marker view that same list, and calls setData, which turns every point into an x label and a y
 * entry. Of the listener callbacks, only the gesture end does anything: it clears the highlight.
 */
package com.ralvodor.gofitness.graph_history;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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

public class Graph2_window_new extends Fragment implements SeekBar.OnSeekBarChangeListener, OnChartGestureListener, OnChartValueSelectedListener {
	private LineChart mChart;
	Typeface typeFace;
	Activity activity;
	public static float scara;
	ExerciseDetails exercitiu;
	ArrayList<ExerciseDetails> arrayE;
	DisplayMetrics dm;
	HistoryExercise history;
	public static ArrayList<HistoryExercise> array;
	public static ArrayList<Graph_My_Coordonate> arrayvariables;
	ArrayList<Graph_My_Coordonate> arrayLabelsY;
	HistoryDataSetsGraphAdapter adapter;
	int maxWeight;
	Context context;
	Bundle argument;

	Button back_btn;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);

		history = new HistoryExercise();
		context = getActivity();
		activity = getActivity();

		argument = getArguments();


		exercitiu = new ExerciseDetails();
		// The "id_exerc" argument must be present and hold a decimal integer, or Integer.valueOf
		// throws.
		arrayE = exercitiu
				.getTextExercise(
						Integer.valueOf(argument.getString("id_exerc")),
						context);

		// onCreateView sets the top of the left axis from this value.
		maxWeight = HistoryExercise.maxRepetitions;
		// A new list is made on each onCreate, and the static field is replaced, so the marker
		// view and setData see only this run's points.
		arrayvariables = new ArrayList<Graph_My_Coordonate>();

		for (int i = 0; i < HistoryExercise.arrayRepetitions.size(); i++) {


			// Point i takes its index and value from position i of arrayRepetitions and starts
			// with the date "0", which setData shows as a blank label.
			Graph_My_Coordonate coord = new Graph_My_Coordonate(i, Float.valueOf(HistoryExercise.arrayRepetitions.get(i)), 0, "0", "0");


			arrayvariables.add(coord);
			System.out.println(HistoryExercise.arrayRepetitions.get(i));


		}

		// give each block of entries (sized by the date's count) that date
		int blockStart = 1;
		int blockEnd = 0;
		for (int i = 0; i < HistoryExercise.arrayDate.size(); i++) {
			// blockStart..blockEnd is the inclusive index range for this date, and index 0 is never covered.
			// With counts 2 then 3, the first date fills 1..2 and the second fills 3..5. A count
			// of 0 fills nothing. arrayRepetitions needs at least (sum of counts + 1) entries, or
			// set() throws.
			blockEnd = blockEnd + Integer.valueOf(HistoryExercise.arrayDate.get(i).count);

			// Whatever the count, the block's points receive this date, and points outside every
			// block keep their "0" date.
			if (Integer.valueOf(HistoryExercise.arrayDate.get(i).count) > 1 && Integer.valueOf(HistoryExercise.arrayDate.get(i).count) <= 2) {
				for (int k = blockStart; k <= blockEnd; k++) {
					arrayvariables.set(k, new Graph_My_Coordonate(arrayvariables.get(k).i, arrayvariables.get(k).y, 0, "1", HistoryExercise.arrayDate.get(i).data));

				}
			} else if (Integer.valueOf(HistoryExercise.arrayDate.get(i).count) > 2) {
				for (int k = blockStart; k <= blockEnd; k++) {
					arrayvariables.set(k, new Graph_My_Coordonate(arrayvariables.get(k).i, arrayvariables.get(k).y, 0, "1", HistoryExercise.arrayDate.get(i).data));

				}
			} else {
				for (int k = blockStart; k <= blockEnd; k++) {
					arrayvariables.set(k, new Graph_My_Coordonate(arrayvariables.get(k).i, arrayvariables.get(k).y, 0, "1", HistoryExercise.arrayDate.get(i).data));

				}


			}
			// The next date's block begins right after this one ends.
			blockStart = blockEnd + 1;

		}


	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.graph_new, container, false);

		typeFace = Typeface.createFromAsset(getActivity().getAssets(),
				"fonts/PTS55F.ttf");
		back_btn = (Button) v.findViewById(R.id.back_btn);

		mChart = (LineChart) v.findViewById(R.id.chart1);
		// The x direction animates over 500 ms and the y direction over 2000 ms.
		mChart.animateXY(500, 2000);
		mChart.setOnChartGestureListener(this);
		mChart.setOnChartValueSelectedListener(this);
		mChart.setDrawGridBackground(false);

		XAxis xAxis = mChart.getXAxis();
		xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
		xAxis.setTextSize(13f);
		xAxis.setTextColor((getResources()
				.getColor(R.color.text_color_graph)));
		// At 270 degrees, the date labels under the axis read vertically and do not overlap.
		xAxis.setLabelRotationAngle(270f);

		xAxis.setDrawAxisLine(true);
		xAxis.setDrawGridLines(false);
		YAxis leftAxis = mChart.getAxisLeft();
		leftAxis.setDrawLabels(true);
		leftAxis.setDrawAxisLine(false);
		leftAxis.setDrawGridLines(true);
		leftAxis.setDrawZeroLine(true);
		leftAxis.setZeroLineColor(getResources().getColor(R.color.text_color_graph));
		leftAxis.setGridColor(getResources()
				.getColor(R.color.text_color_graph));
		leftAxis.setTextSize(16f);
		leftAxis.setAxisLineColor(getResources().getColor(
				R.color.text_color_graph));

		leftAxis.setTextColor((getResources()
				.getColor(R.color.text_color_graph)));
		leftAxis.setAxisMinValue(0f);

		// With maxWeight 12, the axis spans 0 to 15, which leaves headroom above the highest
		// point.
		leftAxis.setAxisMaxValue(maxWeight + 3);

		YAxis rightAxis = mChart.getAxisRight();
		rightAxis.setEnabled(false);

		mChart.setAutoScaleMinMaxEnabled(true);
		mChart.setScaleXEnabled(true);


		// Only horizontal zoom is allowed, so the fixed y range set above stays in place.
		mChart.setScaleYEnabled(false);

		mChart.setDescription("");
		mChart.getLegend().setEnabled(false);
		mChart.setTouchEnabled(true);

		mChart.setDragEnabled(true);
		mChart.setPinchZoom(true);


				// The marker receives the same list that setData plots, so a selected entry's
				// index finds its point there.
				MyMarkerView mv = new MyMarkerView(
						getActivity(), R.layout.custom_marker_view, arrayvariables);
				mChart.setMarkerView(mv);



		// Every point is plotted, including index 0, which no date block ever covers.
		setData(arrayvariables.size());



		return v;
	}



	/**
	 * Builds two parallel lists from arrayvariables, so x label i and entry i describe the same
	 * point; count must not exceed the list's size.
	 */
	private void setData(int count) {

		ArrayList<String> xVals = new ArrayList<String>();

		for (int i = 0; i < count; i++) {

           String date =arrayvariables.get(i).date;
			if(date.equals("0")){
				date="";
			}
			// Each hyphen in the date becomes a dot in the label.
			xVals.add(date.replaceAll("-", "."));
		}

		ArrayList<Entry> yVals = new ArrayList<Entry>();

		for (int i = 0; i < count; i++) {

			float val = (arrayvariables.get(i).y);
			// Here Entry takes the value first and the x index second, so each entry lines up with
			// label i.
			yVals.add(new Entry(val, i));

		}



		// When the chart already has a dataset, it is reused: its values and labels are replaced,
		// and both the data and the chart are notified so bounds and rendering are recomputed.
		if (mChart.getData() != null
				&& mChart.getData().getDataSetCount() > 0) {
			((LineDataSet) mChart.getData().getDataSetByIndex(0))
					.setYVals(yVals);
			mChart.getData().setXVals(xVals);
			mChart.getData().notifyDataChanged();
			mChart.notifyDataSetChanged();
		} else {

			LineDataSet set1;



			// create a dataset and give it a type
			// y axis
			set1 = new LineDataSet(yVals, "Weight");
			// Cubic Bezier mode draws a smoothed curve through the points, and the intensity sets
			// how strongly it bends.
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
			set1.setValueTextColor(Color.WHITE);
			set1.setFillAlpha(100);
			set1.setDrawHorizontalHighlightIndicator(false);

			// create a drawable and set color
			if (Utils.getSDKInt() >= 18) {
				// fill drawable only used on api level 18 and above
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
			// The visible window holds between 4 and 20 x positions, so with 30 points about the
			// last 20 are shown.
			mChart.setVisibleXRangeMaximum(20f);
			mChart.setVisibleXRangeMinimum(4f);
			// Scrolling to the list size puts the view at the right end, on the highest indices.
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
	public void onProgressChanged(SeekBar seekBar, int progress,
								  boolean fromUser) {

	}

	@Override
	public void onChartFling(MotionEvent me1, MotionEvent me2,
							 float velocityX, float velocityY) {

	}

	@Override
	public void onChartGestureStart(MotionEvent me,
									ChartTouchListener.ChartGesture lastPerformedGesture) {

	}

	@Override
	public void onChartGestureEnd(MotionEvent me,
								  ChartTouchListener.ChartGesture lastPerformedGesture) {
		// Drags, zooms and other gestures clear the highlight, which hides the marker, while a
		// single tap keeps it.
		if (lastPerformedGesture != ChartTouchListener.ChartGesture.SINGLE_TAP) {
			mChart.highlightValues(null);

		}

	}

	@Override
	public void onChartTranslate(MotionEvent me, float dX, float dY) {

	}

	@Override
	public void onChartScale(MotionEvent me, float scaleX, float scaleY) {

	}

	@Override
	public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {

	}

	@Override
	public void onNothingSelected() {

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onChartDoubleTapped(MotionEvent me) {

	}

	@Override
	public void onChartSingleTapped(MotionEvent me) {

	}

	@Override
	public void onChartLongPressed(MotionEvent me) {

	}

}
