/*
 * Single-method contract that a presenter implements to start loading workouts.
 */
package com.ralvodor.gofitness.fragments.trainingHome.planNative.mainHomeWorkouts.callbacks;

public interface WorkoutsHomePresenterCallback {
    public void giveWorkout();
}
