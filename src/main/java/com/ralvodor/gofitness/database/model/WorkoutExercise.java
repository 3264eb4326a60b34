/*
 * Holder for one exercise entry of a workout, filled only through setters. workoutId and
 * exerciseId tie the entry to its workout and its exercise, and weight, time and repetition hold
 * its load. Every value is stored as given.
 */
package com.ralvodor.gofitness.database.model;

/**
 * Exercise of a home workout with its load (workout_exercises table).
 */
public class WorkoutExercise {

    private long workoutExerciseId;
    private long workoutId;
    private long exerciseId;
    private double weight;
    private long time;
    /**
     * Nothing here keeps positions unique or gap-free within a workout.
     */
    private int position;
    private int repetition;
    private long supersetId;

    public WorkoutExercise() {
    }

    public void setExerciseId(long exerciseId) {
        this.exerciseId = exerciseId;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setRepetition(int repetition) {
        this.repetition = repetition;
    }

    public void setSupersetId(long supersetId) {
        this.supersetId = supersetId;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }

    public void setWorkoutExerciseId(long workoutExerciseId) {
        this.workoutExerciseId = workoutExerciseId;
    }

    public void setWorkoutId(long workoutId) {
        this.workoutId = workoutId;
    }
}
