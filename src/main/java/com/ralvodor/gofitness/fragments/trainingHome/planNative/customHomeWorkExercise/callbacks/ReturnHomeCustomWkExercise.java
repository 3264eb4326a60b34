/*
 * Callback for saving a workout's name and day count and for requests keyed by workout id.
 */
package com.ralvodor.gofitness.fragments.trainingHome.planNative.customHomeWorkExercise.callbacks;

public interface ReturnHomeCustomWkExercise {
    void updateNameWorkAndDay(int idWork, String nameWork, String oldName, int oldDays, int newDays, boolean isAddNewWorkout);
    void giveNameWorkout(int idWork);
    void giveExerciseWorkout(int idWork, int daysWorkout);
}
