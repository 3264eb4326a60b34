/*
 * Persists extra supersets, each with its workout link, timing, rounds, image, kcal, muscle group,
 * exercise count and equipment, in the extrasupersets table. insertAllExtraSuperset writes each
 * item through its own insert-or-replace statement, binding all thirteen values as strings. Every
 * loader copies cursor indexes 0–12 into the model in the same order as that column list, so the
 * schema and the index mapping must change together. Lookups filter by extraworkout_id or
 * extrasuperset_id, and a separate query returns only the image names, lowercased.
 */
package com.ralvodor.gofitness.database.service;

import android.database.Cursor;

import com.ralvodor.gofitness.database.DatabaseHelper;
import com.ralvodor.gofitness.database.model.ExtraSuperset;

import java.util.ArrayList;
import java.util.List;

public class ExtraSupersetService extends BaseService<ExtraSuperset> {

    public ExtraSupersetService(DatabaseHelper databaseHelper) {
        super(databaseHelper);
    }

    /**
     * Deletes every row but keeps the table.
     */
    private void cleanExtraSupersetTable() {
        sqLiteDatabase.execSQL("delete from extrasupersets");
    }

    /**
     * The thirteen placeholders and the thirteen arguments must stay in the same order as the
     * column list, since binding is positional. String.valueOf stores null fields as the text
     * "null".
     */
    public void insertAllExtraSuperset(ArrayList<ExtraSuperset> list) {

        String sql;
        // Each item is a separate statement, so a failure partway through leaves the earlier rows
        // written, and an empty list does nothing.
        for(ExtraSuperset item: list) {
            sql = String.format("insert or replace into extrasupersets (extrasuperset_id, extrasuperset_name, extraworkout_id, round, default_time, extrasuperset_image, rest_time_btwn_exercise, rest_time_btwn_rounds, work_time, kcal, muscle_group, exercises, extrasuperset_equipment) values%s",
                    "(?,?,?,?,?,?,?,?,?,?,?,?,?)");
            sqLiteDatabase.execSQL(sql, new Object[]{
                    String.valueOf(item.getExtraSupersetId()),
                    String.valueOf(item.getExtraSupersetName()),
                    String.valueOf(item.getExtraWorkoutId()),
                    String.valueOf(item.getRound()),
                    String.valueOf(item.getDefaultTime()),
                    String.valueOf(item.getExtraSupersetImage()),
                    String.valueOf(item.getRestTimeBetweenExercises()),
                    String.valueOf(item.getRestTimeBetweenRounds()),
                    String.valueOf(item.getWorkTime()),
                    String.valueOf(item.getKcal()),
                    String.valueOf(item.getMuscleGroup()),
                    String.valueOf(item.getExercises()),
                    String.valueOf(item.getExtraSupersetEquipment())});

        }
    }

    /**
     * Index 0 is the id, 1 the name, 2 the workout, 3 the round, 4 the default time and 5 the
     * image. Indexes 6 and 7 are the rest times, 8 the work time, 9 kcal, 10 the muscle group, 11
     * the exercise count and 12 the equipment.
     */
    @Override
    public List<ExtraSuperset> loadAll() {
        List<ExtraSuperset> list = new ArrayList<>();
        String selectQuery = "SELECT * FROM extrasupersets";
        Cursor cursor = sqLiteDatabase.rawQuery(selectQuery, null);

        while (cursor.moveToNext()) {
            ExtraSuperset model = new ExtraSuperset();
            model.setExtraSupersetId(cursor.getInt(0));
            model.setExtraSupersetName(cursor.getString(1));
            model.setExtraWorkoutId(cursor.getInt(2));
            model.setRound(cursor.getInt(3));
            model.setDefaultTime(cursor.getInt(4));
            model.setExtraSupersetImage(cursor.getString(5));
            model.setRestTimeBetweenExercises(cursor.getInt(6));
            model.setRestTimeBetweenRounds(cursor.getInt(7));
            model.setWorkTime(cursor.getInt(8));
            model.setKcal(cursor.getInt(9));
            model.setMuscleGroup(cursor.getString(10));
            model.setExercises(cursor.getInt(11));
            model.setExtraSupersetEquipment(cursor.getString(12));
            list.add(model);
        }
        cursor.close();
        return list;
    }

