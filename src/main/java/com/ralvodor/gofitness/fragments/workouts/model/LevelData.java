/*
 * Read-only Gson model: Gson fills the fields by reflection, and only the getters expose them.
 */
package com.ralvodor.gofitness.fragments.workouts.model;

import com.google.gson.annotations.SerializedName;

/**
 * Fitness level (GET levels, levelData table).
 */
public class LevelData {
    /**
     * Stays 0 when the JSON lacks an id.
     */
    @SerializedName("id")
    private int id;
    @SerializedName("name")
    private String name;
    @SerializedName("description")
    private String description;

    public String getDescription() {
        return description;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
