/*
 * Reads the muscle_exercise table, whose rows pair an exercise_id with a muscle id and an
 * intensity, into MuscleExercise objects. It can return all rows, all rows for one exercise, or
 * one row by its own id. The three readers map the same four columns by position and read each one
 * with getInt.
 */
package com.ralvodor.gofitness.database.service;

import android.database.Cursor;

import com.ralvodor.gofitness.database.DatabaseHelper;
import com.ralvodor.gofitness.database.model.MuscleExercise;

import java.util.ArrayList;
import java.util.List;

public class MuscleExerciseService extends BaseService<MuscleExercise> {

    public MuscleExerciseService(DatabaseHelper databaseHelper) {
        super(databaseHelper);
    }

    /**
     * Load all MuscleExercise
     *
     * @return list of MuscleExercise
     */
    @Override
    public List<MuscleExercise> loadAll() {
        List<MuscleExercise> muscleExerciseList = new ArrayList<>();
        MuscleExercise muscleExercise;
        String selectQuery = "SELECT * FROM muscle_exercise";
        Cursor cursor = sqLiteDatabase.rawQuery(selectQuery, null);
        // The indexes assume the columns run row id, exercise id, muscle id, intensity. Every
        // value is read with getInt.
        while (cursor.moveToNext()) {
            muscleExercise = new MuscleExercise();
            muscleExercise.setMuscleExerciseId(cursor.getInt(0));
            muscleExercise.setExerciseId(cursor.getInt(1));
            muscleExercise.setMuscleId(cursor.getInt(2));
            muscleExercise.setMuscleIntensity(cursor.getInt(3));
            muscleExerciseList.add(muscleExercise);
        }
        cursor.close();

        return muscleExerciseList;
    }

    /**
     * Method to load list of MuscleExercise for certain exercise id
     *
     * @param muscleExerciseId exercise id which is loading
     * @return list of MuscleExercise for certain exercise id
     */
    public List<MuscleExercise> loadByExerciseId(Long muscleExerciseId) {
        List<MuscleExercise> muscleExercises = new ArrayList<>();
        MuscleExercise muscleExercise;
        // Despite the parameter name, the filter is on exercise_id, so the result holds every
        // muscle row of one exercise. No match gives an empty list.
        String selectQuery = "SELECT * FROM muscle_exercise WHERE exercise_id=" + muscleExerciseId;
        Cursor cursor = sqLiteDatabase.rawQuery(selectQuery, null);
        while (cursor.moveToNext()) {
            muscleExercise = new MuscleExercise();
            muscleExercise.setMuscleExerciseId(cursor.getInt(0));
            muscleExercise.setExerciseId(cursor.getInt(1));
            muscleExercise.setMuscleId(cursor.getInt(2));
            muscleExercise.setMuscleIntensity(cursor.getInt(3));
            muscleExercises.add(muscleExercise);
        }
        cursor.close();

        return muscleExercises;
    }

    /**
     * Method to load MuscleExercise for certain id
     *
     * @param muscleExerciseId row id which is loading
     * @return MuscleExercise for certain id
     */
    @Override
    public MuscleExercise load(Long muscleExerciseId) {
        MuscleExercise muscleExercise;
        // This query matches against muscle_exercise_id, the row's own id column, unlike
        // loadByExerciseId.
        Cursor cursor = sqLiteDatabase.rawQuery("SELECT * FROM muscle_exercise WHERE muscle_exercise_id="
                + muscleExerciseId, null);
        // The object is made before reading, so a missing row yields a MuscleExercise with default
        // fields and never null. If the id is repeated, the last row's values remain.
        muscleExercise = new MuscleExercise();
        while (cursor.moveToNext()) {
            muscleExercise.setMuscleExerciseId(cursor.getInt(0));
            muscleExercise.setExerciseId(cursor.getInt(1));
            muscleExercise.setMuscleId(cursor.getInt(2));
            muscleExercise.setMuscleIntensity(cursor.getInt(3));
        }
        cursor.close();

        return muscleExercise;
    }
}
