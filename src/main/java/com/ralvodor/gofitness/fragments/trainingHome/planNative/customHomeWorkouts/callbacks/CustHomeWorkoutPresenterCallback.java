/*
 * Lets a caller ask the presenter to load the custom workouts; the results reach the view, not the
 * caller.
 */
package com.ralvodor.gofitness.fragments.trainingHome.planNative.customHomeWorkouts.callbacks;

public interface CustHomeWorkoutPresenterCallback {
    void giveCustWorkout();
}
