/*
 * Receives the day count chosen in DialogHomeDay.
 */
package com.ralvodor.gofitness.fragments.trainingHome.planNative.customHomeWorkExercise.callbacks;

public interface ReturnHomeDay {
    void selectedDay(int selectedHomeDays);
}
