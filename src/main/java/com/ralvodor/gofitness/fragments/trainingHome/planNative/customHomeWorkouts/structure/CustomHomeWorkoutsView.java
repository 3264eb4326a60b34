/*
 * Receives the full list of custom workouts for display once the presenter has loaded them.
 */
package com.ralvodor.gofitness.fragments.trainingHome.planNative.customHomeWorkouts.structure;

import com.ralvodor.gofitness.advanced_class.IndividualWorkout;

import java.util.ArrayList;

public interface CustomHomeWorkoutsView {
    void allCustomWorkouts(ArrayList<IndividualWorkout> workouts);
}
