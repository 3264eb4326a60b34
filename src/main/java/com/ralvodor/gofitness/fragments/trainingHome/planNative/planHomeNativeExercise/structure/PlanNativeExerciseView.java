/*
 * Receives the superset's exercises from the presenter, which calls it only when more than one was
 * loaded.
 */
package com.ralvodor.gofitness.fragments.trainingHome.planNative.planHomeNativeExercise.structure;

import com.ralvodor.gofitness.database.model.Exercise;

import java.util.ArrayList;

public interface PlanNativeExerciseView {
    void listExerciseSuperset(ArrayList<Exercise> listExercise);
}
