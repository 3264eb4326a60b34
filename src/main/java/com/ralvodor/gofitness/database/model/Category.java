/*
 * Mutable holder for one category row. It is created empty, filled through the setters and read
 * through the getters. Each field keeps its Java default, 0 or null, until its setter runs.
 */
package com.ralvodor.gofitness.database.model;

/**
 * Exercise category of the home content (categories table); countExercise is counted from
 * the exercises table, not stored.
 */
public class Category {

    private long categoryId;
    private String categoryName;
    private String imageName;
    private String backImage;
    /**
     * Stays 0 both for a category without exercises and for one whose count was never set.
     */
    private int countExercise;

    public Category() {
    }

    public String getBackImage() {
        return backImage;
    }

    public long getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public int getCountExercise() {
        return countExercise;
    }

    public String getImageName() {
        return imageName;
    }

    public void setBackImage(String backImage) {
        this.backImage = backImage;
    }

    public void setCategoryId(long categoryId) {
        this.categoryId = categoryId;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setCountExercise(int countExercise) {
        this.countExercise = countExercise;
    }

    public void setImageName(String imageName) {
        this.imageName = imageName;
    }
}
