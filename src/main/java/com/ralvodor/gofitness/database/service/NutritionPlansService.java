/*
 * Maps rows of nutrition_plans to NutritionPlans objects: all plans, one plan by id, or just the
 * lowercased image names. Columns are read by position: 0 id, 1 name, 2 image, 3 description, 4
 * order.
 */
package com.ralvodor.gofitness.database.service;

import android.database.Cursor;

import com.ralvodor.gofitness.database.DatabaseHelper;
import com.ralvodor.gofitness.database.model.NutritionPlans;

import java.util.ArrayList;
import java.util.List;

/**
 * Looks after NutritionPlans DB Table.
 */
public class NutritionPlansService extends BaseService<NutritionPlans> {

    public NutritionPlansService(DatabaseHelper databaseHelper) {
        super(databaseHelper);
    }

    @Override
    public List<NutritionPlans> loadAll() {
        List<NutritionPlans> nutritionPlansList = new ArrayList<>();
        // There is no ORDER BY, so the list comes back in whatever order SQLite returns. The order
        // column is copied into each object but is not used for sorting here.
        Cursor cursor = sqLiteDatabase.rawQuery("SELECT * FROM nutrition_plans", null);
        NutritionPlans nutritionPlans;
        while (cursor.moveToNext()) {
            nutritionPlans = new NutritionPlans();
            nutritionPlans.setNutritionPlanId(cursor.getLong(0));
            nutritionPlans.setNutritionPlanName(cursor.getString(1));
            nutritionPlans.setNutritionPlanImage(cursor.getString(2));
            nutritionPlans.setNutritionPlanDescription(cursor.getString(3));
            nutritionPlans.setNutritionPlanOrder(cursor.getInt(4));
            nutritionPlansList.add(nutritionPlans);
        }
        cursor.close();
        return nutritionPlansList;
    }

    public List<String> loadAllPhotosNames() {
        List<String> photoNamesList = new ArrayList<>();
        // Names are lowercased in SQL; duplicates and NULL images are kept as they are.
        Cursor cursor = sqLiteDatabase.rawQuery("SELECT LOWER(nutrition_plan_image) FROM nutrition_plans", null);
        while (cursor.moveToNext()) {
            photoNamesList.add(cursor.getString(0));
        }
        cursor.close();
        return photoNamesList;
    }

    @Override
    public NutritionPlans load(Long id) {
        // The object is created before the query, so an unknown id yields a blank NutritionPlans
        // rather than null. If several rows match, the last row read wins.
        NutritionPlans nutritionPlans = new NutritionPlans();
        String query = "SELECT * FROM nutrition_plans WHERE nutrition_plan_id=" + id;
        Cursor cursor = sqLiteDatabase.rawQuery(query, null);
        while (cursor.moveToNext()) {
            nutritionPlans.setNutritionPlanId(cursor.getLong(0));
            nutritionPlans.setNutritionPlanName(cursor.getString(1));
            nutritionPlans.setNutritionPlanImage(cursor.getString(2));
            nutritionPlans.setNutritionPlanDescription(cursor.getString(3));
            nutritionPlans.setNutritionPlanOrder(cursor.getInt(4));
        }
        cursor.close();
        return nutritionPlans;
    }

}
