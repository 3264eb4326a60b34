/*
 * Draws a horizontal bar of equal rounded segments filled according to the drawable level. The
 * level, 0 to 10000, becomes a 0 to 1 progress. Segments wholly before that point are painted in
 * the foreground color, the segment containing it is filled up to that point, and later segments
 * use the background color. Every segment also gets a 2 px stroke in the third color.
 */
package com.ralvodor.gofitness.fragments.trainingHome.workout.wallPlayer.util;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

public class ProgressDrawable extends Drawable {

    private final int mForeground;
    private final int mBackground;
    private int numberOfSegments;
    private final Paint mPaint = new Paint();
    private final RectF mSegment = new RectF();
    Paint strokePaint = new Paint();
    private int anotherColor;

    public ProgressDrawable(int foreground, int background, int anotherColor) {
        super();
        mForeground = foreground;
        mBackground = background;
        this.anotherColor = anotherColor;
    }

    public void draw(Canvas canvas) {
        final float progress = getLevel() / 10000f;
        final Rect bounds = getBounds();

        // Gaps are a tenth of the height; for example, 400 wide, 20 high and 4 segments give
        // spacing 2 and size (400 - 6) / 4 = 98.5.
        final float spacing = bounds.height() / 10f;
        final float size = (bounds.width() - (numberOfSegments - 1) * spacing) / numberOfSegments;

        mSegment.set(0, 0, size, bounds.height());
        mPaint.setColor(mForeground);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(anotherColor);
        strokePaint.setStrokeWidth(2);

        for (int i = 0; i < numberOfSegments; i++) {
            // With 4 segments and level 6000, progress 0.6 falls in segment 2 (0.5 to 0.75), whose
            // fill ends 0.4 of the way across. At an exact boundary such as 0.5, both neighbours
            // match: the first is drawn full and the second empty.
            if (i/(float) numberOfSegments <= progress
                    && progress <= (i + 1)/(float) numberOfSegments) {
                mPaint.setColor(mBackground);
                canvas.drawRoundRect(new RectF(mSegment.left, mSegment.top, mSegment.right, mSegment.bottom), 10, 10, mPaint);

                mPaint.setColor(mForeground);
                float right = mSegment.left + size * numberOfSegments * (progress - i/(float) numberOfSegments);
                canvas.drawRoundRect(new RectF(mSegment.left, mSegment.top, right, mSegment.bottom), 10, 10, mPaint);
                canvas.drawRoundRect(new RectF(mSegment.left, mSegment.top, mSegment.right, mSegment.bottom), 10, 10, strokePaint);

                // From here on mPaint stays background, so every later segment draws unfilled.
                mPaint.setColor(mBackground);
            } else {
                canvas.drawRoundRect(mSegment, 10, 10, mPaint);
                canvas.drawRoundRect(new RectF(mSegment.left, mSegment.top, mSegment.right, mSegment.bottom), 10, 10, strokePaint);
            }
            mSegment.offset(mSegment.width() + spacing, 0);
        }
    }

    /**
     * invalidateSelf triggers a redraw with the new level, and returning true reports that the
     * drawable changed.
     */
    protected boolean onLevelChange(int level) {
        invalidateSelf();
        return true;
    }

    public void setAlpha(int alpha) {
    }

    public void setColorFilter(ColorFilter cf) {
    }

    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    /**
     * Must be set before the first draw; with 0 the loop draws nothing.
     */
    public void setNumberOfSegments(final int numberOfSegments) {
        this.numberOfSegments = numberOfSegments;
    }

}
