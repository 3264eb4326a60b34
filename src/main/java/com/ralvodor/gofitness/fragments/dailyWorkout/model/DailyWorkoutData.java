package com.ralvodor.gofitness.fragments.dailyWorkout.model;

import java.util.ArrayList;

import p6.c_2;

/**
 * One day of a daily workout. ServiceDWorkout fills it through setters, translating description,
 * warm-up and recommendations and loading its exercises.
 */
public class DailyWorkoutData {

    /**
     * The annotation keys name each field's source key, such as "id" for idDay.
     */
    @c_2("id")
    private int idDay;

    @c_2("week_freq")
    private WeekFrequency weekFrequency;

    @c_2("description")
    private String description;

    @c_2("warm_up_description")
    private String warmUpDescription;

    @c_2("recommendations")
    private String recommendations;

    @c_2("exercises")
    private ArrayList<DailyWorkoutExerciseData> listExercise;

    /**
     * orderW has no key. It is set from the orderW column and is what getDayWorkoutCurrentWeek
     * selects days by.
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
