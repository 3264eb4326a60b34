// Small replacement for MPAndroidChart (com.github.mikephil.charting), written from the app's calls.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewParent;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.ChartTouchListener;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.util.List;
import java.util.Locale;

/**
 * A line chart: draws the data sets of a {@link LineData} (lines, fill, circles, values) between a
 * value axis on the left and the x labels, scrolls and zooms horizontally, and highlights the value
 * nearest a tap, telling its {@link OnChartValueSelectedListener}.
 *
 * <p>The x axis counts x indexes (0 .. number of labels - 1); the shown window is a part of it that
 * {@link #setVisibleXRangeMaximum}, {@link #setVisibleXRangeMinimum}, {@link #moveViewToX}, dragging
 * and pinching set.
 */
public class LineChart extends View {

    /**
     * This count is fixed here. In MPAndroidChart, 6 is only the YAxis default label count, and
     * setLabelCount can change it.
     */
    private static final int LEFT_AXIS_LABEL_COUNT = 6;

    private LineData mData;
    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis();
    private final YAxis mAxisRight = new YAxis();
    private final Legend mLegend = new Legend();
    /**
     * Empty by default, so this chart draws no description until one is set; MPAndroidChart 2
     * starts with the text "Description".
     */
    private String mDescription = "";
    private final String mNoDataText = "No chart data available.";

    private boolean mDrawGridBackground = false;
    private boolean mAutoScaleMinMax = false;
    private boolean mTouchEnabled = true;
    private boolean mDragEnabled = true;
    private boolean mScaleXEnabled = true;

    private OnChartGestureListener mGestureListener;
    private OnChartValueSelectedListener mSelectionListener;
    private MarkerView mMarkerView;
    private Highlight[] mHighlights;

    // shown x window, in x index units
    private float mViewXMin = 0f;
    private float mVisibleRange = -1f; // -1: everything
    private float mMinVisibleRange = 0f;
    private float mMaxVisibleRange = Float.MAX_VALUE;

    private float mPhaseX = 1f;
    private float mPhaseY = 1f;
    private ValueAnimator mAnimatorX;
    private ValueAnimator mAnimatorY;

    private final Paint mGridBackgroundPaint = new Paint();
    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mAxisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    private final Path mFillPath = new Path();

    // recomputed on each drawing
    private final RectF mContent = new RectF();
    private float mInset;
    private float mYMin;
    private float mYMax;

    private final LineChartTouchListener mTouchListener;

