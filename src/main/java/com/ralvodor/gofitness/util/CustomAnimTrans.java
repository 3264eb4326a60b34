/*
 * Supplies animation resource ids for the four transition slots (enter, exit, pop enter, pop
 * exit), returning 0 for a slot only when the shared isActive flag is false.
 */
package com.ralvodor.gofitness.util;

import com.ralvodor.gofitness.R;

public class CustomAnimTrans {
    /**
     * Starts true, so every getter returns its animation id unless code in this package clears it.
     */
    static boolean isActive = true;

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
