/*
 * Plain holder for one day entry: a short name, a long name, a photo string and a selected flag.
 * The fields start as null and false, and no logic ties them together, so the selection state is
 * whatever callers set.
 */
package com.ralvodor.gofitness.fragments.dailyWorkout.model;

public class OneDayData {
    private String nameDayShort;
    private String nameDayLarge;
    private String photoDay;
    private boolean selectedDay;

    public String getNameDayLarge() {
        return nameDayLarge;
    }

    public String getNameDayShort() {
        return nameDayShort;
    }

    public String getPhotoDay() {
        return photoDay;
    }

    public boolean isSelectedDay() {
        return selectedDay;
    }

    public void setNameDayLarge(String nameDayLarge) {
        this.nameDayLarge = nameDayLarge;
    }

    public void setNameDayShort(String nameDayShort) {
        this.nameDayShort = nameDayShort;
    }

    public void setPhotoDay(String photoDay) {
        this.photoDay = photoDay;
    }

    public void setSelectedDay(boolean selectedDay) {
        this.selectedDay = selectedDay;
    }
}
