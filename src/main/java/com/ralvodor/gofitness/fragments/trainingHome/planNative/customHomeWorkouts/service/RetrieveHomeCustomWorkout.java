/*
 * Reads and deletes custom workouts in the local SQLite database through the connection inherited
 * from BaseService. getWorkouts creates the workouts_custom table if needed, reads every row into
 * an IndividualWorkout, hands the list to the callback and also returns it.
 */
package com.ralvodor.gofitness.fragments.trainingHome.planNative.customHomeWorkouts.service;

import android.database.Cursor;

import com.ralvodor.gofitness.advanced_class.IndividualWorkout;
import com.ralvodor.gofitness.database.DatabaseHelper;
import com.ralvodor.gofitness.database.service.BaseService;
import com.ralvodor.gofitness.fragments.trainingHome.planNative.customHomeWorkouts.callbacks.CustomHomeWkIteractLogic;

import java.util.ArrayList;
import java.util.List;

public class RetrieveHomeCustomWorkout extends BaseService{

    public RetrieveHomeCustomWorkout(DatabaseHelper connector) {
        super(connector);
    }

    public void createCustomWorkout() {
        // nmb_days is stored as TEXT, so the day count comes back as a string.
        sqLiteDatabase.execSQL(" CREATE TABLE IF NOT EXISTS workouts_custom(id INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL , nume TEXT, nmb_days TEXT)");
    }

    public void createRepsCustomExercise() {
        sqLiteDatabase.execSQL(" CREATE TABLE IF NOT EXISTS repetitionWork( id INTEGER  PRIMARY KEY  NOT NULL ,id_workout INTEGER, id_exercise INTEGER, repetition TEXT)");
    }

    public void deleteWorkout(String workoutId) {
        // Bound arguments keep workoutId out of the SQL text. The workout row is removed first,
        // then the rows in work_custom whose id_workouts matches.
        sqLiteDatabase.execSQL("DELETE FROM workouts_custom WHERE id = ?", new Object[]{workoutId});
        sqLiteDatabase.execSQL("DELETE FROM work_custom WHERE id_workouts = ?", new Object[]{workoutId});
    }

    public ArrayList<IndividualWorkout> getWorkouts(CustomHomeWkIteractLogic.onRequestCustomWorkouts callback) {
        // Runs first so the select below does not fail on a fresh database that has no table yet.
        createCustomWorkout();
        ArrayList<IndividualWorkout> customWorkouts = new ArrayList<>();
        Cursor cursor = sqLiteDatabase.rawQuery("select * from workouts_custom", null);

        // Columns are read by index in table order: id, nume, nmb_days.
        while (cursor.moveToNext()) {
            String id = cursor.getString(0);
            String nume_workout = cursor.getString(1);
            String nmb_days = cursor.getString(2);
            customWorkouts.add(new IndividualWorkout(id, nume_workout, nmb_days));
        }
        cursor.close();
        // The callback runs on the caller's thread before the return, and gets an empty list when
        // the table has no rows.
        callback.onSuccessCustomWorkouts(customWorkouts);
        return customWorkouts;
    }


    @Override
    public Object load(Long entityId) {
        return null;
    }

    @Override
    public List loadAll() {
        return null;
    }
}
