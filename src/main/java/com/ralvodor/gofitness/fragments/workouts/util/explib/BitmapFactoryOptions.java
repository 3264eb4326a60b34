package com.ralvodor.gofitness.fragments.workouts.util.explib;

import android.graphics.BitmapFactory;

/**
 * Set of options for Bitmap loading.
 */
public class BitmapFactoryOptions extends BitmapFactory.Options {

    /**
     * Creates new options not scale image loaded from resources.
     */
    public BitmapFactoryOptions() {
        // Decode at the resource's stored pixel size, without density scaling.
        inScaled = false;
    }
}
