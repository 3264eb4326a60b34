/*
 * Reports the position of the day the user picked.
 */
package com.ralvodor.gofitness.fragments.workouts.customWorkExerice.callbacks;

public interface ReturnDay {
    void selectedDay(int position);
}
