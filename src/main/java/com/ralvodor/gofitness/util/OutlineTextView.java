/*
 * Draws text with a black outline by rendering it twice in onDraw: first as an 8-pixel black
 * stroke, then as a normal fill in the view's own text color on top. Each constructor calls init,
 * which puts the view on a software layer before any drawing happens.
 */
package com.ralvodor.gofitness.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

public class OutlineTextView extends AppCompatTextView {

    private boolean drawOutline = true;

    public OutlineTextView(Context context) {
        super(context);
        init();
    }

    public OutlineTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public OutlineTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    @Override
    protected void onDraw(Canvas mCanvas) {
        // drawOutline starts true and nothing in this class changes it, so the else branch draws
        // plain text only if the field is altered.
        if (drawOutline) {
            Paint paint = this.getPaint();
            // The color is saved because the stroke pass replaces it with black; restoring it
            // before the second pass makes the fill use the original color.
            int textColor = this.getCurrentTextColor();
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(8);
            this.setTextColor(Color.BLACK);
            super.onDraw(mCanvas);
            // Switching back to FILL makes the second pass paint solid glyphs over the inner half
            // of the stroke, leaving a black rim outside.
            paint.setStyle(Paint.Style.FILL);
            this.setTextColor(textColor);
            super.onDraw(mCanvas);
        } else {
            super.onDraw(mCanvas);
        }
    }

}
