/*
 * Builds ExerciseTools lists from the built-in exerciseData table and the custom
 * exerciseDataCustom table, either filtered by category or for the whole table. Every method
 * follows the same cycle: open a DataBase helper with the stored Context, run one raw query, map
 * each cursor row to a new ExerciseTools, and close cursor, database and helper. Built-in names
 * are passed through TranslatorService.getValue before being stored, while custom names are copied
 * as stored. Only the two built-in category queries also fill muscleManichen.
 */
package com.ralvodor.gofitness.fragments.exercise.service;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ralvodor.gofitness.advanced_class.DataBase;
import com.ralvodor.gofitness.api.service.TranslatorService;
import com.ralvodor.gofitness.fragments.exercise.model.ExerciseTools;

import java.util.ArrayList;

public class RetrieveSmartExercise {

    private Context context;

    public RetrieveSmartExercise(Context context) {
        this.context = context;
    }

    /*
    It is used to retrieve all the exercises by category.
    */
    public ArrayList<ExerciseTools> getAllExerciseCategory(int category) {
        ArrayList<ExerciseTools> exerciseTools = new ArrayList<>();
        SQLiteDatabase db = null;
        Cursor cursor;
        DataBase manager = new DataBase(context);
        db = manager.getReadableDatabase();
        // For each exercise, the third column is the first photo row SQLite returns (limit 1 with
        // no ORDER BY), and the fifth is the photo with the highest idPhoto. An exercise with one
        // photo therefore gets the same path in both; one without photos gets NULL in both. The
        // category is concatenated directly into the SQL.
        String selectQuery = "select name,idExercise ,(select urlImage from photoData where photoData.idExercise = exerciseData.idExercise  limit 1) urlImage," +
                "custom , (select  urlImage from photoData where photoData.idExercise = exerciseData.idExercise ORDER BY idPhoto DESC LIMIT 1)" +
                " from exerciseData where category=" + category;
        cursor = db.rawQuery(selectQuery, null);
        while (cursor.moveToNext()) {
            ExerciseTools exerciseTool = new ExerciseTools();
            // Built-in exercise names are stored as keys and resolved through TranslatorService
            // before display.
            exerciseTool.setNameExercise(TranslatorService.getValue(cursor.getString(0)));
            exerciseTool.setIdExercise(cursor.getInt(1));
            exerciseTool.setUrlImage(cursor.getString(2));
            // Only the exact, case-sensitive text "true" marks an exercise as custom; for example
            // "TRUE" or "1" gives false.
            exerciseTool.setCustom(cursor.getString(3).equals("true"));
            // The fifth column, the photo with the highest idPhoto, becomes muscleManichen and so
            // feeds getImageThumbManichen.
            exerciseTool.setMuscleManichen(cursor.getString(4));
            exerciseTools.add(exerciseTool);
        }
        cursor.close();
        if (db != null) {
            db.close();
        }
        if (manager != null) {
            manager.close();
        }
        return exerciseTools;
    }

    /*
   It is used to retrieve all the exercises by category.
    */
    public ArrayList<Object> getAllExerciseCategoryObject(int category) {
        // Produces the same ExerciseTools rows as getAllExerciseCategory, with the same query and
        // mapping, but returns them in an ArrayList of Object.
        ArrayList<Object> exerciseTools = new ArrayList<>();
        SQLiteDatabase db = null;
        Cursor cursor;
        DataBase manager = new DataBase(context);
        db = manager.getReadableDatabase();
        String selectQuery = "select name,idExercise ,(select urlImage from photoData where photoData.idExercise = exerciseData.idExercise  limit 1) urlImage," +
                "custom , (select  urlImage from photoData where photoData.idExercise = exerciseData.idExercise ORDER BY idPhoto DESC LIMIT 1)" +
                " from exerciseData where category=" + category;
        cursor = db.rawQuery(selectQuery, null);
        while (cursor.moveToNext()) {
            ExerciseTools exerciseTool = new ExerciseTools();
            exerciseTool.setNameExercise(TranslatorService.getValue(cursor.getString(0)));
            exerciseTool.setIdExercise(cursor.getInt(1));
            exerciseTool.setUrlImage(cursor.getString(2));
            exerciseTool.setCustom(cursor.getString(3).equals("true"));
            exerciseTool.setMuscleManichen(cursor.getString(4));
            exerciseTools.add(exerciseTool);
        }
        cursor.close();
        if (db != null) {
            db.close();
        }
        if (manager != null) {
            manager.close();
        }
        return exerciseTools;
    }
    /*
    It is used to retrieve all custom exercises by category.
    */

