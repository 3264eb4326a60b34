package com.ralvodor.gofitness.util;

/**
 * isActive starts false, so every getter returns 0 unless code in this package turns it on.
 */
public class CustomAnimFragment {
    static boolean isActive = false;

    public static int getEnter() {
        if (isActive) {
            return 2130772044;
        } else {
            return 0;
        }
    }

    public static int getExit() {
        if (isActive) {
            return 2130772045;
        } else {
            return 0;
        }
    }

    public static int getPopExit() {
        if (isActive) {
            return 2130772046;
        } else {
            return 0;
        }
    }

    public static int getPopEnter() {
        if (isActive) {
            return 2130772043;
        } else {
            return 0;
        }
    }
}
