/*
 * Host callbacks: open an exercise from a list at a given position, or open the warm-up
 * description.
 */
package com.ralvodor.gofitness.fragments.dailyWorkout.callbacks;

import com.ralvodor.gofitness.fragments.dailyWorkout.model.DailyWorkoutExerciseData;

import java.util.ArrayList;

public interface ItemExerciseAccess {
    void openMakeExercise(ArrayList<DailyWorkoutExerciseData> dailyWorkoutExerciseDataList, int position);
    void openWarmDescription();
}