    /**
     * LOWER() changes only the returned text; the stored image names keep their case, and null
     * images come back as null.
     */
    public List<String> loadAllExtraSupersetImages() {
        List<String> list = new ArrayList<>();
        String selectQuery = "SELECT LOWER(extrasuperset_image) FROM extrasupersets";
        Cursor cursor = sqLiteDatabase.rawQuery(selectQuery, null);

        while (cursor.moveToNext()) {
            list.add(cursor.getString(0));
        }
        cursor.close();
        return list;
    }

    /**
     * Returns every superset of one workout, in the order SQLite returns them, or an empty list.
     */
    public List<ExtraSuperset> loadExtraSupersetsByExtraWorkoutId(Long workoutId) {

        List<ExtraSuperset> list = new ArrayList<>();
        String selectQuery = "SELECT * FROM extrasupersets WHERE extraworkout_id=" + workoutId;
        Cursor cursor = sqLiteDatabase.rawQuery(selectQuery, null);

        while (cursor.moveToNext()) {
            ExtraSuperset model = new ExtraSuperset();
            model.setExtraSupersetId(cursor.getInt(0));
            model.setExtraSupersetName(cursor.getString(1));
            model.setExtraWorkoutId(cursor.getInt(2));
            model.setRound(cursor.getInt(3));
            model.setDefaultTime(cursor.getInt(4));
            model.setExtraSupersetImage(cursor.getString(5));
            model.setRestTimeBetweenExercises(cursor.getInt(6));
            model.setRestTimeBetweenRounds(cursor.getInt(7));
            model.setWorkTime(cursor.getInt(8));
            model.setKcal(cursor.getInt(9));
            model.setMuscleGroup(cursor.getString(10));
            model.setExercises(cursor.getInt(11));
            model.setExtraSupersetEquipment(cursor.getString(12));
            list.add(model);
        }
        cursor.close();
        return list;
    }

    /**
     * Runs the same filter as loadExtraSupersetsByExtraWorkoutId, since SQL keywords are
     * case-insensitive, so both methods return the same rows.
     */
    public List<ExtraSuperset> loadSupersetListByWorkoutId(Long workoutId) {

        List<ExtraSuperset> list = new ArrayList<>();
        String selectQuery = "SELECT * FROM extrasupersets where extraworkout_id=" + workoutId;
        Cursor cursor = sqLiteDatabase.rawQuery(selectQuery, null);

        while (cursor.moveToNext()) {
            ExtraSuperset model = new ExtraSuperset();
            model.setExtraSupersetId(cursor.getInt(0));
            model.setExtraSupersetName(cursor.getString(1));
            model.setExtraWorkoutId(cursor.getInt(2));
            model.setRound(cursor.getInt(3));
            model.setDefaultTime(cursor.getInt(4));
            model.setExtraSupersetImage(cursor.getString(5));
            model.setRestTimeBetweenExercises(cursor.getInt(6));
            model.setRestTimeBetweenRounds(cursor.getInt(7));
            model.setWorkTime(cursor.getInt(8));
            model.setKcal(cursor.getInt(9));
            model.setMuscleGroup(cursor.getString(10));
            model.setExercises(cursor.getInt(11));
            model.setExtraSupersetEquipment(cursor.getString(12));
            list.add(model);
        }
        cursor.close();
        return list;

    }

    /**
     * The last matching row fills the model. With no match, a default ExtraSuperset with unset
     * fields is returned rather than null.
     */
    @Override
    public ExtraSuperset load(Long id) {

        String selectQuery = "SELECT * FROM extrasupersets WHERE extrasuperset_id=" + id;
        Cursor cursor = sqLiteDatabase.rawQuery(selectQuery, null);
        ExtraSuperset model = new ExtraSuperset();

        while (cursor.moveToNext()) {
            model.setExtraSupersetId(cursor.getInt(0));
            model.setExtraSupersetName(cursor.getString(1));
            model.setExtraWorkoutId(cursor.getInt(2));
            model.setRound(cursor.getInt(3));
            model.setDefaultTime(cursor.getInt(4));
            model.setExtraSupersetImage(cursor.getString(5));
            model.setRestTimeBetweenExercises(cursor.getInt(6));
            model.setRestTimeBetweenRounds(cursor.getInt(7));
            model.setWorkTime(cursor.getInt(8));
            model.setKcal(cursor.getInt(9));
            model.setMuscleGroup(cursor.getString(10));
            model.setExercises(cursor.getInt(11));
            model.setExtraSupersetEquipment(cursor.getString(12));
        }
        cursor.close();
        return model;

    }


}
