package com.ralvodor.gofitness.util;

/**
 * The ids are the same as in CustomAnimFragment, but isActive starts true, so the ids are returned
 * instead of 0.
 */
public class CustomAnimTrans {
    static boolean isActive = true;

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
