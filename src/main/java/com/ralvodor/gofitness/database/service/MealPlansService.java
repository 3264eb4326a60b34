/*
 * Reads the meal_plans table into MealPlans objects and lists which meal ids belong to a nutrition
 * day. The methods only read and never write. Columns are taken by position 0 to 3, and ids are
 * read as long.
 */
package com.ralvodor.gofitness.database.service;

import android.database.Cursor;

import com.ralvodor.gofitness.database.DatabaseHelper;
import com.ralvodor.gofitness.database.model.MealPlans;

import java.util.ArrayList;
import java.util.List;

public class MealPlansService extends BaseService<MealPlans> {

    public MealPlansService(DatabaseHelper databaseHelper) {
        super(databaseHelper);
    }

    /**
     * Load all MealPlans
     *
     * @return list with all MealPlans
     */
    @Override
    public List<MealPlans> loadAll() {
        List<MealPlans> mealPlansList = new ArrayList<>();
        MealPlans mealPlans;
        String selectQuery = "SELECT * FROM meal_plans";
        Cursor cursor = sqLiteDatabase.rawQuery(selectQuery, null);
        // The indexes assume the table columns run plan id, meal order, nutrition day id, meal id.
        while (cursor.moveToNext()) {
            mealPlans = new MealPlans();
            mealPlans.setMealPlanId(cursor.getLong(0));
            mealPlans.setMealOrder(cursor.getInt(1));
            mealPlans.setNutritionDayId(cursor.getLong(2));
            mealPlans.setMealId(cursor.getLong(3));
            mealPlansList.add(mealPlans);
        }
        cursor.close();

        return mealPlansList;
    }

    /**
     * Method to load Meal id from Meal plans
     *
     * @param nutritionDayId id which is loading
     * @return the id of Meals
     */
    public List<Long> loadMealsIdByNutritionDayId(Long nutritionDayId) {
        List<Long> idList = new ArrayList<>();
        Long mealsId;
        // Returns one id per matching row, in cursor order. Duplicate meal ids are kept, and a day
        // with no rows gives an empty list.
        String query = "SELECT mealID FROM meal_plans WHERE nutritionDayID=" + nutritionDayId;
        Cursor cursor = sqLiteDatabase.rawQuery(query, null);
        while (cursor.moveToNext()) {
            mealsId = cursor.getLong(0);
            idList.add(mealsId);
        }
        cursor.close();

        return idList;
    }

    /**
     * Method to load MealPlans for certain id
     *
     * @param mealPlanId MealPlans id which is loading
     * @return MealPlans for certain id
     */
    @Override
    public MealPlans load(Long mealPlanId) {
        // The object is created before the query, so an unmatched or null id returns a MealPlans
        // with default fields instead of null.
        MealPlans mealPlans = new MealPlans();
        String selectQuery = "SELECT * FROM meal_plans WHERE mealPlanID=" + mealPlanId;
        Cursor cursor = sqLiteDatabase.rawQuery(selectQuery, null);
        // If more than one row matches, the fields keep the values of the last row.
        while (cursor.moveToNext()) {
            mealPlans.setMealPlanId(cursor.getLong(0));
            mealPlans.setMealOrder(cursor.getInt(1));
            mealPlans.setNutritionDayId(cursor.getLong(2));
            mealPlans.setMealId(cursor.getLong(3));
        }
        cursor.close();

        return mealPlans;
    }
}
