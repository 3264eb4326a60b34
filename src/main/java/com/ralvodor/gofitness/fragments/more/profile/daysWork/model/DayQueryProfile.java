/*
 * Holds a day's name, which the adapter uses as a translation key, and whether that day is
 * currently selected.
 */
package com.ralvodor.gofitness.fragments.more.profile.daysWork.model;

public class DayQueryProfile {

    private String nameDay;
    private boolean selectedDay;

    public String getNameDay() {
        return nameDay;
    }

    public boolean isSelectedDay() {
        return selectedDay;
    }

    public void setNameDay(String nameDay) {
        this.nameDay = nameDay;
    }

    public void setSelectedDay(boolean selectedDay) {
        this.selectedDay = selectedDay;
    }
}
