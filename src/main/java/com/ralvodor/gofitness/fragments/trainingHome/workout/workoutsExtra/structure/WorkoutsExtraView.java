/*
 * Screen side of the extra-workouts list, which receives the workouts the presenter loads.
 */
package com.ralvodor.gofitness.fragments.trainingHome.workout.workoutsExtra.structure;

import com.ralvodor.gofitness.database.model.ExtraWorkout;

import java.util.ArrayList;

public interface WorkoutsExtraView {

    public void listWorkoutExtra(ArrayList<ExtraWorkout> workouts);
}
