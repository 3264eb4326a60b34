/*
 * Mutable meal plan row that places a meal at an order within a nutrition day. Every field is a
 * boxed Long or Integer, so each starts as null rather than zero. Unboxing a getter result before
 * it is set throws NullPointerException.
 */
package com.ralvodor.gofitness.database.model;

public class MealPlans {

    private Long mealPlanId;
    private Integer mealOrder;
    private Long mealId;
    private Long nutritionDayId;

    public MealPlans() {
    }

    public Integer getMealOrder() {
        return mealOrder;
    }

    public void setMealOrder(Integer mealOrder) {
        this.mealOrder = mealOrder;
    }

    public Long getMealId() {
        return mealId;
    }

    public void setMealId(Long mealId) {
        this.mealId = mealId;
    }

    public Long getMealPlanId() {
        return mealPlanId;
    }

    public void setMealPlanId(Long mealPlanId) {
        this.mealPlanId = mealPlanId;
    }

    public Long getNutritionDayId() {
        return nutritionDayId;
    }

    public void setNutritionDayId(Long nutritionDayId) {
        this.nutritionDayId = nutritionDayId;
    }
}
