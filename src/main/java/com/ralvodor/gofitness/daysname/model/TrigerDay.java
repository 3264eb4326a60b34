/*
 * Holds one days_name row in public fields; the three-argument constructor takes the workout id
 * before the day id.
 */
package com.ralvodor.gofitness.daysname.model;

public class TrigerDay {
    public int idDay, idWorkout;
    public String nameDay;

    public TrigerDay() {
    }

    public TrigerDay(int idWorkout, int idDay, String nameDay) {
        this.idDay = idDay;
        this.idWorkout = idWorkout;
        this.nameDay = nameDay;
    }
}
