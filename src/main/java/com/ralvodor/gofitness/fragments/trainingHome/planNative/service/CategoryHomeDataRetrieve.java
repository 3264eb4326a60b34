/*
 * Builds the category list for the training home screen from the local SQLite database, with rows
 * taken in ascending orderC. For each category row, giveAllCategory translates the stored name and
 * attaches an exercise count from getCountWorkout. That helper opens its own database connection
 * for each row, while the outer cursor is still open.
 */
package com.ralvodor.gofitness.fragments.trainingHome.planNative.service;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ralvodor.gofitness.advanced_class.DataBase;
import com.ralvodor.gofitness.api.service.TranslatorService;
import com.ralvodor.gofitness.fragments.trainingHome.planNative.model.CategoryHomeData;

import java.util.ArrayList;

public class CategoryHomeDataRetrieve {

    Context context;

    public CategoryHomeDataRetrieve(Context context) {
        this.context = context;
    }

    /**
     * Counts the rows for one category; category 10 is counted in exerciseDataCustom and every
     * other value in exerciseData. For example, category 3 builds "select count(*) from
     * exerciseData where category='3'".
     */
    private int getCountWorkout(int category) {
        DataBase dataBase = new DataBase(context);
        SQLiteDatabase db = dataBase.getReadableDatabase();
        String selectQuery = "select count(*) from ";
        int countExercises = 0;
        if(category != 10) {
            selectQuery = selectQuery + "exerciseData";
        } else {
            selectQuery = selectQuery + "exerciseDataCustom";
        }
        selectQuery = selectQuery + " where category='" + category + "'";
        Cursor cursor = db.rawQuery(selectQuery, null);
        // count(*) returns a single row, so this loop reads just that one value; countExercises
        // stays 0 only if no row comes back.
        while (cursor.moveToNext()) {
            countExercises = cursor.getInt(0);
        }
        cursor.close();
        db.close();
        dataBase.close();
        return countExercises;
    }

    public ArrayList<CategoryHomeData> giveAllCategory() {
        ArrayList<CategoryHomeData> workouts = new ArrayList<>();
        DataBase dataBase = new DataBase(context);
        SQLiteDatabase db = dataBase.getReadableDatabase();
        Cursor cursor = db.rawQuery("select * from categoryData order by orderC ASC", null);
        while (cursor.moveToNext()) {
            // Columns are read by position (1 id, 2 name, 3 image, 4 order, column 0 skipped), so
            // this depends on the column order of categoryData.
            int idCategory = cursor.getInt(1);
            String name = cursor.getString(2);
            String imageUrl = cursor.getString(3);
            int orderC = cursor.getInt(4);
            CategoryHomeData categoryHomeData = new CategoryHomeData();
            categoryHomeData.setIdCategory(idCategory);
            // The stored name is passed to TranslatorService.getValue, and the translated result
            // is what gets shown.
            categoryHomeData.setName(TranslatorService.getValue(name));
            categoryHomeData.setImage(imageUrl);
            categoryHomeData.setOrderC(orderC);
            categoryHomeData.setCountExercise(getCountWorkout(categoryHomeData.getIdCategory()));
            workouts.add(categoryHomeData);
        }
        cursor.close();
        db.close();
        dataBase.close();
        return workouts;
    }

}
