/*
 * Reads the calory_exercise table, which maps an exercise id to a calories-per-second rate stored
 * as a float in the third column. Rows can be listed in full, fetched by their own id, or fetched
 * by exercise id. Every lookup shares the same column-position mapping.
 */
package com.ralvodor.gofitness.database.service;

import android.database.Cursor;

import com.ralvodor.gofitness.database.DatabaseHelper;
import com.ralvodor.gofitness.database.model.CaloryExercise;

import java.util.ArrayList;
import java.util.List;

public class CaloryExerciseService extends BaseService<CaloryExercise>{
    public CaloryExerciseService(DatabaseHelper databaseHelper) {
        super(databaseHelper);
    }

    @Override
    public List<CaloryExercise> loadAll() {
        List<CaloryExercise> caloryExerciseList = new ArrayList<>();
        String selectQuery = "SELECT * FROM calory_exercise";
        Cursor cursor = sqLiteDatabase.rawQuery(selectQuery, null);

        while (cursor.moveToNext()){
            CaloryExercise caloryExercise = new CaloryExercise();
            caloryExercise.setCaloryExerciseId(cursor.getInt(0));
            caloryExercise.setExerciseId(cursor.getInt(1));
            caloryExercise.setCaloryPerSeconds(cursor.getFloat(2));

            caloryExerciseList.add(caloryExercise);
        }
        cursor.close();
        return caloryExerciseList;
    }

    @Override
    public CaloryExercise load(Long id) {
        // Looks up by the table's own id, not by exercise_id. When no row matches, the returned
        // object keeps its default values.
        String selectQuery = "SELECT * FROM calory_exercise WHERE calory_exercise_id=" + id;
        Cursor cursor = sqLiteDatabase.rawQuery(selectQuery, null);
        CaloryExercise caloryExercise = new CaloryExercise();

        // Columns are read by position: 0 is the row id, 1 is the exercise id, and 2 is the float
        // rate.
        while (cursor.moveToNext()){
            caloryExercise.setCaloryExerciseId(cursor.getInt(0));
            caloryExercise.setExerciseId(cursor.getInt(1));
            caloryExercise.setCaloryPerSeconds(cursor.getFloat(2));
        }
        cursor.close();
        return caloryExercise;
    }

    /**
     * Finds the rate for one exercise. If several rows share that exercise_id, the loop overwrites
     * the object and the last row returned wins. If none match, a blank CaloryExercise comes back.
     */
    public CaloryExercise loadByExerciseId(Long id) {
        String selectQuery = "SELECT * FROM calory_exercise WHERE exercise_id=" + id;
        Cursor cursor = sqLiteDatabase.rawQuery(selectQuery, null);
        CaloryExercise caloryExercise = new CaloryExercise();

        while (cursor.moveToNext()){
            caloryExercise.setCaloryExerciseId(cursor.getInt(0));
            caloryExercise.setExerciseId(cursor.getInt(1));
            caloryExercise.setCaloryPerSeconds(cursor.getFloat(2));
        }
        cursor.close();
        return caloryExercise;
    }
}
