/*
 * Declares the two row actions the workout adapter reports: opening an item's info and starting
 * its workout.
 */
package com.ralvodor.gofitness.fragments.workouts.nativeWorkouts.callbacks;

import com.ralvodor.gofitness.fragments.workouts.model.WorkoutsData;

public interface ItemNativeClicked {
    interface differentItem{
        void infoStartFragment(WorkoutsData workoutsData);

        void startNstiveWorkout(WorkoutsData workoutsData);
    }
}
