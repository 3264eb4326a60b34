package com.ralvodor.gofitness.fragments.workouts.util.explib;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class AlphaScalePageTransformer implements ViewPager.PageTransformer {

    private static final float INACTIVE_ALPHA = 0.5f;
    private static final float INACTIVE_SCALE = 0.8f;

    /**
     * Pages fade and shrink linearly with distance from the centre (position 0). They reach the
     * inactive values one page away and keep them beyond that.
     */
    @Override
    public void transformPage(View page, float position) {

        // Alpha and scale will decrement as the pages are offset.
        float scale;
        float alpha;

        if (position < -1) { // [-Infinity, -1)
            // This page is way off-screen to the left.
            alpha = INACTIVE_ALPHA;
            scale = INACTIVE_SCALE;

        } else if (position <= 1) { // [-1, 1]
            // Modify the default slide transition to shrink the page as well.
            float alphaDelta    = (1 - INACTIVE_ALPHA);
            float scaleDelta    = 1 - INACTIVE_SCALE;
            // Example: position 0.5 gives offset 0.5, so alpha 0.5 + 0.5*0.5 = 0.75 and scale 0.8
            // + 0.5*0.2 = 0.9. Position 0 gives 1 and 1.
            float opacityOffset = (1 - Math.abs(position));

            alpha = INACTIVE_ALPHA + opacityOffset * alphaDelta;
            scale = INACTIVE_SCALE + opacityOffset * scaleDelta;

        } else { // (1, +Infinity]
            // This page is way off-screen to the right.
            alpha = INACTIVE_ALPHA;
            scale = INACTIVE_SCALE;
        }

        // Apply scale
        page.setScaleX(scale);
        page.setScaleY(scale);

        // Apply alpha
        page.setAlpha(alpha);

    }

}
