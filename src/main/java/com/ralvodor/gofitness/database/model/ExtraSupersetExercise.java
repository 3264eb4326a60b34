/*
 * Mutable link record that places one exercise inside an extra superset of an extra workout, with
 * a muscle group label and an int position. It has only getters and setters, with no parceling or
 * validation.
 */
package com.ralvodor.gofitness.database.model;

public class ExtraSupersetExercise {
    private long extraSupersetExerciseId;
    private long exerciseId;
    private long extraSupersetId;
    private long extraWorkoutId;
    private String muscleGroup;
    /**
     * Stored as given; nothing here keeps positions unique or contiguous within a superset.
     */
    private int position;

    public long getExerciseId() {
        return exerciseId;
    }

    public long getExtraSupersetExerciseId() {
        return extraSupersetExerciseId;
    }

    public long getExtraSupersetId() {
        return extraSupersetId;
    }

    public long getExtraWorkoutId() {
        return extraWorkoutId;
    }

    public String getMuscleGroup() {
        return muscleGroup;
    }

    public int getPosition() {
        return position;
    }

    public void setExerciseId(long exerciseId) {
        this.exerciseId = exerciseId;
    }

    public void setExtraSupersetExerciseId(long extraSupersetExerciseId) {
        this.extraSupersetExerciseId = extraSupersetExerciseId;
    }

    public void setExtraSupersetId(long extraSupersetId) {
        this.extraSupersetId = extraSupersetId;
    }

    public void setExtraWorkoutId(long extraWorkoutId) {
        this.extraWorkoutId = extraWorkoutId;
    }

    public void setMuscleGroup(String muscleGroup) {
        this.muscleGroup = muscleGroup;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
