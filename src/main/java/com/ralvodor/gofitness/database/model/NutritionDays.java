/*
 * Holder for one day of a nutrition plan, filled only through setters. nutritionPladId points at
 * the plan. dayOrder is stored as given, so putting the days in order is left to the code that
 * reads them.
 */
package com.ralvodor.gofitness.database.model;

/**
 * Day of a nutrition plan (nutrition_days table).
 */
public class NutritionDays {

    private long nutritionDayId;
    private long nutritionPladId;
    private String title;
    private String image;
    private String details;
    private int dayOrder;

    public NutritionDays() {
    }

    public void setDayOrder(int dayOrder) {
        this.dayOrder = dayOrder;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setNutritionDayId(long nutritionDayId) {
        this.nutritionDayId = nutritionDayId;
    }

    public void setNutritionPladId(long nutritionPladId) {
        this.nutritionPladId = nutritionPladId;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
