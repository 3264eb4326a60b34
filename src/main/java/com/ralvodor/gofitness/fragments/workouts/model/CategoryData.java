/*
 * Holds one category, filled by Gson through the @SerializedName keys or by the setters.
 * countExercise has no annotation, so it stays 0 after parsing unless setCountExercise is called.
 */
package com.ralvodor.gofitness.fragments.workouts.model;

import com.google.gson.annotations.SerializedName;

/**
 * Exercise category of the gym content (GET categories, categoryData table). countExercise is
 * not sent by the server; it is counted locally.
 */
public class CategoryData {
    /**
     * The JSON key id is stored as idCategory, so the getter and setter use that name.
     */
    @SerializedName("id")
    private int idCategory;
    @SerializedName("name")
    private String name;
    @SerializedName("image")
    private String image;
    /**
     * The JSON key order maps to orderC.
     */
    @SerializedName("order")
    private int orderC;
    private int countExercise;

    /**
     * Gson can create instances with this no-argument constructor.
     */
    public CategoryData() {
    }

    public int getCountExercise() {
        return countExercise;
    }

    public int getIdCategory() {
        return idCategory;
    }

    public String getImage() {
        return image;
    }

    public String getName() {
        return name;
    }

    public int getOrderC() {
        return orderC;
    }

    public void setCountExercise(int countExercise) {
        this.countExercise = countExercise;
    }

    public void setIdCategory(int idCategory) {
        this.idCategory = idCategory;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrderC(int orderC) {
        this.orderC = orderC;
    }
}
