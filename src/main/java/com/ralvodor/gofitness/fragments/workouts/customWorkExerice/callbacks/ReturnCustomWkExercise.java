/*
 * Callback contract through which the custom workout screen asks for exercises, the workout name,
 * or a combined name and day update.
 */
package com.ralvodor.gofitness.fragments.workouts.customWorkExerice.callbacks;

public interface ReturnCustomWkExercise {

    void giveExerciseWorkout(int dayPosition, int op);

    void giveNameWorkout(int op);

    void updateNameWorkAndDay(int idDay, String dayTitle, String datePicker, int idWorkout, int mandatory, boolean favoriteDay);



}
