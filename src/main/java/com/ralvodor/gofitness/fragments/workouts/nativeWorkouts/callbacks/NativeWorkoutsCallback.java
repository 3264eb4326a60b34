/*
 * Declares a single request for native workouts, given a Context.
 */
package com.ralvodor.gofitness.fragments.workouts.nativeWorkouts.callbacks;

import android.content.Context;

public interface NativeWorkoutsCallback {
    void giveNativeWorkout(Context context);
}
