/*
 * Text span that paints its characters over a rounded rectangle in a chosen background color, with
 * a chosen text color.
 */
package com.ralvodor.gofitness.util;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

public class RoundedBackgroundSpan extends ReplacementSpan
{
    private int backgroundColor;
    private int textColor;
    private int CORNER_RADIUS;

    public RoundedBackgroundSpan(int backgroundColor, int textColor,int cirleRadiu)
    {
        super();
        this.backgroundColor = backgroundColor;
        this.textColor = textColor;
        this.CORNER_RADIUS  = cirleRadiu;
    }

    private float measureText(Paint paint, CharSequence charSequence, int start, int end)
    {
        return paint.measureText(charSequence, start, end);
    }

    @Override
    public void draw(Canvas canvas, CharSequence charSequence, int start, int end, float x, int top, int y, int bottom, Paint paint)
    {
        // The rectangle spans exactly the measured text width and the full line height, from top
        // to bottom, with no padding.
        RectF rect = new RectF(x, top, x + measureText(paint, charSequence, start, end), bottom);
        paint.setColor(backgroundColor);
        canvas.drawRoundRect(rect, CORNER_RADIUS, CORNER_RADIUS, paint);
        // The paint is left set to textColor after drawing.
        paint.setColor(textColor);
        canvas.drawText(charSequence, start, end, x, y, paint);
    }

    @Override
    public int getSize(Paint paint, CharSequence charSequence, int start, int end, Paint.FontMetricsInt fm)
    {
        // Reports the same measured width used in draw, rounded to whole pixels; fm is not
        // changed, so line height stays as the surrounding text sets it.
        return Math.round(paint.measureText(charSequence, start, end));
    }
}
