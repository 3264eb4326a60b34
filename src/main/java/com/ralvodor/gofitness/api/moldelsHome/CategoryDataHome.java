/*
 * Gson model of one home exercise category, with its id, name, two image names and the nested
 * exercise list, exposed read-only through getters.
 */
package com.ralvodor.gofitness.api.moldelsHome;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Exercise category of the home content (GET home/categories), with its exercises nested.
 */
public class CategoryDataHome {

    @SerializedName("id")
    int id;

    @SerializedName("name")
    String name;

    @SerializedName("image_name")
    String imageName;

    @SerializedName("back_image_name")
    String backImageName;

    /**
     * Stays null if the JSON has no "exercises" key, because Gson leaves missing fields unset.
     */
    @SerializedName("exercises")
    ArrayList<ExerciseDataHome> listExercise;

    public String getBackImageName() {
        return backImageName;
    }

    public int getId() {
        return id;
    }

    public String getImageName() {
        return imageName;
    }

    public ArrayList<ExerciseDataHome> getListExercise() {
        return listExercise;
    }

    public String getName() {
        return name;
    }
}
