/*
 * Deletes every row from two local SQLite tables, one holding daily exercise data and one holding
 * daily workout data. Each method opens its own database from the stored context, runs the delete,
 * and closes the database.
 */
package com.ralvodor.gofitness.fragments.more.profile.service;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.ralvodor.gofitness.advanced_class.DataBase;

public class ProfileInDb {
    private Context context;

    public ProfileInDb(Context context){
        this.context = context;
    }

    public void cleanDailyExercise() {
        // Any exception, including one thrown while opening the database, is swallowed, so the
        // caller never learns that the delete failed.
        try {
            SQLiteDatabase db = new DataBase(context).getReadableDatabase();
            String sql = "delete from exercDailyWorkData";
            try {
                db.execSQL(sql);
            } finally {
                db.close();
            }
        } catch (Exception e) {
        }
    }

    public void cleanDailyWorkout() {
        try {
            SQLiteDatabase db = new DataBase(context).getReadableDatabase();
            String sql = "delete from dailyWorkoutData";
            try {
                db.execSQL(sql);
            } finally {
                db.close();
            }
        } catch (Exception e) {
        }
    }

}