    public LineChart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mGridBackgroundPaint.setStyle(Paint.Style.FILL);
        mGridBackgroundPaint.setColor(Color.rgb(240, 240, 240));
        mLinePaint.setStyle(Paint.Style.STROKE);
        mLinePaint.setStrokeJoin(Paint.Join.ROUND);
        mLinePaint.setStrokeCap(Paint.Cap.ROUND);
        mFillPaint.setStyle(Paint.Style.FILL);
        mCirclePaint.setStyle(Paint.Style.FILL);
        mAxisPaint.setStyle(Paint.Style.STROKE);
        mTouchListener = new LineChartTouchListener(context);
    }

    // ---- settings -------------------------------------------------------------------------

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public Legend getLegend() {
        return mLegend;
    }

    /** Text drawn at the bottom right; "" draws none. */
    public void setDescription(String desc) {
        mDescription = desc == null ? "" : desc;
        invalidate();
    }

    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
        invalidate();
    }

    /** When set, an axis with no fixed minimum or maximum fits the values now shown. */
    public void setAutoScaleMinMaxEnabled(boolean enabled) {
        mAutoScaleMinMax = enabled;
        invalidate();
    }

    public void setTouchEnabled(boolean enabled) {
        mTouchEnabled = enabled;
    }

    public void setDragEnabled(boolean enabled) {
        mDragEnabled = enabled;
    }

    /** Pinching zooms the x axis. */
    public void setScaleXEnabled(boolean enabled) {
        mScaleXEnabled = enabled;
    }

    /** Kept for the callers; this chart zooms only horizontally. */
    public void setScaleYEnabled(boolean enabled) {
    }

    /** Kept for the callers; this chart zooms only horizontally. */
    public void setPinchZoom(boolean enabled) {
    }

    public void setOnChartGestureListener(OnChartGestureListener l) {
        mGestureListener = l;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener l) {
        mSelectionListener = l;
    }

    /** The view drawn over a highlighted value. */
    public void setMarkerView(MarkerView v) {
        mMarkerView = v;
        invalidate();
    }

    // ---- data ---------------------------------------------------------------------------------

    public void setData(LineData data) {
        mData = data;
        mHighlights = null;
        // The zoom and scroll go back to the whole x range here, whereas MPAndroidChart's setData
        // keeps the current zoom and scroll.
        mVisibleRange = -1f;
        mViewXMin = 0f;
        clampViewport();
        invalidate();
    }

    public LineData getData() {
        return mData;
    }

    /** Call after the data changed, to redraw with the new values. */
    public void notifyDataSetChanged() {
        clampViewport();
        invalidate();
    }

    /** Shows at most this many x indexes at once. */
    public void setVisibleXRangeMaximum(float maxXRange) {
        // The limit is stored here and applies to any later data. MPAndroidChart turns it into a
        // scale limit worked out from the data present at the time of the call.
        mMaxVisibleRange = maxXRange;
        clampViewport();
        invalidate();
    }

    /** Shows at least this many x indexes at once (zooming in stops there). */
    public void setVisibleXRangeMinimum(float minXRange) {
        mMinVisibleRange = minXRange;
        clampViewport();
        invalidate();
    }

    /** Scrolls so that the window starts at this x index (as far as the data allows). */
    public void moveViewToX(float xIndex) {
        mViewXMin = xIndex;
        clampViewport();
        invalidate();
    }

    /** Highlights these values without telling the listener; null removes all highlights. */
    public void highlightValues(Highlight[] highs) {
        mHighlights = highs == null || highs.length == 0 ? null : highs;
        invalidate();
    }

    /** Highlights one value (null: none), telling the listener when asked to. */
    public void highlightValue(Highlight high, boolean callListener) {
        Entry e = null;
        if (high != null && mData != null) e = mData.getEntryForHighlight(high);
        if (e == null) {
            mHighlights = null;
        } else {
            mHighlights = new Highlight[]{high};
        }
        invalidate();
        if (callListener && mSelectionListener != null) {
            if (e == null) {
                mSelectionListener.onNothingSelected();
            } else {
                mSelectionListener.onValueSelected(e, high.getDataSetIndex(), high);
            }
        }
    }

    /** Lets the lines grow in: along x over durationMillisX, up from the bottom over durationMillisY. */
    public void animateXY(int durationMillisX, int durationMillisY) {
        if (mAnimatorX != null) mAnimatorX.cancel();
        if (mAnimatorY != null) mAnimatorY.cancel();
        mAnimatorX = ValueAnimator.ofFloat(0f, 1f);
        mAnimatorX.setDuration(durationMillisX);
        mAnimatorX.addUpdateListener(a -> {
            mPhaseX = (Float) a.getAnimatedValue();
            invalidate();
        });
        mAnimatorY = ValueAnimator.ofFloat(0f, 1f);
        mAnimatorY.setDuration(durationMillisY);
        mAnimatorY.addUpdateListener(a -> {
            mPhaseY = (Float) a.getAnimatedValue();
            invalidate();
        });
        mPhaseX = 0f;
        mPhaseY = 0f;
        mAnimatorX.start();
        mAnimatorY.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mAnimatorX != null) mAnimatorX.end();
        if (mAnimatorY != null) mAnimatorY.end();
    }

    // ---- window -------------------------------------------------------------------------------

    private float xSpan() {
        return mData == null ? 0f : Math.max(mData.getXIndexMax(), 0);
    }

    private float visibleRange() {
        float span = xSpan();
        if (span <= 0f) return 1f;
        float v = mVisibleRange < 0f ? span : mVisibleRange;
        v = Math.min(v, Math.min(mMaxVisibleRange, span));
        v = Math.max(v, Math.min(mMinVisibleRange, span));
        return Math.max(v, Math.min(1f, span));
    }

    private float windowMin() {
        return xSpan() <= 0f ? -0.5f : mViewXMin;
    }

    private void clampViewport() {
        float span = xSpan();
        float range = visibleRange();
        if (mVisibleRange >= 0f) mVisibleRange = range;
        mViewXMin = Math.max(0f, Math.min(mViewXMin, span - range));
    }

    private float xToPx(float x) {
        float inner = mContent.width() - 2 * mInset;
        return mContent.left + mInset + (x - windowMin()) / visibleRange() * inner;
    }

    private float pxPerXUnit() {
        return (mContent.width() - 2 * mInset) / visibleRange();
    }

    private float yToPx(float y) {
        return mContent.bottom - (y - mYMin) / (mYMax - mYMin) * mContent.height();
    }

    private float animatedValue(Entry e) {
        return mYMin + (e.getVal() - mYMin) * mPhaseY;
    }

    private float dp(float v) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, getResources().getDisplayMetrics());
    }

    private boolean isVisibleX(float x) {
        float min = windowMin();
        return x >= min - 0.001f && x <= min + visibleRange() + 0.001f;
    }

    /** Number of entries of a set drawn at the current x animation phase. */
    private int drawnCount(ILineDataSet set) {
        return (int) Math.ceil(set.getEntryCount() * mPhaseX);
    }

    private void computeYRange() {
        // Only the left axis's custom minimum and maximum shape the y range here, and the right
        // axis labels reuse that range. In MPAndroidChart, each axis works out its own range from
        // the data sets bound to it.
        YAxis axis = mAxisLeft;
        float min = Float.MAX_VALUE;
        float max = -Float.MAX_VALUE;
        if (mData != null) {
            if (mAutoScaleMinMax) {
                for (ILineDataSet set : mData.getDataSets()) {
                                        for (int i = 0; i < set.getEntryCount(); i++) {
                        Entry e = set.getEntryForIndex(i);
                        if (e == null || !isVisibleX(e.getXIndex())) continue;
                        min = Math.min(min, e.getVal());
                        max = Math.max(max, e.getVal());
                    }
                }
            }
            if (min == Float.MAX_VALUE) {
                min = mData.getYMin();
                max = mData.getYMax();
            }
        } else {
            min = 0f;
            max = 0f;
        }
        float range = Math.abs(max - min);
        if (range == 0f) range = Math.max(Math.abs(max), 1f);
        if (!axis.isAxisMinCustom()) min = min - range * 0.1f;
        if (!axis.isAxisMaxCustom()) max = max + range * 0.1f;
        if (axis.isAxisMinCustom()) min = axis.getAxisMinimum();
        if (axis.isAxisMaxCustom()) max = axis.getAxisMaximum();
        if (max <= min) {
            if (axis.isAxisMaxCustom() && !axis.isAxisMinCustom()) min = max - 1f;
            else max = min + 1f;
        }
        mYMin = min;
        mYMax = max;
    }

    /** Evenly spaced round values between the axis ends. */
    private float yLabelStep() {
        double raw = (mYMax - mYMin) / (LEFT_AXIS_LABEL_COUNT - 1);
        double magnitude = Math.pow(10, Math.floor(Math.log10(raw)));
        double n = raw / magnitude;
        double step;
        if (n <= 1) step = 1;
        else if (n <= 2) step = 2;
        else if (n <= 5) step = 5;
        else step = 10;
        return (float) (step * magnitude);
    }

    /**
     * Decimals follow the label step, for example a step of 0.25 gives one decimal. Thousands are
     * not grouped here, unlike MPAndroidChart's default axis formatter.
     */
    private String formatY(float value, float step) {
        if (value == 0f) value = 0f; // no "-0"
        int decimals = step >= 1f ? 0 : (int) Math.ceil(-Math.log10(step));
        return String.format(Locale.getDefault(), "%." + decimals + "f", value);
    }

    // ---- drawing ------------------------------------------------------------------------------

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mData == null || mData.getEntryCount() == 0) {
            mTextPaint.setTextAlign(Paint.Align.CENTER);
            mTextPaint.setTextSize(dp(12f));
            mTextPaint.setColor(Color.rgb(247, 189, 51));
            canvas.drawText(mNoDataText, getWidth() / 2f, getHeight() / 2f, mTextPaint);
            return;
        }
        computeYRange();
        float step = yLabelStep();
        computeContent(step);
        if (mContent.width() <= 0 || mContent.height() <= 0) return;

        if (mDrawGridBackground) canvas.drawRect(mContent, mGridBackgroundPaint);
        drawYGridAndAxis(canvas, step);
        drawXGridAndAxis(canvas);

        int saved = canvas.save();
        float margin = dp(6f);
        canvas.clipRect(mContent.left - margin, mContent.top - margin, mContent.right + margin, mContent.bottom);
        List<ILineDataSet> sets = mData.getDataSets();
        for (ILineDataSet set : sets) {
            if (set.getEntryCount() > 0) drawDataSet(canvas, set);
        }
        canvas.restoreToCount(saved);
        for (ILineDataSet set : sets) {
            if (set.getEntryCount() > 0) drawCirclesAndValues(canvas, set);
        }
        drawHighlights(canvas);
        drawYLabels(canvas, step);
        drawXLabels(canvas);
        drawLegend(canvas);
        drawDescription(canvas);
        drawMarkers(canvas);
    }

    private float textHeight(Paint p) {
        Paint.FontMetrics fm = p.getFontMetrics();
        return fm.descent - fm.ascent;
    }

    private void computeContent(float step) {
        float pad = dp(5f);
        float gap = dp(4f);
        float left = pad, right = pad, top = pad, bottom = pad;

        if (mAxisLeft.isEnabled() && mAxisLeft.isDrawLabelsEnabled()) {
            mTextPaint.setTextSize(dp(mAxisLeft.getTextSize()));
            left += maxYLabelWidth(step) + gap;
        }
        if (mAxisRight.isEnabled() && mAxisRight.isDrawLabelsEnabled()) {
            mTextPaint.setTextSize(dp(mAxisRight.getTextSize()));
            right += maxYLabelWidth(step) + gap;
        }
        if (mXAxis.isEnabled() && mXAxis.isDrawLabelsEnabled()) {
            mTextPaint.setTextSize(dp(mXAxis.getTextSize()));
            float w = 0f;
            for (String s : mData.getXVals()) w = Math.max(w, mTextPaint.measureText(s == null ? "" : s));
            float h = textHeight(mTextPaint);
            double a = Math.toRadians(mXAxis.getLabelRotationAngle());
            float extent = (float) (Math.abs(Math.sin(a)) * w + Math.abs(Math.cos(a)) * h) + gap;
            if (mXAxis.getPosition() == XAxis.XAxisPosition.TOP) top += extent;
            else bottom += extent;
        }
        if (mLegend.isEnabled() && hasLegendEntries()) {
            mTextPaint.setTextSize(dp(mLegend.getTextSize()));
            bottom += textHeight(mTextPaint) + gap;
        }
        // a value text above the highest point must still fit
        top = Math.max(top, dp(8f));
        mContent.set(left, top, getWidth() - right, getHeight() - bottom);
        float maxRadius = 0f;
        for (ILineDataSet set : mData.getDataSets()) {
            maxRadius = Math.max(maxRadius, set.isDrawCirclesEnabled() ? set.getCircleRadius() : set.getLineWidth());
        }
        mInset = Math.min(dp(maxRadius + 2f), mContent.width() / 4f);
    }

    private float maxYLabelWidth(float step) {
        float w = 0f;
        for (float v = firstYLabel(step); v <= mYMax + step * 0.001f; v += step) {
            w = Math.max(w, mTextPaint.measureText(formatY(v, step)));
        }
        return w;
    }

    private float firstYLabel(float step) {
        return (float) (Math.ceil(mYMin / step - 0.001) * step);
    }

    private void drawYGridAndAxis(Canvas canvas, float step) {
        if (mAxisLeft.isEnabled() && mAxisLeft.isDrawGridLinesEnabled()) {
            mAxisPaint.setColor(mAxisLeft.getGridColor());
            mAxisPaint.setStrokeWidth(dp(1f));
            for (float v = firstYLabel(step); v <= mYMax + step * 0.001f; v += step) {
                float y = yToPx(v);
                canvas.drawLine(mContent.left, y, mContent.right, y, mAxisPaint);
            }
        }
        if (mAxisLeft.isEnabled() && mAxisLeft.isDrawZeroLineEnabled() && mYMin <= 0f && mYMax >= 0f) {
            mAxisPaint.setColor(mAxisLeft.getZeroLineColor());
            mAxisPaint.setStrokeWidth(dp(1f));
            float y = yToPx(0f);
            canvas.drawLine(mContent.left, y, mContent.right, y, mAxisPaint);
        }
        if (mAxisLeft.isEnabled() && mAxisLeft.isDrawAxisLineEnabled()) {
            mAxisPaint.setColor(mAxisLeft.getAxisLineColor());
            mAxisPaint.setStrokeWidth(dp(1f));
            canvas.drawLine(mContent.left, mContent.top, mContent.left, mContent.bottom, mAxisPaint);
        }
        if (mAxisRight.isEnabled() && mAxisRight.isDrawAxisLineEnabled()) {
            mAxisPaint.setColor(mAxisRight.getAxisLineColor());
            mAxisPaint.setStrokeWidth(dp(1f));
            canvas.drawLine(mContent.right, mContent.top, mContent.right, mContent.bottom, mAxisPaint);
        }
    }

    private int xLabelModulus() {
        mTextPaint.setTextSize(dp(mXAxis.getTextSize()));
        float w = 0f;
        for (String s : mData.getXVals()) w = Math.max(w, mTextPaint.measureText(s == null ? "" : s));
        float h = textHeight(mTextPaint);
        double a = Math.toRadians(mXAxis.getLabelRotationAngle());
        float along = (float) (Math.abs(Math.cos(a)) * w + Math.abs(Math.sin(a)) * h) + dp(4f);
        return Math.max(1, (int) Math.ceil(along / pxPerXUnit()));
    }

    private void drawXGridAndAxis(Canvas canvas) {
        if (!mXAxis.isEnabled()) return;
        boolean top = mXAxis.getPosition() == XAxis.XAxisPosition.TOP;
        if (mXAxis.isDrawGridLinesEnabled()) {
            mAxisPaint.setColor(mXAxis.getGridColor());
            mAxisPaint.setStrokeWidth(dp(1f));
            int mod = xLabelModulus();
            float min = windowMin();
            for (int i = (int) Math.ceil(min); i <= min + visibleRange(); i++) {
                if (i % mod != 0) continue;
                float x = xToPx(i);
                canvas.drawLine(x, mContent.top, x, mContent.bottom, mAxisPaint);
            }
        }
        if (mXAxis.isDrawAxisLineEnabled()) {
            mAxisPaint.setColor(mXAxis.getAxisLineColor());
            mAxisPaint.setStrokeWidth(dp(1f));
            float y = top ? mContent.top : mContent.bottom;
            canvas.drawLine(mContent.left, y, mContent.right, y, mAxisPaint);
        }
    }

    private void drawDataSet(Canvas canvas, ILineDataSet set) {
        int count = Math.min(drawnCount(set), set.getEntryCount());
        if (count <= 0) return;
        float[] xs = new float[count];
        float[] ys = new float[count];
        int n = 0;
        float min = windowMin() - 1f;
        float max = windowMin() + visibleRange() + 1f;
        for (int i = 0; i < count; i++) {
            Entry e = set.getEntryForIndex(i);
            if (e == null) continue;
            // one point beyond each edge keeps the line running out of the window
            if (e.getXIndex() < min && i + 1 < count && set.getEntryForIndex(i + 1) != null
                    && set.getEntryForIndex(i + 1).getXIndex() < min) continue;
            if (e.getXIndex() > max && n > 0 && set.getEntryForIndex(i - 1) != null
                    && set.getEntryForIndex(i - 1).getXIndex() > max) break;
            xs[n] = xToPx(e.getXIndex());
            ys[n] = yToPx(animatedValue(e));
            n++;
        }
        if (n == 0) return;

        mPath.reset();
        mPath.moveTo(xs[0], ys[0]);
        if (set.getMode() == com.github.mikephil.charting.data.LineDataSet.Mode.CUBIC_BEZIER) {
            float k = set.getCubicIntensity();
            for (int i = 1; i < n; i++) {
                int pp = Math.max(i - 2, 0);
                int nx = Math.min(i + 1, n - 1);
                float c1x = xs[i - 1] + (xs[i] - xs[pp]) * k;
                float c1y = ys[i - 1] + (ys[i] - ys[pp]) * k;
                float c2x = xs[i] - (xs[nx] - xs[i - 1]) * k;
                float c2y = ys[i] - (ys[nx] - ys[i - 1]) * k;
                mPath.cubicTo(c1x, c1y, c2x, c2y, xs[i], ys[i]);
            }
        } else {
            for (int i = 1; i < n; i++) mPath.lineTo(xs[i], ys[i]);
        }

        if (set.isDrawFilledEnabled() && n > 1) {
            mFillPath.set(mPath);
            mFillPath.lineTo(xs[n - 1], mContent.bottom);
            mFillPath.lineTo(xs[0], mContent.bottom);
            mFillPath.close();
            Drawable d = set.getFillDrawable();
            if (d != null) {
                int s = canvas.save();
                canvas.clipPath(mFillPath);
                d.setBounds((int) mContent.left, (int) mContent.top, (int) mContent.right, (int) mContent.bottom);
                d.draw(canvas);
                canvas.restoreToCount(s);
            } else {
                mFillPaint.setColor(set.getFillColor());
                mFillPaint.setAlpha(set.getFillAlpha());
                canvas.drawPath(mFillPath, mFillPaint);
            }
        }

        if (n > 1) {
            mLinePaint.setColor(set.getColor());
            mLinePaint.setStrokeWidth(dp(set.getLineWidth()));
            canvas.drawPath(mPath, mLinePaint);
        }
    }

    private void drawCirclesAndValues(Canvas canvas, ILineDataSet set) {
        int count = Math.min(drawnCount(set), set.getEntryCount());
        float radius = dp(set.getCircleRadius());
        mTextPaint.setTextSize(dp(set.getValueTextSize()));
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setColor(set.getValueTextColor());
        for (int i = 0; i < count; i++) {
            Entry e = set.getEntryForIndex(i);
            if (e == null || !isVisibleX(e.getXIndex())) continue;
            float x = xToPx(e.getXIndex());
            float y = yToPx(animatedValue(e));
            if (y < mContent.top - radius || y > mContent.bottom + radius) continue;
            if (set.isDrawCirclesEnabled()) {
                mCirclePaint.setColor(set.getCircleColor());
                canvas.drawCircle(x, y, radius, mCirclePaint);
                if (set.isDrawCircleHoleEnabled() && radius > dp(1.5f)) {
                    mCirclePaint.setColor(set.getCircleHoleColor());
                    canvas.drawCircle(x, y, radius / 2f, mCirclePaint);
                }
            }
            // Values are drawn here however many entries are shown. MPAndroidChart stops drawing
            // values once more entries than its maximum visible count (100 by default) would show.
            if (set.isDrawValuesEnabled()) {
                float lift = (set.isDrawCirclesEnabled() ? radius : 0f) + dp(3f);
                canvas.drawText(formatValue(e.getVal()), x, y - lift, mTextPaint);
            }
        }
    }

    /**
     * Values get at most one decimal and no digit grouping here. MPAndroidChart's default
     * formatter groups thousands and picks its decimals from the data's value range.
     */
    private String formatValue(float v) {
        if (v == Math.rint(v)) return String.format(Locale.getDefault(), "%.0f", v);
        return String.format(Locale.getDefault(), "%.1f", v);
    }

    private void drawHighlights(Canvas canvas) {
        if (mHighlights == null) return;
        for (Highlight h : mHighlights) {
            ILineDataSet set = mData.getDataSetByIndex(h.getDataSetIndex());
            if (set == null) continue;
            Entry e = set.getEntryForXIndex(h.getXIndex());
            if (e == null || !isVisibleX(e.getXIndex())) continue;
            float x = xToPx(e.getXIndex());
            float y = yToPx(animatedValue(e));
            mAxisPaint.setColor(set.getHighLightColor());
            mAxisPaint.setStrokeWidth(Math.max(1f, dp(set.getHighlightLineWidth())));
            if (set.isVerticalHighlightIndicatorEnabled()) {
                canvas.drawLine(x, mContent.top, x, mContent.bottom, mAxisPaint);
            }
            if (set.isHorizontalHighlightIndicatorEnabled()) {
                canvas.drawLine(mContent.left, y, mContent.right, y, mAxisPaint);
            }
        }
    }

    private void drawYLabels(Canvas canvas, float step) {
        float gap = dp(4f);
        drawYLabelsOf(canvas, mAxisLeft, step, mContent.left - gap, Paint.Align.RIGHT);
        // The right axis labels use the step and range computed for the left axis. In
        // MPAndroidChart, the right axis labels its own range.
        drawYLabelsOf(canvas, mAxisRight, step, mContent.right + gap, Paint.Align.LEFT);
    }

    private void drawYLabelsOf(Canvas canvas, YAxis axis, float step, float x, Paint.Align align) {
        if (!axis.isEnabled() || !axis.isDrawLabelsEnabled()) return;
        mTextPaint.setTextSize(dp(axis.getTextSize()));
        mTextPaint.setColor(axis.getTextColor());
        mTextPaint.setTextAlign(align);
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        float center = -(fm.ascent + fm.descent) / 2f;
        for (float v = firstYLabel(step); v <= mYMax + step * 0.001f; v += step) {
            canvas.drawText(formatY(v, step), x, yToPx(v) + center, mTextPaint);
        }
    }

    private void drawXLabels(Canvas canvas) {
        if (!mXAxis.isEnabled() || !mXAxis.isDrawLabelsEnabled()) return;
        List<String> labels = mData.getXVals();
        int mod = xLabelModulus();
        mTextPaint.setTextSize(dp(mXAxis.getTextSize()));
        mTextPaint.setColor(mXAxis.getTextColor());
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        boolean top = mXAxis.getPosition() == XAxis.XAxisPosition.TOP;
        float angle = mXAxis.getLabelRotationAngle();
        float sin = (float) Math.sin(Math.toRadians(angle));
        float gap = dp(4f);
        float anchorY = top ? mContent.top - gap : mContent.bottom + gap;
        float min = windowMin();
        for (int i = Math.max(0, (int) Math.ceil(min)); i <= min + visibleRange() && i < labels.size(); i++) {
            if (i % mod != 0) continue;
            String label = labels.get(i);
            if (label == null || label.isEmpty()) continue;
            float x = xToPx(i);
            if (angle % 360f == 0f) {
                mTextPaint.setTextAlign(Paint.Align.CENTER);
                float y = top ? anchorY - fm.descent : anchorY - fm.ascent;
                canvas.drawText(label, x, y, mTextPaint);
            } else {
                // the end of the text that is turned towards the chart touches the axis
                boolean endAtAxis = (sin < 0) != top;
                mTextPaint.setTextAlign(endAtAxis ? Paint.Align.RIGHT : Paint.Align.LEFT);
                int s = canvas.save();
                canvas.rotate(angle, x, anchorY);
                canvas.drawText(label, x, anchorY - (fm.ascent + fm.descent) / 2f, mTextPaint);
                canvas.restoreToCount(s);
            }
        }
    }

    private boolean hasLegendEntries() {
        for (ILineDataSet set : mData.getDataSets()) {
            if (set.getLabel() != null && !set.getLabel().isEmpty()) return true;
        }
        return false;
    }

    private void drawLegend(Canvas canvas) {
        if (!mLegend.isEnabled() || !hasLegendEntries()) return;
        mTextPaint.setTextSize(dp(mLegend.getTextSize()));
        mTextPaint.setColor(mLegend.getTextColor());
        mTextPaint.setTextAlign(Paint.Align.LEFT);
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        float form = dp(8f);
        float x = dp(5f);
        float baseline = getHeight() - dp(5f) - fm.descent;
        float centerY = baseline + (fm.ascent + fm.descent) / 2f;
        for (ILineDataSet set : mData.getDataSets()) {
            String label = set.getLabel();
            if (label == null || label.isEmpty()) continue;
            mFillPaint.setColor(set.getColor());
            canvas.drawRect(x, centerY - form / 2f, x + form, centerY + form / 2f, mFillPaint);
            x += form + dp(3f);
            canvas.drawText(label, x, baseline, mTextPaint);
            x += mTextPaint.measureText(label) + dp(8f);
        }
    }

    private void drawDescription(Canvas canvas) {
        if (mDescription.isEmpty()) return;
        mTextPaint.setTextSize(dp(8f));
        mTextPaint.setColor(Color.BLACK);
        mTextPaint.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText(mDescription, getWidth() - dp(5f), getHeight() - dp(5f) - mTextPaint.getFontMetrics().descent, mTextPaint);
    }

    private void drawMarkers(Canvas canvas) {
        if (mMarkerView == null || mHighlights == null) return;
        for (Highlight h : mHighlights) {
            Entry e = mData.getEntryForHighlight(h);
            if (e == null || !isVisibleX(e.getXIndex())) continue;
            float x = xToPx(e.getXIndex());
            float y = yToPx(animatedValue(e));
            mMarkerView.refreshContent(e, h);
            mMarkerView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            mMarkerView.layout(0, 0, mMarkerView.getMeasuredWidth(), mMarkerView.getMeasuredHeight());
            // moved as little as needed to stay inside the chart
            int dx = mMarkerView.getXOffset(x);
            int dy = mMarkerView.getYOffset(y);
            float left = Math.max(0f, Math.min(x + dx, getWidth() - mMarkerView.getWidth()));
            float top = Math.max(0f, Math.min(y + dy, getHeight() - mMarkerView.getHeight()));
            int saved = canvas.save();
            canvas.translate(left, top);
            mMarkerView.draw(canvas);
            canvas.restoreToCount(saved);
        }
    }

    // ---- touch --------------------------------------------------------------------------------

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mTouchEnabled || mData == null) return false;
        return mTouchListener.onTouch(this, event);
    }

    /** The highlight for the value nearest to a touch point, or null outside the chart area. */
    public Highlight getHighlightByTouchPoint(float x, float y) {
        if (mData == null || mContent.isEmpty()) return null;
        float slack = dp(20f);
        if (x < mContent.left - slack || x > mContent.right + slack
                || y < mContent.top - slack || y > mContent.bottom + slack) return null;
        float bestDx = Float.MAX_VALUE;
        float bestDy = Float.MAX_VALUE;
        Highlight best = null;
        List<ILineDataSet> sets = mData.getDataSets();
        for (int d = 0; d < sets.size(); d++) {
            ILineDataSet set = sets.get(d);
                        for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                if (e == null || !isVisibleX(e.getXIndex())) continue;
                float dx = Math.abs(xToPx(e.getXIndex()) - x);
                float dy = Math.abs(yToPx(e.getVal()) - y);
                if (dx < bestDx - 0.5f || (Math.abs(dx - bestDx) <= 0.5f && dy < bestDy)) {
                    bestDx = dx;
                    bestDy = dy;
                    best = new Highlight(e.getXIndex(), d);
                }
            }
        }
        return best;
    }

    private void requestParentKeepsTouch(boolean keep) {
        ViewParent parent = getParent();
        if (parent != null) parent.requestDisallowInterceptTouchEvent(keep);
    }

    /** Taps highlight values; dragging scrolls and pinching zooms the x window. */
    private class LineChartTouchListener extends ChartTouchListener implements ScaleGestureDetector.OnScaleGestureListener {

        private final GestureDetector mDetector;
        private final ScaleGestureDetector mScaleDetector;
        private MotionEvent mCurrent;

        LineChartTouchListener(Context context) {
            mDetector = new GestureDetector(context, this);
            mScaleDetector = new ScaleGestureDetector(context, this);
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            mCurrent = event;
            int action = event.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN) {
                if (mGestureListener != null) mGestureListener.onChartGestureStart(event, mLastGesture);
                mLastGesture = ChartGesture.NONE;
                if (mDragEnabled && visibleRange() < xSpan()) requestParentKeepsTouch(true);
            }
            if (mScaleXEnabled) mScaleDetector.onTouchEvent(event);
            mDetector.onTouchEvent(event);
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                requestParentKeepsTouch(false);
                if (mGestureListener != null) mGestureListener.onChartGestureEnd(event, mLastGesture);
            }
            return true;
        }

        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // Dragging only scrolls here. MPAndroidChart, with highlight-per-drag on by default,
            // moves the highlight with the finger when the chart cannot scroll.
            if (!mDragEnabled || mScaleDetector.isInProgress()) return false;
            float before = mViewXMin;
            mViewXMin += distanceX / pxPerXUnit();
            clampViewport();
            if (mViewXMin != before) {
                mLastGesture = ChartGesture.DRAG;
                invalidate();
                if (mGestureListener != null) mGestureListener.onChartTranslate(e2, -distanceX, -distanceY);
            }
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            mLastGesture = ChartGesture.SINGLE_TAP;
            if (mGestureListener != null) mGestureListener.onChartSingleTapped(e);
            Highlight h = getHighlightByTouchPoint(e.getX(), e.getY());
            Highlight current = mHighlights == null ? null : mHighlights[0];
            if (h == null || h.equalTo(current)) {
                highlightValue(null, true);
            } else {
                highlightValue(h, true);
            }
            return true;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            // The gesture is only reported here. MPAndroidChart by default also zooms in around a
            // double tap.
            mLastGesture = ChartGesture.DOUBLE_TAP;
            if (mGestureListener != null) mGestureListener.onChartDoubleTapped(e);
            return true;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            mLastGesture = ChartGesture.LONG_PRESS;
            if (mGestureListener != null) mGestureListener.onChartLongPressed(e);
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // A fling is only reported here and the window stops with the finger. MPAndroidChart
            // by default keeps scrolling and slows down after a fling.
            mLastGesture = ChartGesture.FLING;
            if (mGestureListener != null) mGestureListener.onChartFling(e1, e2, velocityX, velocityY);
            return true;
        }

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            float factor = detector.getScaleFactor();
            if (factor <= 0f) return false;
            float focusPx = detector.getFocusX();
            float focusX = windowMin() + (focusPx - mContent.left - mInset) / pxPerXUnit();
            float range = visibleRange();
            mVisibleRange = range / factor;
            clampViewport();
            float newRange = visibleRange();
            mViewXMin = focusX - (focusPx - mContent.left - mInset) / pxPerXUnit();
            clampViewport();
            if (newRange != range) {
                mLastGesture = ChartGesture.X_ZOOM;
                invalidate();
                if (mGestureListener != null) mGestureListener.onChartScale(mCurrent, range / newRange, 1f);
            }
            return true;
        }

        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            return true;
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {
        }
    }
}
