/*
 * Receiver the presenter hands the full list of stored workouts to after each load.
 */
package com.ralvodor.gofitness.fragments.workouts.customWorkouts.structure;

import com.ralvodor.gofitness.advanced_class.IndividualWorkout;

import java.util.ArrayList;

public interface CustomWorkoutsView {
    void allCustomWorkouts(ArrayList<IndividualWorkout> individualWorkouts);
}
