/*
 * Holds one exercise of a home plan day, filled either by Gson from the server's exercise JSON
 * through the @SerializedName keys or by the setters. Photos come as a nested list of
 * PhotoHomeData.
 */
package com.ralvodor.gofitness.fragments.trainingHome.planNative.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Exercise of a home plan day (exerciseData table) with its photos, in the shape of the exercise
 * the server sends, photos nested as "images".
 */
public class ExerciseHomeData {
    @SerializedName("id")
    private int id;
    @SerializedName("name")
    private String name;
    @SerializedName("description")
    private String description;
    @SerializedName("video")
    private String video;
    @SerializedName("category")
    private int category;
    @SerializedName("custom")
    private boolean custom;
    /**
     * Gson builds this list from the JSON array. It stays null when the key is absent, or after
     * the constructor until setImages runs.
     */
    @SerializedName("images")
    private ArrayList<PhotoHomeData> images;

    /**
     * Gson can use this no-argument constructor to create the object before it sets fields by
     * reflection.
     */
    public ExerciseHomeData() {
    }

    public int getId() {
        return id;
    }

    /**
     * Returns the stored list itself, so edits through it change this exercise.
     */
    public ArrayList<PhotoHomeData> getImages() {
        return images;
    }

    public String getName() {
        return name;
    }

    public boolean isCustom() {
        return custom;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public void setCustom(boolean custom) {
        this.custom = custom;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Keeps the given reference without copying it.
     */
    public void setImages(ArrayList<PhotoHomeData> images) {
        this.images = images;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setVideo(String video) {
        this.video = video;
    }
}
