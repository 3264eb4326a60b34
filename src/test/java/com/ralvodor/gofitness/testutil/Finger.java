package com.ralvodor.gofitness.testutil;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;

/**
 * Touches where a click is not enough (views that act on touch events: expandable and draggable
 * lists, wheels): {@code tap(view, x, y)} puts a finger down and lifts it at a point of the view;
 * {@code tap(parent, child)} at the middle of a child; {@code drag(parent, handle, dy)} puts a
 * finger on the middle of a handle inside the parent, moves it by dy pixels in 20 px steps and
 * lifts it. The caller settles the app afterwards.
 */
public final class Finger {

    private static final int STEP = 20;

    private Finger() {
    }

    public static void tap(View view, float x, float y) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    public static void tap(ViewGroup parent, View child) {
        float[] at = middle(parent, child);
        tap(parent, at[0], at[1]);
    }

    /**
     * The choreographer is paused meanwhile: a drag asks for a frame on every frame, which an
     * unpaused choreographer would run without end; the frames run as the clock moves on.
     */
    public static void drag(ViewGroup parent, View handle, int dy) {
        float[] at = middle(parent, handle);
        long t = SystemClock.uptimeMillis();
        ShadowChoreographer.setPaused(true);
        try {
            parent.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, at[0], at[1], 0));
            for (int moved = 0; Math.abs(moved) < Math.abs(dy); ) {
                moved += Integer.signum(dy) * STEP;
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(STEP));
                parent.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, at[0], at[1] + moved, 0));
            }
            parent.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, at[0], at[1] + dy, 0));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        } finally {
            ShadowChoreographer.setPaused(false);
        }
    }

    private static float[] middle(ViewGroup parent, View child) {
        int[] at = new int[2];
        int[] origin = new int[2];
        child.getLocationInWindow(at);
        parent.getLocationInWindow(origin);
        return new float[]{at[0] - origin[0] + child.getWidth() / 2f, at[1] - origin[1] + child.getHeight() / 2f};
    }
}
