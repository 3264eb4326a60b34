package com.ralvodor.gofitness.fragments.trainingHome.planNative.model;

import com.google.gson.annotations.SerializedName;

/**
 * Exercise category read from the categoryData table for the home plans. countExercise is
 * not sent by the server; it is counted locally.
 */
public class CategoryHomeData {
    @SerializedName("id")
    private int idCategory;
    @SerializedName("name")
    private String name;
    @SerializedName("image")
    private String image;
    @SerializedName("order")
    private int orderC;
    private int countExercise;

    public CategoryHomeData() {
    }

    public int getIdCategory() {
        return idCategory;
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
