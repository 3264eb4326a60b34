/*
 * Static drawing helpers: dp-to-pixel conversion, a vertical two-colour gradient, closed paths
 * with a slanted or a sine-wave bottom edge, and the screen size in pixels.
 */
package com.talranex.glazy;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.LinearGradient;
import android.graphics.Path;
import android.graphics.Shader;
import android.util.TypedValue;

/**
 * Utility functions
 */
public class Utils {
    /**
     * The int cast truncates toward zero, so 10dp at density 2.0 gives 20 px and 1dp at density
     * 1.5 gives 1 px.
     */
    public static int dpToPx(Context context, int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }

    public static Shader getLinearGradient(float width, float height, int startColor, int endColor) {
        float[] point1 = {0,0};
        // The gradient runs from (0,0) to (0,height), so colour changes only vertically. CLAMP
        // extends the end colours beyond that span.
        float[] point2 = {0,height};
        return new LinearGradient(point1[0],point1[1],point2[0], point2[1],startColor,endColor, Shader.TileMode.CLAMP);
    }

    @SuppressWarnings("SuspiciousNameCombination")
    public static Path getLinePath(float width, float height, float slant, boolean rightDip){
        // A slant of at least the full height is replaced by height/6, so height 120 with slant
        // 200 becomes 20.
        if (slant >= height){
            slant = height/6;
        }
        float[] diagonalOfPoints = {
                0,0,
                width,0,
                width,0,
                0,0
        };

        // With width 100, height 120 and slant 20, rightDip gives corners
        // (0,0),(100,0),(100,120),(0,100). Otherwise the bottom-right corner is raised instead:
        // (100,100),(0,120).
        if (rightDip){
            diagonalOfPoints[4] = width;
            diagonalOfPoints[5] = height;
            diagonalOfPoints[6] = 0;
            diagonalOfPoints[7] = height-slant;
        } else {
            diagonalOfPoints[4] = width;
            diagonalOfPoints[5] = height - slant;
            diagonalOfPoints[6] = 0;
            diagonalOfPoints[7] = height;
        }



        Path path = new Path();
        path.moveTo(diagonalOfPoints[0], diagonalOfPoints[1]);
        path.lineTo(diagonalOfPoints[2], diagonalOfPoints[3]);
        path.lineTo(diagonalOfPoints[4], diagonalOfPoints[5]);
        path.lineTo(diagonalOfPoints[6], diagonalOfPoints[7]);

        path.close();

        return path;
    }

    public static Path getWavePath(float width, float height, float amplitude, float wave, float distance){
        // An amplitude above twice the height is reduced to height/12.
        if (amplitude > height*2){
            amplitude = height/12;
        }

        // The wave's midline sits one amplitude above the bottom, so crests reach the full height.
        float layStartY = height - amplitude;


        float period = wave;
        float distanceY = distance;

        Path path = new Path();
        path.moveTo(0,0);
        path.lineTo(0,layStartY);
        int valueX = 0;

        int surge = 15; //reduce this value to increase smoothness
        // Samples every 15 px until x passes width plus one step, so the last point lies beyond
        // the right edge. With width 100, x takes the values 0, 15 and so on up to 105.
        while (valueX < width+surge){
            float valueY;
            // the wave height is sampled one step ahead of the x position
            valueY = amplitude * (float) Math.sin(Math.toRadians(Math.PI*2*period*(valueX + surge))+Math.toRadians(distanceY)) + layStartY;
            path.lineTo(valueX, valueY);

            valueX += surge;
        }

        // Returns along the top edge to the origin so that the path closes over the area above the
        // wave.
        path.lineTo(width,0);

        path.close();
        return path;
    }



    /**
     * Uses the system resources, so the size comes from the display metrics without an app
     * Context.
     */
    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }
}
