/*
 * Holds one workout: an id, a list position, a name, a flag that marks it as a default workout,
 * and a default time. Each field has a plain accessor.
 */
package com.ralvodor.gofitness.database.model;

public class Workout {
    private long workoutId;
    /**
     * The position is stored as given. Nothing here keeps positions unique or in sequence across
     * workouts.
     */
    private int position;
    private String workoutName;
    private boolean defaultWorkout;
    private int workoutDefaultTime;

    public int getPosition() {
        return position;
    }

    public int getWorkoutDefaultTime() {
        return workoutDefaultTime;
    }

    public long getWorkoutId() {
        return workoutId;
    }

    public String getWorkoutName() {
        return workoutName;
    }

    public boolean isDefaultWorkout() {
        return defaultWorkout;
    }

    public void setDefaultWorkout(boolean defaultWorkout) {
        this.defaultWorkout = defaultWorkout;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setWorkoutDefaultTime(int workoutDefaultTime) {
        this.workoutDefaultTime = workoutDefaultTime;
    }

    public void setWorkoutId(long workoutId) {
        this.workoutId = workoutId;
    }

    public void setWorkoutName(String workoutName) {
        this.workoutName = workoutName;
    }
}
