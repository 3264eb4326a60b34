/*
 * Reads, deletes and sets up workout tables in the app's SQLite database through the DataBase
 * helper. Each method opens its own helper and database, runs one statement or query, and closes
 * them before returning, so no connection is held between calls.
 */
package com.ralvodor.gofitness.fragments.workouts.customWorkouts.service;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ralvodor.gofitness.advanced_class.DataBase;
import com.ralvodor.gofitness.advanced_class.IndividualWorkout;
import com.ralvodor.gofitness.fragments.workouts.customWorkouts.callbacks.CustomWkIteractLogic;

import java.util.ArrayList;

public class RetrieveCustomWorkout {

    Context context;

    public RetrieveCustomWorkout(Context context) {
        this.context = context;
    }

    public void deleteWorkout(String id){
        SQLiteDatabase db;
        DataBase dbase = new DataBase(context);
        db = dbase.getReadableDatabase();
        String query = " id = ?";
        // Removes every workouts row whose id column equals id; if no row matches, nothing is
        // deleted.
        db.delete("workouts", query, new String[]{String.valueOf(id)});
        db.close();
        dbase.close();
    }

    public void createRepsCustomExercise(){
        DataBase dbase;
        dbase = new DataBase(context);
        SQLiteDatabase db = dbase.getReadableDatabase();
        // IF NOT EXISTS means repeated calls leave an existing repetitionWork table and its rows
        // untouched.
        String query = " CREATE TABLE IF NOT EXISTS repetitionWork( id INTEGER  PRIMARY KEY  NOT NULL" +
                " ,id_workout INTEGER, id_exercise INTEGER, repetition TEXT)" ;
        db.execSQL(query);
        db.close();
        dbase.close();
    }


    public ArrayList<IndividualWorkout> getWorkouts(CustomWkIteractLogic.onRequestCustomWorkouts onRequestCustomWorkouts){
        IndividualWorkout individualWorkout = null;
        ArrayList<IndividualWorkout> individualWorkouts = new ArrayList<>();
        SQLiteDatabase db;
        DataBase dbase = new DataBase(context);
        db = dbase.getReadableDatabase();
        Cursor cursor = db.rawQuery("select * from workouts",null);
        String id, nume_workout, nmb_days;
        while (cursor.moveToNext()) {
            // Columns are read by index from select *, so this relies on the workouts column
            // order: id first, name second, day count third.
            id = cursor.getString(0);
            nume_workout  = cursor.getString(1);
            nmb_days   = cursor.getString(2);
            individualWorkout = new IndividualWorkout(id, nume_workout, nmb_days);
            individualWorkouts.add(individualWorkout);
        }
        cursor.close();
        db.close();
        dbase.close();
        // The callback runs synchronously before the return and gets the same list, which is empty
        // when the table has no rows.
        onRequestCustomWorkouts.onSuccessCustomWorkouts(individualWorkouts);
        return individualWorkouts;
    }
}
