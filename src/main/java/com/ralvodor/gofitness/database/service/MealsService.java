/*
 * Reads the meals table into Meals objects, lists lower-cased image names, and loads one meal by
 * id. Every reader maps columns by position 0 to 4 and closes its cursor before returning.
 */
package com.ralvodor.gofitness.database.service;

import android.database.Cursor;

import com.ralvodor.gofitness.database.DatabaseHelper;
import com.ralvodor.gofitness.database.model.Meals;

import java.util.ArrayList;
import java.util.List;

public class MealsService extends BaseService<Meals> {

    public MealsService(DatabaseHelper databaseHelper) {
        super(databaseHelper);
    }

    /**
     * Load all Meals
     *
     * @return list with all Meals
     */
    @Override
    public List<Meals> loadAll() {
        List<Meals> mealsList = new ArrayList<>();
        Meals meals;
        String selectQuery = "SELECT * FROM meals";
        Cursor cursor = sqLiteDatabase.rawQuery(selectQuery, null);
        // The indexes assume the table column order id, image, name, ingredients, steps. Each row
        // becomes a new Meals object added in cursor order.
        while (cursor.moveToNext()) {
            meals = new Meals();
            meals.setMealId(cursor.getLong(0));
            meals.setImage(cursor.getString(1));
            meals.setName(cursor.getString(2));
            meals.setIngridients(cursor.getString(3));
            meals.setSteps(cursor.getString(4));
            mealsList.add(meals);
        }
        cursor.close();

        return mealsList;
    }

    /**
     * Method to load Meals photo name
     *
     * @return list with Meal photo names
     */
    public List<String> loadAllPhotoNames() {
        List<String> mealPhotoNames = new ArrayList<>();
        String mealPhotoName;
        // SQLite does the lower-casing. A NULL image comes back as a null list entry, and
        // duplicate names are kept.
        String selectQuery = "SELECT LOWER(image) FROM meals";
        Cursor cursor = sqLiteDatabase.rawQuery(selectQuery, null);
        while (cursor.moveToNext()) {
            mealPhotoName = cursor.getString(0);
            mealPhotoNames.add(mealPhotoName);
        }
        cursor.close();

        return mealPhotoNames;
    }

    /**
     * Method to load Meals for certain id
     *
     * @param mealsId Meals id which is loading
     * @return Meals for certain id
     */
    @Override
    public Meals load(Long mealsId) {
        // This object is returned even when no row matches, so callers get default fields rather
        // than null. A null id makes the query compare against null, which matches nothing.
        Meals meals = new Meals();
        String selectQuery = "SELECT * FROM meals WHERE mealID=" + mealsId;
        Cursor cursor = sqLiteDatabase.rawQuery(selectQuery, null);
        while (cursor.moveToNext()) {
            meals.setMealId(cursor.getLong(0));
            meals.setImage(cursor.getString(1));
            meals.setName(cursor.getString(2));
            meals.setIngridients(cursor.getString(3));
            meals.setSteps(cursor.getString(4));
        }
        cursor.close();

        return meals;
    }
}
