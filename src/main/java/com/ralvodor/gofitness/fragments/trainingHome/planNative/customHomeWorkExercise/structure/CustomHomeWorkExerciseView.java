/*
 * Callbacks through which the custom home workout presenter sends its screen the exercises grouped
 * by day and the workout name.
 */
package com.ralvodor.gofitness.fragments.trainingHome.planNative.customHomeWorkExercise.structure;

import com.ralvodor.gofitness.fragments.trainingHome.planNative.customHomeWorkExercise.modelExpand.WorkoutHomeData;

import java.util.ArrayList;

public interface CustomHomeWorkExerciseView {
    void allExerciseCustom(ArrayList<WorkoutHomeData> listExerWorkDay);

    void setNameWorkout(String nameWk);
}
