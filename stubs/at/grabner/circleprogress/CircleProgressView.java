// Small replacement for Circle-Progress-View (at.grabner.circleprogress), written from the app's calls.
package at.grabner.circleprogress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * A ring that shows a value, or spins as a busy indicator: a bar of a given length running round the
 * ring at a given speed. Its centre shows a text or the percentage ({@link TextMode}).
 */
public class CircleProgressView extends View {

    /** Told when the shown value changes. */
    public interface OnProgressChangedListener {
        void onProgressChanged(float value);
    }

    private float mValue = 0f;
    private final float mMaxValue = 100f;
    private boolean mSpinning = false;
    private float mSpinSpeed = 2.8f;           // degrees per frame of 1/60 s
    private float mSpinningBarLength = 42f;    // degrees
    private float mSpinAngle = 0f;
    private long mLastFrame = 0L;
    private boolean mShowTextWhileSpinning = false;
    private TextMode mTextMode = TextMode.PERCENT;
    private String mText = "";

    private final Paint mRimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mBarPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mCircle = new RectF();
    private final float mBarWidth;

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mBarWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6f, getResources().getDisplayMetrics());
        mRimPaint.setStyle(Paint.Style.STROKE);
        mRimPaint.setStrokeWidth(mBarWidth);
        mRimPaint.setColor(0x30808080);
        mBarPaint.setStyle(Paint.Style.STROKE);
        mBarPaint.setStrokeWidth(mBarWidth);
        mBarPaint.setStrokeCap(Paint.Cap.ROUND);
        mBarPaint.setColor(Color.rgb(0x5F, 0xA8, 0xD3));
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setColor(Color.BLACK);
    }

    /** The value is never changed here, so the listener is never told. */
    public void setOnProgressChangedListener(OnProgressChangedListener listener) {
    }

    /** Starts the busy animation. */
    public void spin() {
        mSpinning = true;
        mLastFrame = 0L;
        invalidate();
    }

    /** Degrees the bar moves per frame (of 1/60 s). */
    public void setSpinSpeed(float spinSpeed) {
        mSpinSpeed = spinSpeed;
    }

    /** Length of the spinning bar in degrees. */
    public void setSpinningBarLength(float barLength) {
        mSpinningBarLength = barLength;
        invalidate();
    }

    public void setShowTextWhileSpinning(boolean showTextWhileSpinning) {
        mShowTextWhileSpinning = showTextWhileSpinning;
        invalidate();
    }

    public void setText(String text) {
        mText = text == null ? "" : text;
        invalidate();
    }

    public void setTextMode(TextMode textMode) {
        mTextMode = textMode;
        invalidate();
    }

    public void setTextTypeface(Typeface typeface) {
        mTextPaint.setTypeface(typeface);
        invalidate();
    }

    private String centreText() {
        switch (mTextMode) {
            case TEXT:
                return mText;
            default:
                return Math.round(mMaxValue == 0f ? 0f : mValue / mMaxValue * 100f) + "%";
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        float d = Math.min(w, h) - mBarWidth;
        if (d <= 0) return;
        float cx = getPaddingLeft() + w / 2f;
        float cy = getPaddingTop() + h / 2f;
        mCircle.set(cx - d / 2f, cy - d / 2f, cx + d / 2f, cy + d / 2f);
        canvas.drawArc(mCircle, 0, 360, false, mRimPaint);

        if (mSpinning) {
            long now = SystemClock.uptimeMillis();
            if (mLastFrame != 0L) {
                mSpinAngle = (mSpinAngle + mSpinSpeed * (now - mLastFrame) / (1000f / 60f)) % 360f;
            }
            mLastFrame = now;
            canvas.drawArc(mCircle, mSpinAngle - 90f, mSpinningBarLength, false, mBarPaint);
            // keeps turning while it is drawn
            postInvalidateOnAnimation();
        } else {
            float sweep = mMaxValue == 0f ? 0f : 360f * mValue / mMaxValue;
            canvas.drawArc(mCircle, -90f, sweep, false, mBarPaint);
        }

        if (!mSpinning || mShowTextWhileSpinning) {
            String text = centreText();
            if (!text.isEmpty()) {
                mTextPaint.setTextSize(d / 4f);
                Paint.FontMetrics fm = mTextPaint.getFontMetrics();
                canvas.drawText(text, cx, cy - (fm.ascent + fm.descent) / 2f, mTextPaint);
            }
        }
    }
}
