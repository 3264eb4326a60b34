/*
 * Holds one workout day: its id, week frequency, text fields and list of exercises. Gson fills the
 * annotated fields from the JSON keys, while ServiceDWorkout builds the same object from SQLite
 * rows through the setters. The service also sets orderW, which has no annotation, so Gson would
 * match it by its field name.
 */
package com.ralvodor.gofitness.fragments.dailyWorkout.model;

import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;

public class DailyWorkoutData {

    @SerializedName("id")
    private int idDay;

    @SerializedName("week_freq")
    private WeekFrequency weekFrequency;

    @SerializedName("description")
    private String description;

    @SerializedName("warm_up_description")
    private String warmUpDescription;

    @SerializedName("recommendations")
    private String recommendations;

    /**
     * Stays null until it is set or deserialized, because no empty list is created by default.
     */
    @SerializedName("exercises")
    private ArrayList<DailyWorkoutExerciseData> listExercise;

    /**
     * Filled from the orderW column that getDayWorkoutCurrentWeek filters on, and stays 0 when
     * unset.
     */
    private int orderW;

    public String getDescription() {
        return description;
    }

    public int getIdDay() {
        return idDay;
    }

    public ArrayList<DailyWorkoutExerciseData> getListExercise() {
        return listExercise;
    }

    public int getOrderW() {
        return orderW;
    }

    public String getRecommendations() {
        return recommendations;
    }

    public String getWarmUpDescription() {
        return warmUpDescription;
    }

    public WeekFrequency getWeekFrequency() {
        return weekFrequency;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setIdDay(int idDay) {
        this.idDay = idDay;
    }

    public void setListExercise(ArrayList<DailyWorkoutExerciseData> listExercise) {
        this.listExercise = listExercise;
    }

    public void setOrderW(int orderW) {
        this.orderW = orderW;
    }

    public void setRecommendations(String recommendations) {
        this.recommendations = recommendations;
    }

    public void setWarmUpDescription(String warmUpDescription) {
        this.warmUpDescription = warmUpDescription;
    }

    public void setWeekFrequency(WeekFrequency weekFrequency) {
        this.weekFrequency = weekFrequency;
    }
}
