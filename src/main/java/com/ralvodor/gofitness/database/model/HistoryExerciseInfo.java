/*
 * Holder for one logged set, filled only through setters. No field can be read back through this
 * class. It carries the weight, repetitions, time and the owning history exercise.
 */
package com.ralvodor.gofitness.database.model;

/**
 * One logged set of a history exercise (history_exercise_info table).
 */
public class HistoryExerciseInfo {

    private long historyExerciseInfoId;
    private double weight;
    private int repetition;
    private long time;
    /**
     * Links this set to its history exercise row; it stays 0 until set.
     */
    private long historyExerciseId;

    public HistoryExerciseInfo() {
    }

    public void setHistoryExerciseId(long historyExerciseId) {
        this.historyExerciseId = historyExerciseId;
    }

    public void setHistoryExerciseInfoId(long historyExerciseInfoId) {
        this.historyExerciseInfoId = historyExerciseInfoId;
    }

    public void setRepetition(int repetition) {
        this.repetition = repetition;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }
}
