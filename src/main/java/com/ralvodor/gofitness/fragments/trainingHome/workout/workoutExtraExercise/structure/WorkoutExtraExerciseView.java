/*
 * Callbacks the superset presenter uses to show a loaded exercise list, or a cardio or active-rest
 * screen.
 */
package com.ralvodor.gofitness.fragments.trainingHome.workout.workoutExtraExercise.structure;

import com.ralvodor.gofitness.database.model.Exercise;

import java.util.ArrayList;

public interface WorkoutExtraExerciseView {


    void listExerciseSuperset(ArrayList<Exercise> exerciseList);

    void displayCardioDay();

    void displayActiveRestDay();

}
