// Small replacement for MPAndroidChart (com.github.mikephil.charting), written from the app's calls.
package com.github.mikephil.charting.utils;

import android.os.Build;

public abstract class Utils {

    /** The Android API level of the device. */
    public static int getSDKInt() {
        return Build.VERSION.SDK_INT;
    }
}
