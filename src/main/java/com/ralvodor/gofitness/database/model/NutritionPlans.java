/*
 * Holds one nutrition plan: an id, a name, a description, an image reference and an order value.
 * Each field has a plain getter and setter with no checks.
 */
package com.ralvodor.gofitness.database.model;

public class NutritionPlans {

    private String nutritionPlanDescription;
    /**
     * Because the id and order are boxed Long and Integer, an unset value stays null instead of
     * becoming zero.
     */
    private Long nutritionPlanId;
    private String nutritionPlanImage;
    private String nutritionPlanName;
    private Integer nutritionPlanOrder;

    public String getNutritionPlanDescription() {
        return nutritionPlanDescription;
    }

    public void setNutritionPlanDescription(String nutritionPlanDescription) {
        this.nutritionPlanDescription = nutritionPlanDescription;
    }

    public Long getNutritionPlanId() {
        return nutritionPlanId;
    }

    public void setNutritionPlanId(Long nutritionPlanId) {
        this.nutritionPlanId = nutritionPlanId;
    }

    public String getNutritionPlanImage() {
        return nutritionPlanImage;
    }

    public void setNutritionPlanImage(String nutritionPlanImage) {
        this.nutritionPlanImage = nutritionPlanImage;
    }

    public String getNutritionPlanName() {
        return nutritionPlanName;
    }

    public void setNutritionPlanName(String nutritionPlanName) {
        this.nutritionPlanName = nutritionPlanName;
    }

    public Integer getNutritionPlanOrder() {
        return nutritionPlanOrder;
    }

    public void setNutritionPlanOrder(Integer nutritionPlanOrder) {
        this.nutritionPlanOrder = nutritionPlanOrder;
    }
}
