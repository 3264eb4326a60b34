// Small replacement for GlowNeonButton (com.smb.glowbutton.NeonButton), written from the app's calls.
package com.smb.glowbutton;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * A rounded outline with a soft glow around it (the theme's accent colour) and an optional text
 * (android:text) in the middle. The app shows and hides it to mark the selected item.
 */
public class NeonButton extends View {

    private final Paint mGlowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private final float mGlowRadius;
    private final float mCornerRadius;
    private CharSequence mText = "";

    public NeonButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NeonButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        mGlowRadius = 6f * density;
        mCornerRadius = 12f * density;

        int color = Color.rgb(0x00, 0xE5, 0xFF);
        TypedValue accent = new TypedValue();
        if (context.getTheme().resolveAttribute(android.R.attr.colorAccent, accent, true)
                && accent.type >= TypedValue.TYPE_FIRST_COLOR_INT && accent.type <= TypedValue.TYPE_LAST_COLOR_INT) {
            color = accent.data;
        }
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
            CharSequence text = a.getText(0);
            if (text != null) mText = text;
            a.recycle();
        }

        mGlowPaint.setStyle(Paint.Style.STROKE);
        mGlowPaint.setStrokeWidth(3f * density);
        mGlowPaint.setColor(color);
        mGlowPaint.setMaskFilter(new BlurMaskFilter(mGlowRadius, BlurMaskFilter.Blur.NORMAL));
        mLinePaint.setStyle(Paint.Style.STROKE);
        mLinePaint.setStrokeWidth(1.5f * density);
        mLinePaint.setColor(color);
        mTextPaint.setColor(color);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(14f * getResources().getDisplayMetrics().scaledDensity);
        // the blur of the glow needs software drawing
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float inset = mGlowRadius + mGlowPaint.getStrokeWidth();
        mRect.set(inset, inset, getWidth() - inset, getHeight() - inset);
        if (mRect.width() <= 0 || mRect.height() <= 0) return;
        float r = Math.min(mCornerRadius, mRect.height() / 2f);
        canvas.drawRoundRect(mRect, r, r, mGlowPaint);
        canvas.drawRoundRect(mRect, r, r, mLinePaint);
        if (mText.length() > 0) {
            Paint.FontMetrics fm = mTextPaint.getFontMetrics();
            canvas.drawText(mText, 0, mText.length(), mRect.centerX(), mRect.centerY() - (fm.ascent + fm.descent) / 2f, mTextPaint);
        }
    }
}
