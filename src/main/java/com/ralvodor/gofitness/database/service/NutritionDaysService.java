/*
 * Maps rows of nutrition_days to NutritionDays objects: every day, or one plan's days, sorted by
 * dayOrder; a single day by id; or just the lowercased image names. Each object reader copies the
 * same six columns by position, so all of them depend on one column order.
 */
package com.ralvodor.gofitness.database.service;

import android.database.Cursor;

import com.ralvodor.gofitness.database.DatabaseHelper;
import com.ralvodor.gofitness.database.model.NutritionDays;

import java.util.ArrayList;
import java.util.List;

/**
 * Looks after NutritionDays DB Table.
 */
public class NutritionDaysService extends BaseService<NutritionDays> {

    public NutritionDaysService(DatabaseHelper databaseHelper) {
        super(databaseHelper);
    }

    @Override
    public List<NutritionDays> loadAll() {
        List<NutritionDays> nutritionDaysList = new ArrayList<>();
        // Sorting by dayOrder fixes the list order; rows with equal dayOrder come back in no
        // guaranteed order.
        Cursor cursor = sqLiteDatabase.rawQuery("SELECT * FROM nutrition_days ORDER BY dayOrder ASC", null);
        NutritionDays nutritionDays;
        while (cursor.moveToNext()) {
            nutritionDays = new NutritionDays();
            // Column indexes are 0 day id, 1 plan id, 2 title, 3 image, 4 details, 5 dayOrder;
            // loadDaysByPlanId and load repeat the same mapping.
            nutritionDays.setNutritionDayId(cursor.getLong(0));
            nutritionDays.setNutritionPladId(cursor.getLong(1));
            nutritionDays.setTitle(cursor.getString(2));
            nutritionDays.setImage(cursor.getString(3));
            nutritionDays.setDetails(cursor.getString(4));
            nutritionDays.setDayOrder(cursor.getInt(5));
            nutritionDaysList.add(nutritionDays);
        }
        cursor.close();
        return nutritionDaysList;
    }

    public List<String> loadAllPhotosNames() {
        List<String> photoNamesList = new ArrayList<>();
        // LOWER is applied in SQL, so "Day1.PNG" comes back as "day1.png". There is no DISTINCT or
        // ORDER BY, so duplicate names are kept, and a NULL image stays null.
        Cursor cursor = sqLiteDatabase.rawQuery("SELECT LOWER(image) FROM nutrition_days", null);
        while (cursor.moveToNext()) {
            photoNamesList.add(cursor.getString(0));
        }
        cursor.close();
        return photoNamesList;
    }

    public List<NutritionDays> loadDaysByPlanId(Long planID) {
        List<NutritionDays> nutritionDaysList = new ArrayList<>();
        // planID is concatenated into the SQL text, so a null planID becomes
        // "nutritionPlanID=null", matches no row and yields an empty list.
        String query = "SELECT * FROM nutrition_days WHERE nutritionPlanID=" + planID +
                " ORDER BY dayOrder ASC";
        Cursor cursor = sqLiteDatabase.rawQuery(query, null);
        NutritionDays nutritionDays;
        while (cursor.moveToNext()) {
            nutritionDays = new NutritionDays();
            nutritionDays.setNutritionDayId(cursor.getLong(0));
            nutritionDays.setNutritionPladId(cursor.getLong(1));
            nutritionDays.setTitle(cursor.getString(2));
            nutritionDays.setImage(cursor.getString(3));
            nutritionDays.setDetails(cursor.getString(4));
            nutritionDays.setDayOrder(cursor.getInt(5));
            nutritionDaysList.add(nutritionDays);
        }
        cursor.close();
        return nutritionDaysList;
    }

    @Override
    public NutritionDays load(Long id) {
        // The result exists before the query runs, so a missing id returns an empty NutritionDays
        // rather than null. If several rows matched, the last row read would overwrite the earlier
        // ones.
        NutritionDays nutritionDays = new NutritionDays();
        String query = "SELECT * FROM nutrition_days WHERE nutritionDayID=" + id;
        Cursor cursor = sqLiteDatabase.rawQuery(query, null);
        while (cursor.moveToNext()) {
            nutritionDays.setNutritionDayId(cursor.getLong(0));
            nutritionDays.setNutritionPladId(cursor.getLong(1));
            nutritionDays.setTitle(cursor.getString(2));
            nutritionDays.setImage(cursor.getString(3));
            nutritionDays.setDetails(cursor.getString(4));
            nutritionDays.setDayOrder(cursor.getInt(5));
        }
        cursor.close();
        return nutritionDays;
    }

}
