/*
 * Answers whether the daily gym workout data is stored locally: both dailyWorkoutData and
 * exercDailyWorkData must exist and hold at least one row. For each table it first looks the name
 * up in sqlite_master and only then counts rows, since counting a missing table would make the
 * query fail.
 */
package com.ralvodor.gofitness.api.service;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ralvodor.gofitness.advanced_class.DataBase;

public class CheckProfileExist {

    private final Context context;

    public CheckProfileExist(Context context) {
        this.context = context;
    }

    /**
     * The sqlite_master query matches at most one row for a table name, so cursorInt ends as 0 or
     * 1, and only 1 leads on to the row count in dataDaily.
     */
    private boolean checkExistDailyWorkoutDataInDB() {
        DataBase mDb = new DataBase(context);
        int cursorInt = 0;
        @SuppressLint("Recycle") SQLiteDatabase db = mDb.getReadableDatabase();
        String selectQuery = "SELECT * FROM sqlite_master WHERE name =" + "'" + "dailyWorkoutData" + "'" + " and type='table'";
        Cursor cursor = db.rawQuery(selectQuery, null);
        while (cursor.moveToNext()) {
            cursorInt++;
        }
        cursor.close();
        db.close();
        mDb.close();

        if (cursorInt > 0){
            return dataDaily();
        }else {
            return false;
        }
    }

    /**
     * count(*) returns a single row, so cursorInt holds the table's row count; true when it is
     * above zero.
     */
    private boolean dataDaily() {
        DataBase mDb = new DataBase(context);

        int cursorInt = 0;

        @SuppressLint("Recycle") SQLiteDatabase db = mDb.getReadableDatabase();
        String selectQuery = "select count(*) from dailyWorkoutData";
        Cursor cursor = db.rawQuery(selectQuery, null);
        while (cursor.moveToNext()) {
            cursorInt = cursor.getInt(0);

        }
        cursor.close();
        db.close();
        mDb.close();
        if (cursorInt > 0) {
            return true;
        } else {
            return false;
        }

    }

    private boolean dataExercise() {
        DataBase mDb = new DataBase(context);

        int cursorInt = 0;

        @SuppressLint("Recycle") SQLiteDatabase db = mDb.getReadableDatabase();
        String selectQuery = "select count(*) from exercDailyWorkData";
        Cursor cursor = db.rawQuery(selectQuery, null);
        while (cursor.moveToNext()) {
            cursorInt = cursor.getInt(0);

        }
        cursor.close();
        db.close();
        mDb.close();
        if (cursorInt > 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Same two-step check as checkExistDailyWorkoutDataInDB, applied to exercDailyWorkData and
     * ending in dataExercise.
     */
    private boolean isExistExerciseDailyWorkoutInDB() {

        DataBase mDb = new DataBase(context);

        int cursorInt = 0;

        @SuppressLint("Recycle") SQLiteDatabase db = mDb.getReadableDatabase();

        String selectQuery = "SELECT * FROM sqlite_master WHERE name =" + "'" + "exercDailyWorkData" + "'" + " and type='table'";

        Cursor cursor = db.rawQuery(selectQuery, null);
        while (cursor.moveToNext()) {
            cursorInt++;
        }
        cursor.close();
        db.close();
        mDb.close();
        if (cursorInt > 0) {
            return dataExercise();
        } else {
            return false;
        }

    }

    /**
     * && short-circuits, so the exercise table is looked at only after the day table passed; the
     * result is true only when both tables exist with rows.
     */
    public boolean existDailyGymData(){
        if(checkExistDailyWorkoutDataInDB() && isExistExerciseDailyWorkoutInDB()){
            return true;
        }else {
            return false;
        }
    }
}
