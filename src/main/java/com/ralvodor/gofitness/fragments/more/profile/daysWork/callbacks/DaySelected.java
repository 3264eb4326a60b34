/*
 * Callback receiving selected day indices as text, their count and a flag.
 */
package com.ralvodor.gofitness.fragments.more.profile.daysWork.callbacks;

public interface DaySelected {
    void allDay(String backgInterval, int countDay, boolean lunchFirstTime);
}
