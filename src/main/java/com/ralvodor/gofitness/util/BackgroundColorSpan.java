package com.ralvodor.gofitness.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.LineBackgroundSpan;
import android.widget.TextView;

import com.talranex.glazy.Utils;

/**
 * A rounded background behind each line of a text, wider than the text by a padding on every
 * side. The TextView needs a shadow layer of the padding's radius (setShadowLayer(padding, 0, 0,
 * 0)) and the same padding, or the edges are clipped. The static helpers colour the titles of the
 * questionnaire and paywall screens.
 */
public class BackgroundColorSpan implements LineBackgroundSpan {

    public static final int ALIGN_START = 0;
    public static final int ALIGN_CENTER = 1;

    private final int backgroundColor;
    private final float padding;
    private final int radius;
    private int alignment = ALIGN_START;
    private final RectF rect = new RectF();

    public BackgroundColorSpan(int backgroundColor, float padding, int radius) {
        this.backgroundColor = backgroundColor;
        this.padding = padding;
        this.radius = radius;
    }

    /**
     * ALIGN_START or ALIGN_CENTER, as the text is aligned in its TextView.
     */
    public void setAlignment(int alignment) {
        this.alignment = alignment;
    }

    @Override
    public void drawBackground(Canvas canvas, Paint paint, int left, int right, int top, int baseline, int bottom,
                               CharSequence text, int start, int end, int lineNumber) {
        int lineEnd = end;
        while (lineEnd > start && Character.isWhitespace(text.charAt(lineEnd - 1))) {
            lineEnd--;
        }
        if (lineEnd == start) {
            return;
        }
        float width = paint.measureText(text, start, lineEnd);
        float x = alignment == ALIGN_CENTER ? left + (right - left - width) / 2f : left;
        rect.set(x - padding, top - padding, x + width + padding, bottom + padding);
        int textColor = paint.getColor();
        paint.setColor(backgroundColor);
        canvas.drawRoundRect(rect, radius, radius, paint);
        paint.setColor(textColor);
    }

    /**
     * Shows text with its first occurrence of word in color; with withBackground the word gets a
     * rounded background of that color instead.
     */
    public static void setTextBeautyOnlyWord(Context context, TextView textView, String text, String word, int color, boolean withBackground) {
        textView.setText(colorWord(context, textView, text, text.indexOf(word), word, color, withBackground));
    }

    /**
     * As setTextBeautyOnlyWord, for titles whose word stands at the end: its last occurrence is
     * coloured.
     */
    public static void setTextBeautyOnlyWordR(Context context, TextView textView, String text, String word, int color, boolean withBackground) {
        textView.setText(colorWord(context, textView, text, text.lastIndexOf(word), word, color, withBackground));
    }

    /**
     * Shows the whole text in color; with withBackground, on a rounded background of that color.
     */
    public static void setTextBeauty(Context context, TextView textView, String text, int color, boolean withBackground) {
        SpannableString spannable = new SpannableString(text);
        if (withBackground) {
            int padding = Utils.dpToPx(context, 4);
            textView.setShadowLayer(padding, 0, 0, 0);
            spannable.setSpan(new BackgroundColorSpan(color, padding, Utils.dpToPx(context, 5)), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            spannable.setSpan(new ForegroundColorSpan(color), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setText(spannable);
    }

    private static SpannableString colorWord(Context context, TextView textView, String text, int index, String word, int color, boolean withBackground) {
        SpannableString spannable = new SpannableString(text);
        if (index >= 0 && !word.isEmpty()) {
            Object span = withBackground
                    ? new RoundedBackgroundSpan(color, textView.getCurrentTextColor(), Utils.dpToPx(context, 5))
                    : new ForegroundColorSpan(color);
            spannable.setSpan(span, index, index + word.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }
}
