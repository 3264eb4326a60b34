/*
 * Draws an animated curved stroke between two points, with a small white circle at each end,
 * colored by a gradient that runs from the first point to the second. init must run first, because
 * it builds the path, the paints and the path length that onDraw and setPhase read. init then
 * starts an animator that calls setPhase repeatedly. Each call swaps in a new dash effect and
 * redraws, so over one second the curve grows from the first point to the second.
 */
package com.ralvodor.gofitness.fragments.more.profile.graphProfile.designe;

import com.talranex.glazy.Utils;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.PathMeasure;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

public class LineAnimate extends View {

    Path path;
    Paint paint, paintCircle, paintCircleStroke;
    /**
     * Length of the curve in pixels, measured once in init. It serves as both the dash length and
     * the gap length.
     */
    float length;
    private int xCircle1, yCircle1, radiusCircle, xCircle2, yCircle2;

    public LineAnimate(Context context) {
        super(context);
    }

    public LineAnimate(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineAnimate(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The dash and the gap each span the whole path, so the phase slides a window along it. For
     * example, with pathLength 200, phase 1 gives offset 200, which starts inside the gap, so
     * nothing shows; phase 0.5 gives 100, so the first half is drawn; phase 0 draws the whole
     * curve. A larger offset wins over phase * pathLength.
     */
    private static PathEffect createPathEffect(float pathLength, float phase, float offset) {
        return new DashPathEffect(new float[]{pathLength, pathLength}, Math.max(phase * pathLength, offset));
    }

    /**
     * Coordinates are in this view's pixel space. curveAngle is a distance in pixels by which the
     * bend is pushed sideways, not an angle; a negative value bends to the other side.
     */
    public void init(int x1, int y1, int x2, int y2, int curveAngle, int color1, int color2, int strokeWidth) {
        this.xCircle1 = x1;
        this.yCircle1 = y1;
        this.xCircle2 = x2;
        this.yCircle2 = y2;
        this.radiusCircle = Utils.dpToPx(getContext(), 6);

        // CLAMP holds color1 and color2 beyond the endpoints, so the parts of the circles that
        // stick out past each point keep the end colors.
        Shader shader = new LinearGradient(x1, y1, x2, y2, color1, color2, Shader.TileMode.CLAMP);

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        paint.setShader(shader);

        path = new Path();
        int x3 = (x2 - x1) / 2 + x1;
        int y3 = (y2 - y1) / 2 + y1;

        // Control point: offset from the midpoint, perpendicular to the line
        float dx = x3 - x1;
        float dy = y3 - y1;
        // Adding 90 degrees to the direction of the line gives its normal. For example, (0,0) to
        // (100,0) gives a midpoint of (50,0) and an angle of 90 degrees, so the control point is
        // (50, curveAngle).
        double angle = Math.atan2(dy, dx) * 180 / Math.PI + 90;
        angle = Math.toRadians(angle);
        float x4 = (float) (x3 + Math.cos(angle) * curveAngle);
        float y4 = (float) (y3 + Math.sin(angle) * curveAngle);


        path.moveTo(x1, y1);
        // The first control point equals the start point, so only (x4, y4) bends the curve.
        path.cubicTo(x1, y1, x4, y4, x2, y2);

        PathMeasure pathMeasure = new PathMeasure(path, false);
        length = pathMeasure.getLength();

        paintCircle = new Paint();
        paintCircle.setColor(Color.WHITE);
        paintCircle.setStyle(Paint.Style.FILL);

        paintCircleStroke = new Paint(paint);



        // The animator finds setPhase by the property name "phase" through reflection, so renaming
        // that method stops the animation.
        ObjectAnimator animator = ObjectAnimator.ofFloat(this, "phase", 1.0f, 0.0f);
        animator.setDuration(1000);
        animator.start();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        try {
            // The filled white circles are drawn before their outlines so the fill does not cover
            // the gradient stroke. The outlines use the same paint as the curve, so they also take
            // its dash effect.
            canvas.drawPath(path, paint);
            canvas.drawCircle(xCircle1, yCircle1, radiusCircle, paintCircle);
            canvas.drawCircle(xCircle2, yCircle2, radiusCircle, paintCircle);
            canvas.drawCircle(xCircle1, yCircle1, radiusCircle, paint);
            canvas.drawCircle(xCircle2, yCircle2, radiusCircle, paint);
        } catch (Exception ignore) {
        }
    }

    public void setPhase(float phase) {
        paint.setPathEffect(createPathEffect(length, phase, 0.0f));
        invalidate();
    }


}
