package com.ralvodor.gofitness.fragments.workouts.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The level a workout belongs to, as the server nests it in a workout ("level": {"name": ...}).
 * Serializable because WorkoutsData, which holds it, is passed as a Serializable.
 */
public class LevelTextData implements Serializable {
    @SerializedName("name")
    private String name;

    public LevelTextData() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
