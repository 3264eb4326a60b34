/*
 * Supplies animation resource ids for the four fragment transition slots (enter, exit, pop enter,
 * pop exit), returning 0 for each slot while the shared isActive flag is false.
 */
package com.ralvodor.gofitness.util;

import com.ralvodor.gofitness.R;

public class CustomAnimFragment {
    /**
     * Starts false, so every getter returns 0 until code in this package sets it to true.
     */
    static boolean isActive = false;

    public static int getEnter() {
        if (isActive) {
            return R.anim.fragment_enter;
        } else {
            return 0;
        }
    }

    public static int getExit() {
        if (isActive) {
            return R.anim.fragment_exit;
        } else {
            return 0;
        }
    }

    public static int getPopExit() {
        if (isActive) {
            return R.anim.pop_exit;
        } else {
            return 0;
        }
    }

    public static int getPopEnter() {
        if (isActive) {
            return R.anim.pop_enter;
        } else {
            return 0;
        }
    }
}
