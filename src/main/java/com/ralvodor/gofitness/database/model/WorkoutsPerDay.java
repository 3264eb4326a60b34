/*
 * Records the workout activity logged for one day. It keeps a main workout and superset pair, each
 * with an id and a name, and a second "extra" pair with the same layout. It also holds calories
 * burned, total work time, sweat time and a work date stored as a long. All fields are plain
 * values with getters and setters.
 */
package com.ralvodor.gofitness.database.model;

public class WorkoutsPerDay {
    private long workoutPerDayId;
    private long workoutId;
    private long supersetId;
    private String workoutName;
    private String supersetName;
    private int caloriesBurned;
    private int totalWorkTime;
    private int sweatTime;
    /**
     * The date is kept as a raw long. Queries elsewhere that match on a date need the same value
     * that was stored here.
     */
    private long workDate;
    /**
     * The extra id fields are primitive longs, so when no extra workout or superset is set they
     * stay 0 rather than null.
     */
    private long extraWorkoutId;
    private long extraSupersetId;
    private String extraWorkoutName;
    private String extraSupersetName;

    public int getCaloriesBurned() {
        return caloriesBurned;
    }

    public long getExtraSupersetId() {
        return extraSupersetId;
    }

    public String getExtraSupersetName() {
        return extraSupersetName;
    }

    public long getExtraWorkoutId() {
        return extraWorkoutId;
    }

    public String getExtraWorkoutName() {
        return extraWorkoutName;
    }

    public long getSupersetId() {
        return supersetId;
    }

    public String getSupersetName() {
        return supersetName;
    }

    public int getSweatTime() {
        return sweatTime;
    }

    public int getTotalWorkTime() {
        return totalWorkTime;
    }

    public long getWorkDate() {
        return workDate;
    }

    public long getWorkoutId() {
        return workoutId;
    }

    public String getWorkoutName() {
        return workoutName;
    }

    public long getWorkoutPerDayId() {
        return workoutPerDayId;
    }

    public void setCaloriesBurned(int caloriesBurned) {
        this.caloriesBurned = caloriesBurned;
    }

    public void setExtraSupersetId(long extraSupersetId) {
        this.extraSupersetId = extraSupersetId;
    }

    public void setExtraSupersetName(String extraSupersetName) {
        this.extraSupersetName = extraSupersetName;
    }

    public void setExtraWorkoutId(long extraWorkoutId) {
        this.extraWorkoutId = extraWorkoutId;
    }

    public void setExtraWorkoutName(String extraWorkoutName) {
        this.extraWorkoutName = extraWorkoutName;
    }

    public void setSupersetId(long supersetId) {
        this.supersetId = supersetId;
    }

    public void setSupersetName(String supersetName) {
        this.supersetName = supersetName;
    }

    public void setSweatTime(int sweatTime) {
        this.sweatTime = sweatTime;
    }

    public void setTotalWorkTime(int totalWorkTime) {
        this.totalWorkTime = totalWorkTime;
    }

    public void setWorkDate(long workDate) {
        this.workDate = workDate;
    }

    public void setWorkoutId(long workoutId) {
        this.workoutId = workoutId;
    }

    public void setWorkoutName(String workoutName) {
        this.workoutName = workoutName;
    }

    public void setWorkoutPerDayId(long workoutPerDayId) {
        this.workoutPerDayId = workoutPerDayId;
    }
}
