/*
 * Holds one exercise, filled by Gson from the exercise JSON by the @SerializedName keys, with a
 * nested PhotoData list under images. Being Serializable, it can travel as one object in a Bundle
 * or Intent. Java serialization then also writes the images list, so every PhotoData in it must be
 * Serializable too.
 */
package com.ralvodor.gofitness.fragments.workouts.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Gym exercise (GET exercises, exerciseData table) with its photos; the server sends the photos
 * inside the exercise as "images".
 */
public class ExerciseData implements Serializable {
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
    /**
     * custom is a JSON boolean and stays false when the key is absent.
     */
    @SerializedName("custom")
    private boolean custom;
    /**
     * Stays null when the key is missing, or after the constructor until setImages runs.
     */
    @SerializedName("images")
    private ArrayList<PhotoData> images;

    /**
     * Gson can use this no-argument constructor to create instances.
     */
    public ExerciseData() {
    }

    public int getCategory() {
        return category;
    }

    public String getDescription() {
        return description;
    }

    public int getId() {
        return id;
    }

    /**
     * Returns the stored list itself, not a copy.
     */
    public ArrayList<PhotoData> getImages() {
        return images;
    }

    public String getName() {
        return name;
    }

    public String getVideo() {
        return video;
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

    public void setImages(ArrayList<PhotoData> images) {
        this.images = images;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setVideo(String video) {
        this.video = video;
    }
}
