/*
 * Callbacks a presenter uses to hand a screen the day-grouped exercise list and the workout's
 * display name.
 */
package com.ralvodor.gofitness.fragments.workouts.customWorkExerice.structure;

import com.ralvodor.gofitness.fragments.workouts.customWorkExerice.modelExpand.WorkoutData;

import java.util.ArrayList;

public interface CustomWorkExerciseView {
    void allExerciseCustom(ArrayList<WorkoutData> arrayList);
    void setNameWorkout(String str);
}