    public ArrayList<ExerciseTools> getAllExerciseCustomCategory(int category) {
        ArrayList<ExerciseTools> exerciseTools = new ArrayList<>();
        SQLiteDatabase db = null;
        Cursor cursor;
        DataBase manager = new DataBase(context);
        db = manager.getReadableDatabase();
        // Custom exercises have no second photo column, so muscleManichen is never set and stays
        // null on these items.
        String selectQuery = "select name,idExercise ,(select urlImage from photoDataCustom where photoDataCustom.idExercise = exerciseDataCustom.idExercise  limit 1) urlImage," +
                "custom from exerciseDataCustom where category=" + category;
        cursor = db.rawQuery(selectQuery, null);
        while (cursor.moveToNext()) {
            ExerciseTools exerciseTool = new ExerciseTools();
            // Custom names are stored as typed, so no translation is applied.
            exerciseTool.setNameExercise(cursor.getString(0));
            exerciseTool.setIdExercise(cursor.getInt(1));
            exerciseTool.setUrlImage(cursor.getString(2));
            exerciseTool.setCustom(cursor.getString(3).equals("true"));
            exerciseTools.add(exerciseTool);
        }
        cursor.close();
        if (db != null) {
            db.close();
        }
        if (manager != null) {
            manager.close();
        }
        return exerciseTools;
    }

    /*
   It is used to retrieve all custom exercises by category.
    */

    public ArrayList<Object> getAllExerciseCustomCategoryObject(int category) {
        // Same query and mapping as getAllExerciseCustomCategory, returned in an ArrayList of
        // Object.
        ArrayList<Object> exerciseTools = new ArrayList<>();
        SQLiteDatabase db = null;
        Cursor cursor;
        DataBase manager = new DataBase(context);
        db = manager.getReadableDatabase();
        String selectQuery = "select name,idExercise ,(select urlImage from photoDataCustom where photoDataCustom.idExercise = exerciseDataCustom.idExercise  limit 1) urlImage," +
                "custom from exerciseDataCustom where category=" + category;
        cursor = db.rawQuery(selectQuery, null);
        while (cursor.moveToNext()) {
            ExerciseTools exerciseTool = new ExerciseTools();
            exerciseTool.setNameExercise(cursor.getString(0));
            exerciseTool.setIdExercise(cursor.getInt(1));
            exerciseTool.setUrlImage(cursor.getString(2));
            exerciseTool.setCustom(cursor.getString(3).equals("true"));
            exerciseTools.add(exerciseTool);
        }
        cursor.close();
        if (db != null) {
            db.close();
        }
        if (manager != null) {
            manager.close();
        }
        return exerciseTools;
    }


    /*
It is used to retrieve all custom exercises.
*/
    public ArrayList<ExerciseTools> getAllExerciseCustomInDb() {
        ArrayList<ExerciseTools> exerciseTools = new ArrayList<>();
        SQLiteDatabase db = null;
        Cursor cursor;
        DataBase manager = new DataBase(context);
        db = manager.getReadableDatabase();
        // Same columns as the custom category query but without a category filter, so every custom
        // exercise is returned.
        String selectQuery = "select name,idExercise ,(select urlImage from photoDataCustom where photoDataCustom.idExercise = exerciseDataCustom.idExercise  limit 1) urlImage," +
                "custom from exerciseDataCustom";
        cursor = db.rawQuery(selectQuery, null);
        while (cursor.moveToNext()) {
            ExerciseTools exerciseTool = new ExerciseTools();
            exerciseTool.setNameExercise(cursor.getString(0));
            exerciseTool.setIdExercise(cursor.getInt(1));
            exerciseTool.setUrlImage(cursor.getString(2));
            exerciseTool.setCustom(cursor.getString(3).equals("true"));
            exerciseTools.add(exerciseTool);
        }
        cursor.close();
        if (db != null) {
            db.close();
        }
        if (manager != null) {
            manager.close();
        }
        return exerciseTools;
    }



    /*
    It is used to retrieve all exercises from the database.
    */
    public ArrayList<ExerciseTools> getAllExerciseInDb() {
        ArrayList<ExerciseTools> exerciseTools = new ArrayList<>();
        SQLiteDatabase db = null;
        Cursor cursor;
        DataBase manager = new DataBase(context);
        db = manager.getReadableDatabase();
        // Every built-in exercise, with translated name and first photo, but without the
        // newest-photo column, so muscleManichen is not set.
        String selectQuery = "select name,idExercise ,(select urlImage from photoData where photoData.idExercise = exerciseData.idExercise  limit 1) urlImage," +
                "custom from exerciseData";
        cursor = db.rawQuery(selectQuery, null);
        while (cursor.moveToNext()) {
            ExerciseTools exerciseTool = new ExerciseTools();
            exerciseTool.setNameExercise(TranslatorService.getValue(cursor.getString(0)));
            exerciseTool.setIdExercise(cursor.getInt(1));
            exerciseTool.setUrlImage(cursor.getString(2));
            exerciseTool.setCustom(cursor.getString(3).equals("true"));
            exerciseTools.add(exerciseTool);
        }
        cursor.close();
        if (db != null) {
            db.close();
        }
        if (manager != null) {
            manager.close();
        }
        return exerciseTools;
    }

}
