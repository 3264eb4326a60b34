/*
 * Single request CustomWorkoutsPresenter implements to load and deliver the stored workouts.
 */
package com.ralvodor.gofitness.fragments.workouts.customWorkouts.callbacks;

public interface CustWorkoutPresenterCallback {
    void giveCustWorkout();
}
