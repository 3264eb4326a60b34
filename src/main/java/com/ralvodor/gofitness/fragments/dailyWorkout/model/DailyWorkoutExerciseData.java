/*
 * Holds one exercise of a daily workout day as Gson fills it from the server's JSON, with the
 * matching ExerciseData attached afterwards through setExerciseData.
 */
package com.ralvodor.gofitness.fragments.dailyWorkout.model;

import com.google.gson.annotations.SerializedName;

import com.ralvodor.gofitness.fragments.workouts.model.ExerciseData;

/**
 * One exercise of a daily workout day, as the server nests it in "exercises". exerciseData is not
 * sent; it is looked up locally from exerciseId.
 */
public class DailyWorkoutExerciseData {

    /**
     * Filled from the JSON key "day", so the Java name and the wire name differ.
     */
    @SerializedName("day")
    private int idDay;

    /**
     * Sets and repetitions are kept as strings, so the server's text is stored without being
     * parsed as a number.
     */
    @SerializedName("sets")
    private String sets;

    @SerializedName("repetitions")
    private String repetitions;

    @SerializedName("description")
    private String description;

    /**
     * A missing key leaves the int default of 0.
     */
    @SerializedName("rest_time")
    private int restTime;

    @SerializedName("order")
    private int order;

    /**
     * Filled from the key "exercise"; this id is the one used to find exerciseData.
     */
    @SerializedName("exercise")
    private int exerciseId;

    private ExerciseData exerciseData;

    /**
     * Gson can call this no-argument constructor, so fields absent from the JSON keep Java
     * defaults (0 or null).
     */
    public DailyWorkoutExerciseData() {
    }

    public String getDescription() {
        return description;
    }

    public ExerciseData getExerciseData() {
        return exerciseData;
    }

    public int getExerciseId() {
        return exerciseId;
    }

    public int getIdDay() {
        return idDay;
    }

    public int getOrder() {
        return order;
    }

    public String getRepetitions() {
        return repetitions;
    }

    public int getRestTime() {
        return restTime;
    }

    public String getSets() {
        return sets;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setExerciseData(ExerciseData exerciseData) {
        this.exerciseData = exerciseData;
    }

    public void setExerciseId(int exerciseId) {
        this.exerciseId = exerciseId;
    }

    public void setIdDay(int idDay) {
        this.idDay = idDay;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public void setRepetitions(String repetitions) {
        this.repetitions = repetitions;
    }

    public void setRestTime(int restTime) {
        this.restTime = restTime;
    }

    public void setSets(String sets) {
        this.sets = sets;
    }
}
