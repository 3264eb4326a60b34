// Small replacement for ProgressViewsLib (com.natasa.progressviews.CircleProgressBar), written from the app's calls.
package com.natasa.progressviews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * A ring filled clockwise from a start angle in proportion to the progress, with a text in the
 * middle. The app's callers count progress from 0 to 1000 (see LoadingWorkout and ProgressCalc), so
 * 1000 is the full ring.
 */
public class CircleProgressBar extends View {

    private static final float MAX_PROGRESS = 1000f;

    private float mProgress = 0f;
    private int mStartPositionInDegrees = -90;
    private String mText = "";
    private final Paint mBackgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mCircle = new RectF();
    private final float mStrokeWidth;

    public CircleProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mStrokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6f, getResources().getDisplayMetrics());
        mBackgroundPaint.setStyle(Paint.Style.STROKE);
        mBackgroundPaint.setStrokeWidth(mStrokeWidth);
        mBackgroundPaint.setColor(0x33808080);
        mProgressPaint.setStyle(Paint.Style.STROKE);
        mProgressPaint.setStrokeWidth(mStrokeWidth);
        mProgressPaint.setColor(Color.rgb(0x2E, 0x9C, 0xFF));
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setColor(Color.rgb(0x21, 0x21, 0x21));
        mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 20f, getResources().getDisplayMetrics()));
    }

    public void setProgress(float progress) {
        mProgress = Math.max(0f, progress);
        invalidate();
    }

    public float getProgress() {
        return mProgress;
    }

    /** Angle the fill starts at; -90 is the top. */
    public void setStartPositionInDegrees(int degrees) {
        mStartPositionInDegrees = degrees;
        invalidate();
    }

    public void setRoundEdgeProgress(boolean roundEdge) {
        mProgressPaint.setStrokeCap(roundEdge ? Paint.Cap.ROUND : Paint.Cap.BUTT);
        invalidate();
    }

    public void setProgressColor(int color) {
        mProgressPaint.setColor(color);
        invalidate();
    }

    public void setText(String text) {
        mText = text == null ? "" : text;
        invalidate();
    }

    /** Text size in pixels. */
    public void setTextSize(float size) {
        mTextPaint.setTextSize(size);
        invalidate();
    }

    public void setTextTypeFace(Typeface typeface) {
        mTextPaint.setTypeface(typeface);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        float d = Math.min(w, h) - mStrokeWidth;
        if (d <= 0) return;
        float cx = getPaddingLeft() + w / 2f;
        float cy = getPaddingTop() + h / 2f;
        mCircle.set(cx - d / 2f, cy - d / 2f, cx + d / 2f, cy + d / 2f);
        canvas.drawArc(mCircle, 0, 360, false, mBackgroundPaint);
        float sweep = 360f * Math.min(mProgress, MAX_PROGRESS) / MAX_PROGRESS;
        if (sweep > 0f) canvas.drawArc(mCircle, mStartPositionInDegrees, sweep, false, mProgressPaint);
        if (!mText.isEmpty()) {
            Paint.FontMetrics fm = mTextPaint.getFontMetrics();
            canvas.drawText(mText, cx, cy - (fm.ascent + fm.descent) / 2f, mTextPaint);
        }
    }
}
