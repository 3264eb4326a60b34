package com.ralvodor.gofitness.util;

import android.view.HapticFeedbackConstants;
import android.view.View;

/**
 * A short haptic tick for a tap on a view; it follows the system's touch feedback setting.
 */
public class VibrateHepatic {

    public static void setHaptic(View view) {
        view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
    }
}
