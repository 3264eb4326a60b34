/*
 * Mutable record linking a history entry to an exercise and a superset, keeping the exercise and
 * superset names next to their ids. Names and ids are set independently, so nothing here keeps
 * them in agreement.
 */
package com.ralvodor.gofitness.database.model;

public class HistoryExercise {

    private long historyExerciseId;

    /**
     * A long, matching the type of History.getHistoryId; the link between the two is not enforced
     * by this class.
     */
    private long historyId;

    private long exerciseId;

    private String exerciseName;

    /**
     * Here supersetId is a long, while Calories stores its superset id as an int.
     */
    private long supersetId;

    private String supersetName;

    public HistoryExercise() {
    }

    public long getHistoryExerciseId() {
        return historyExerciseId;
    }

    public void setHistoryExerciseId(long historyExerciseId) {
        this.historyExerciseId = historyExerciseId;
    }

    public long getHistoryId() {
        return historyId;
    }

    public void setHistoryId(long historyId) {
        this.historyId = historyId;
    }

    public long getExerciseId() {
        return exerciseId;
    }

    public void setExerciseId(long exerciseId) {
        this.exerciseId = exerciseId;
    }

    public String getExerciseName() {
        return exerciseName;
    }

    public void setExerciseName(String exerciseName) {
        this.exerciseName = exerciseName;
    }

    public long getSupersetId() {
        return supersetId;
    }

    public void setSupersetId(long supersetId) {
        this.supersetId = supersetId;
    }

    public String getSupersetName() {
        return supersetName;
    }

    public void setSupersetName(String supersetName) {
        this.supersetName = supersetName;
    }
}
