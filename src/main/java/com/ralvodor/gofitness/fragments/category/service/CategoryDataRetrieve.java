/*
 * Loads categories from the local SQLite database in ascending orderC, translating each stored
 * name and attaching how many exercises belong to it. giveAllCategory walks the categoryData rows
 * and, for each one, calls getCountWorkout, which opens its own separate connection and counts
 * matching rows in exerciseData, or in exerciseDataCustom when the category id is 10.
 */
package com.ralvodor.gofitness.fragments.category.service;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ralvodor.gofitness.advanced_class.DataBase;
import com.ralvodor.gofitness.api.service.TranslatorService;
import com.ralvodor.gofitness.fragments.workouts.model.CategoryData;

import java.util.ArrayList;

public class CategoryDataRetrieve {
    Context context;

    public CategoryDataRetrieve(Context context) {
        this.context = context;
    }


    private int getCountWorkout(int idCategory) {

        int count = 0;

        DataBase db = new DataBase(context);
        SQLiteDatabase dr = db.getReadableDatabase();

        // category 10 holds the custom exercises, stored in a separate table
        String tablename="exerciseData";
        if(idCategory==10){
            tablename="exerciseDataCustom";
        }

        // count(*) yields a single row, so the loop sets count once from column 0.
        Cursor c = dr.rawQuery("select count(*) from " + tablename + " where category='" + idCategory + "'", null);
        while (c.moveToNext()) {
            count = c.getInt(0);
        }


        c.close();
        dr.close();
        db.close();


        return count;
    }

    public ArrayList<CategoryData> giveAllCategory() {


        ArrayList<CategoryData> arrayList = new ArrayList<>();
        DataBase db = new DataBase(context);
        SQLiteDatabase dr = db.getReadableDatabase();

        Cursor c = dr.rawQuery("select * from categoryData order by orderC ASC", null);
        while (c.moveToNext()) {
            // Columns are read by position: 1 id, 2 name passed to the translator, 3 image name, 4
            // order; column 0 is not read.
            int idCategory = c.getInt(1);
            String nameCategory = c.getString(2);
            String imageNameCategory = c.getString(3);
            int orderCat = c.getInt(4);

            CategoryData data = new CategoryData();
            data.setIdCategory(idCategory);
            data.setName(TranslatorService.getValue(nameCategory));
            data.setImage(imageNameCategory);
            data.setOrderC(orderCat);
            // Each category runs its own count query, so n categories open n+1 connections in
            // total.
            data.setCountExercise(getCountWorkout(data.getIdCategory()));

            arrayList.add(data);
        }


        c.close();
        dr.close();
        db.close();


        return arrayList;
    }
}
