/*
 * Holds one day of a workout, filled by Gson from the day's JSON through @SerializedName keys.
 * image maps to urlImage, and workout maps to idWorkout, the id of the workout the day belongs to.
 * count and items have no annotation, so they start as 0 and null and are filled by their setters
 * after parsing. The getters return stored values and references as they are.
 */
package com.ralvodor.gofitness.fragments.workouts.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * One day of a built-in workout (GET days, daysData table). count and items are filled locally:
 * the number of exercises of the day and its rows for the expandable list.
 */
public class DayData {
    @SerializedName("id")
    private int id;
    @SerializedName("name")
    private String name;
    @SerializedName("image")
    private String urlImage;
    @SerializedName("recommendation_before")
    private String recommendationBefore;
    @SerializedName("recommendation_after")
    private String recommendationAfter;
    /**
     * order is stored as given; nothing here sorts by it.
     */
    @SerializedName("order")
    private int order;
    /**
     * The workout key holds an integer id, kept as idWorkout.
     */
    @SerializedName("workout")
    private int idWorkout;
    /**
     * count is not derived from items here; each has its own setter, so the caller keeps them in
     * step.
     */
    private int count;
    private ArrayList<ExerciseDaysData> items;

    public DayData() {
    }

    public int getCount() {
        return count;
    }

    public int getId() {
        return id;
    }

    public int getIdWorkout() {
        return idWorkout;
    }

    /**
     * Returns the live list, or null if setItems was never called.
     */
    public ArrayList<ExerciseDaysData> getItems() {
        return items;
    }

    public String getName() {
        return name;
    }

    public int getOrder() {
        return order;
    }

    public String getRecommendationAfter() {
        return recommendationAfter;
    }

    public String getRecommendationBefore() {
        return recommendationBefore;
    }

    public String getUrlImage() {
        return urlImage;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIdWorkout(int idWorkout) {
        this.idWorkout = idWorkout;
    }

    /**
     * Keeps the given list reference without copying it.
     */
    public void setItems(ArrayList<ExerciseDaysData> items) {
        this.items = items;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public void setRecommendationAfter(String recommendationAfter) {
        this.recommendationAfter = recommendationAfter;
    }

    public void setRecommendationBefore(String recommendationBefore) {
        this.recommendationBefore = recommendationBefore;
    }

    public void setUrlImage(String urlImage) {
        this.urlImage = urlImage;
    }
}
