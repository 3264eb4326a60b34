package com.ralvodor.gofitness.fragments.more.profile.bodyArea.drawUtils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws one straight line over the body figure, from (startX, startY) to (endX, endY) in this
 * view's pixels. init sets the ends and redraws; equal ends draw nothing visible.
 */
public class PathView extends View {

    private Paint paint;
    private float startX, startY, endX, endY;

    public PathView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    private void initPaint() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(getResources().getDisplayMetrics().density * 2);
        paint.setStyle(Paint.Style.STROKE);
    }

    public void init(float startX, float startY, float endX, float endY) {
        this.startX = startX;
        this.startY = startY;
        this.endX = endX;
        this.endY = endY;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawLine(startX, startY, endX, endY, paint);
    }
}
