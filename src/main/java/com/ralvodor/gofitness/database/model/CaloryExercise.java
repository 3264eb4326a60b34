/*
 * Mutable holder pairing an exercise id with a per-second calorie rate kept as a double, plus its
 * own row id. It has no logic beyond getters and setters.
 */
package com.ralvodor.gofitness.database.model;

public class CaloryExercise {
    private long caloryExerciseId;
    private double caloryPerSeconds;
    private long exerciseId;

    public long getCaloryExerciseId() {
        return caloryExerciseId;
    }

    public double getCaloryPerSeconds() {
        return caloryPerSeconds;
    }

    public long getExerciseId() {
        return exerciseId;
    }

    public void setCaloryExerciseId(long caloryExerciseId) {
        this.caloryExerciseId = caloryExerciseId;
    }

    public void setCaloryPerSeconds(double caloryPerSeconds) {
        this.caloryPerSeconds = caloryPerSeconds;
    }

    public void setExerciseId(long exerciseId) {
        this.exerciseId = exerciseId;
    }
}
