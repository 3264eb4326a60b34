/*
 * Plain mutable holder for a calories-burned value and a work time, tied to exercise, superset,
 * workout and per-day workout identifiers and a date. Fields start at zero or null. Each field is
 * read and written only through its paired getter and setter. No validation is applied.
 */
package com.ralvodor.gofitness.database.model;

public class Calories {

    private long caloriesId;
    private int caloriesBurned;
    private int workTime;
    private long exerciseId;
    /**
     * Kept alongside exerciseId so a name is available without a lookup; the two are set
     * independently, and nothing here keeps them in agreement.
     */
    private String exerciseName;
    /**
     * The superset and workout ids are int, while exerciseId and workoutPerDayId are long, so
     * callers must pass or cast to the matching width.
     */
    private int supersetId;
    private int extraSupersetId;
    private int workoutId;
    private int extraWorkoutId;
    private long workoutPerDayId;
    /**
     * Stored as a raw long; its unit and epoch are whatever the caller sets, since nothing here
     * converts it.
     */
    private long workDate;

    public long getCaloriesId() {
        return caloriesId;
    }

    public int getCaloriesBurned() {
        return caloriesBurned;
    }

    public int getWorkTime() {
        return workTime;
    }

    public long getExerciseId() {
        return exerciseId;
    }

    public String getExerciseName() {
        return exerciseName;
    }

    public int getSupersetId() {
        return supersetId;
    }

    public int getExtraSupersetId() {
        return extraSupersetId;
    }

    public int getWorkoutId() {
        return workoutId;
    }

    public int getExtraWorkoutId() {
        return extraWorkoutId;
    }

    public long getWorkoutPerDayId() {
        return workoutPerDayId;
    }

    public long getWorkDate() {
        return workDate;
    }

    public void setCaloriesId(long caloriesId) {
        this.caloriesId = caloriesId;
    }

    public void setCaloriesBurned(int caloriesBurned) {
        this.caloriesBurned = caloriesBurned;
    }

    public void setWorkTime(int workTime) {
        this.workTime = workTime;
    }

    public void setExerciseId(long exerciseId) {
        this.exerciseId = exerciseId;
    }

    public void setExerciseName(String exerciseName) {
        this.exerciseName = exerciseName;
    }

    public void setSupersetId(int supersetId) {
        this.supersetId = supersetId;
    }

    public void setExtraSupersetId(int extraSupersetId) {
        this.extraSupersetId = extraSupersetId;
    }

    public void setWorkoutId(int workoutId) {
        this.workoutId = workoutId;
    }

    public void setExtraWorkoutId(int extraWorkoutId) {
        this.extraWorkoutId = extraWorkoutId;
    }

    public void setWorkoutPerDayId(long workoutPerDayId) {
        this.workoutPerDayId = workoutPerDayId;
    }

    public void setWorkDate(long workDate) {
        this.workDate = workDate;
    }
}
