/*
 * Callback through which the presenter delivers the category groups with their exercises, along
 * with a parallel SmartItem list matched by index.
 */
package com.ralvodor.gofitness.fragments.trainingHome.planNative.customHomeWorkAddExercise.structure;

import com.ralvodor.gofitness.fragments.trainingHome.planNative.customHomeWorkAddExercise.model.GroupHomeExerciseAdd;
import com.ralvodor.gofitness.fragments.trainingHome.planNative.customHomeWorkAddExercise.model.GroupHomeExerciseAddSelector;

import java.util.ArrayList;

public interface CustomHomeExerciseAddView {
    void allGroupExercise(ArrayList<GroupHomeExerciseAdd> allGroupExercises, ArrayList<GroupHomeExerciseAddSelector> allGroupExercisesSelector);
}
