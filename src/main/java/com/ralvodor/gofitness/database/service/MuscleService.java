/*
 * Reads the muscle table into Muscle objects, either every row or the row with a given id, through
 * the sqLiteDatabase handle inherited from BaseService.
 */
package com.ralvodor.gofitness.database.service;

import android.database.Cursor;

import com.ralvodor.gofitness.database.DatabaseHelper;
import com.ralvodor.gofitness.database.model.Muscle;

import java.util.ArrayList;
import java.util.List;

/**
 * Looks after Muscle DB Table.
 */
public class MuscleService extends BaseService<Muscle> {

    public MuscleService(DatabaseHelper databaseHelper) {
        super(databaseHelper);
    }

    @Override
    public List<Muscle> loadAll() {
        List<Muscle> musclesList = new ArrayList<>();
        // After SELECT * the columns are read by index, so index 0 must be the id and index 1 the
        // name.
        Cursor cursor = sqLiteDatabase.rawQuery("SELECT * FROM muscle", null);
        Muscle muscle;
        while (cursor.moveToNext()) {
            muscle = new Muscle();
            muscle.setMuscleId(cursor.getInt(0));
            muscle.setMuscleName(cursor.getString(1));
            musclesList.add(muscle);
        }
        cursor.close();
        return musclesList;
    }

    @Override
    public Muscle load(Long id) {
        String query = "SELECT * FROM muscle WHERE muscle_id=" + id;
        Cursor cursor = sqLiteDatabase.rawQuery(query, null);
        // The Muscle is built before the query runs. An id with no row therefore still returns an
        // object holding only its unset defaults, and so does a null id, which becomes
        // "muscle_id=null" and matches nothing.
        Muscle muscle = new Muscle();
        while (cursor.moveToNext()) {
            muscle.setMuscleId(cursor.getInt(0));
            muscle.setMuscleName(cursor.getString(1));
        }
        cursor.close();
        return muscle;
    }

}
