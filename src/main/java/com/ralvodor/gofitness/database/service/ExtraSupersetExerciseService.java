/*
 * Stores and reads rows of extrasupersets_exercise, each linking an exercise to an extra workout
 * and superset with a position and muscle group. Inserts write one insert-or-replace statement per
 * item, with every value bound as a string. The loaders map cursor indexes 0–5 in the same order
 * as the insert column list. The count and id-list queries filter by extrasuperset_id, and load
 * looks up a single row by its own id.
 */
package com.ralvodor.gofitness.database.service;

import android.database.Cursor;

import com.ralvodor.gofitness.database.DatabaseHelper;
import com.ralvodor.gofitness.database.model.ExtraSupersetExercise;

import java.util.ArrayList;
import java.util.List;

public class ExtraSupersetExerciseService extends BaseService<ExtraSupersetExercise> {

    public ExtraSupersetExerciseService(DatabaseHelper databaseHelper) {
        super(databaseHelper);
    }


    /**
     * Deletes every row but keeps the table.
     */
    private void cleanExtraSupersetExerciseTable() {
        sqLiteDatabase.execSQL("delete from extrasupersets_exercise");
    }

    /**
     * Each item runs as its own statement with no surrounding transaction in this method. A
     * failure partway through therefore leaves the earlier rows written, and an empty list does
     * nothing. Null fields are stored as the text "null" by String.valueOf.
     */
    public void insertAllExtraSupersetExercise(ArrayList<ExtraSupersetExercise> list) {

        String sql;
            for(ExtraSupersetExercise item: list) {
                sql = String.format("insert or replace into extrasupersets_exercise (extrasuperset_exercise_id, extraworkout_id, exercise_id, position, extrasuperset_id, muscle_group) values%s",
                        "(?,?,?,?,?,?)");
                sqLiteDatabase.execSQL(sql, new Object[]{
                        String.valueOf(item.getExtraSupersetExerciseId()),
                        String.valueOf(item.getExtraWorkoutId()),
                        String.valueOf(item.getExerciseId()),
                        String.valueOf(item.getPosition()),
                        String.valueOf(item.getExtraSupersetId()),
                        String.valueOf(item.getMuscleGroup())});
            }
    }

    @Override
    public List<ExtraSupersetExercise> loadAll() {

        List<ExtraSupersetExercise> list = new ArrayList<>();
        String selectQuery = "SELECT * FROM extrasupersets_exercise";
        Cursor cursor = sqLiteDatabase.rawQuery(selectQuery, null);

        while (cursor.moveToNext()) {
            ExtraSupersetExercise model = new ExtraSupersetExercise();
            model.setExtraSupersetExerciseId(cursor.getInt(0));
            model.setExtraWorkoutId(cursor.getInt(1));
            model.setExerciseId(cursor.getInt(2));
            model.setPosition(cursor.getInt(3));
            model.setExtraSupersetId(cursor.getInt(4));
            model.setMuscleGroup(cursor.getString(5));
            list.add(model);
        }
        cursor.close();
        return list;
    }

    /**
     * COUNT(*) returns exactly one row, so the loop runs once, and the result is 0 when no rows
     * match.
     */
    public Integer loadExerciseCountBySupersetId(Long supersetId) {

        Integer count = 0;
        String selectQuery = "SELECT COUNT(*) FROM extrasupersets_exercise WHERE extrasuperset_id="+supersetId;
        Cursor cursor = sqLiteDatabase.rawQuery(selectQuery, null);

        while (cursor.moveToNext()) {
            count = cursor.getInt(0);
        }
        cursor.close();
        return count;
    }

    /**
     * Each id is read as an int and widened to long. The list follows the order SQLite returns and
     * is empty when no rows match.
     */
    public List<Long> loadExerciseIdListBySupersetId(Long supersetId) {

        List<Long> list = new ArrayList<>();
        String selectQuery = "SELECT exercise_id FROM extrasupersets_exercise WHERE extrasuperset_id="+supersetId;
        Cursor cursor = sqLiteDatabase.rawQuery(selectQuery, null);

        while (cursor.moveToNext()) {
            list.add((long)cursor.getInt(0));
        }
        cursor.close();
        return list;
    }

    /**
     * The last matching row fills the model. With no match, a default ExtraSuperset Exercise with
     * unset fields is returned.
     */
    @Override
    public ExtraSupersetExercise load(Long id) {

        String selectQuery = "SELECT * FROM extrasupersets_exercise WHERE extrasuperset_exercise_id=" + id;
        Cursor cursor = sqLiteDatabase.rawQuery(selectQuery, null);
        ExtraSupersetExercise model = new ExtraSupersetExercise();

        while (cursor.moveToNext()) {
            model.setExtraSupersetExerciseId(cursor.getInt(0));
            model.setExtraWorkoutId(cursor.getInt(1));
            model.setExerciseId(cursor.getInt(2));
            model.setPosition(cursor.getInt(3));
            model.setExtraSupersetId(cursor.getInt(4));
            model.setMuscleGroup(cursor.getString(5));
        }

        cursor.close();

        return model;
    }

}
