/*
 * Link row between an exercise and a muscle, filled only through setters. muscleIntensity is
 * stored as given, with no range check.
 */
package com.ralvodor.gofitness.database.model;

/**
 * How much an exercise works a muscle (muscle_exercise table).
 */
public class MuscleExercise {

    private long muscleExerciseId;
    private long exerciseId;
    private long muscleId;
    private int muscleIntensity;

    public MuscleExercise() {
    }

    public void setExerciseId(long exerciseId) {
        this.exerciseId = exerciseId;
    }

    public void setMuscleExerciseId(long muscleExerciseId) {
        this.muscleExerciseId = muscleExerciseId;
    }

    public void setMuscleId(long muscleId) {
        this.muscleId = muscleId;
    }

    public void setMuscleIntensity(int muscleIntensity) {
        this.muscleIntensity = muscleIntensity;
    }
}
