package com.ralvodor.gofitness.fragments.trainingHome.planNative.customHomeWorkExercise.callbacks;

/**
 * Callbacks that report workout name, day and exercise changes back to the caller.
 */
public interface ReturnHomeCustomWkExercise {
    void updateNameWorkAndDay(int idEdit, String newNAme, String newDay, int numberExercise, int nratePlacement, boolean status);
    void giveNameWorkout(int daySelectedIndex);
    void giveExerciseWorkout(int daySelectedIndex, int idGroupSelect);
}
