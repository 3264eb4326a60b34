package com.ralvodor.gofitness.fragments.workouts.customWorkExerice.modelExpand;

/**
 * Header of one day of a custom gym workout: the day number inside the workout, its name and the
 * workout it belongs to.
 */
public class DayData {

    private int id;
    private String dayName;
    private int idWorkout;

    public String getDayName() {
        return dayName;
    }

    public int getId() {
        return id;
    }

    public int getIdWorkout() {
        return idWorkout;
    }

    public void setDayName(String dayName) {
        this.dayName = dayName;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIdWorkout(int idWorkout) {
        this.idWorkout = idWorkout;
    }
}
