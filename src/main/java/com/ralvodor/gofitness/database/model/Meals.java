/*
 * Holder for one meal row with setters only. The ingredients and the steps are each kept as a
 * single string, exactly as given.
 */
package com.ralvodor.gofitness.database.model;

/**
 * Meal of a nutrition plan (meals table).
 */
public class Meals {

    private long mealId;
    private String image;
    private String name;
    private String ingridients;
    private String steps;

    public Meals() {
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setIngridients(String ingridients) {
        this.ingridients = ingridients;
    }

    public void setMealId(long mealId) {
        this.mealId = mealId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSteps(String steps) {
        this.steps = steps;
    }
}
