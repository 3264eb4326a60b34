/*
 * Reads the superset table into Superset objects: all rows, one workout's rows, the rows matching
 * both a workout id and a superset id, or a single superset by id. It can also set the premium
 * flag on every row. Every reader repeats the same thirteen-column positional mapping, so a change
 * to the table's column order must be mirrored in each copy. Ids are concatenated into the SQL
 * text, so a null id becomes the literal null and matches no row.
 */
package com.ralvodor.gofitness.database.service;

import android.database.Cursor;

import com.ralvodor.gofitness.database.DatabaseHelper;
import com.ralvodor.gofitness.database.model.Superset;

import java.util.ArrayList;
import java.util.List;

/**
 * Looks after Superset DB Table.
 */
public class SupersetService extends BaseService<Superset> {

    public SupersetService(DatabaseHelper databaseHelper) {
        super(databaseHelper);
    }

    @Override
    public List<Superset> loadAll() {
        List<Superset> supersetList = new ArrayList<>();
        Cursor cursor = sqLiteDatabase.rawQuery("SELECT * FROM superset", null);
        Superset superset;
        while (cursor.moveToNext()) {
            superset = new Superset();
            // Column indexes are 0 id, 1 name, 2 equipment, 3 workout id, 4 round, 5 default time,
            // 6 image, 7 rest between exercises, 8 rest between rounds, 9 background image, 10
            // work time, 11 kcal, 12 premium.
            superset.setSupersetId(cursor.getInt(0));
            superset.setSupersetName(cursor.getString(1));
            superset.setSupersetEquipment(cursor.getString(2));
            superset.setWorkoutId(cursor.getInt(3));
            superset.setRound(cursor.getInt(4));
            superset.setDefaultTime(cursor.getInt(5));
            superset.setSupersetImage(cursor.getString(6));
            superset.setRestTimeBetweenExercises(cursor.getInt(7));
            superset.setRestTimeBetweenRounds(cursor.getInt(8));
            superset.setSupersetBackgroundImage(cursor.getString(9));
            superset.setWorkTime(cursor.getInt(10));
            superset.setKcal(cursor.getInt(11));
            // premium is copied as the raw integer, and updatePremium writes 1 into it for all
            // rows.
            superset.setPremium(cursor.getInt(12));
            supersetList.add(superset);
        }
        cursor.close();
        return supersetList;
    }

    public List<Superset> loadAvailableSupersetListByWorkoutId(Long workoutId, Long supersetId) {
        List<Superset> supersetList = new ArrayList<>();
        // Both conditions must hold. For example, workoutId 3 with supersetId 7 returns an empty
        // list if superset 7 belongs to workout 2.
        String query = "SELECT * FROM superset where workout_id=" + workoutId + " AND superset_id="
                + supersetId;
        Cursor cursor = sqLiteDatabase.rawQuery(query, null);
        Superset superset;
        while (cursor.moveToNext()) {
            superset = new Superset();
            superset.setSupersetId(cursor.getInt(0));
            superset.setSupersetName(cursor.getString(1));
            superset.setSupersetEquipment(cursor.getString(2));
            superset.setWorkoutId(cursor.getInt(3));
            superset.setRound(cursor.getInt(4));
            superset.setDefaultTime(cursor.getInt(5));
            superset.setSupersetImage(cursor.getString(6));
            superset.setRestTimeBetweenExercises(cursor.getInt(7));
            superset.setRestTimeBetweenRounds(cursor.getInt(8));
            superset.setSupersetBackgroundImage(cursor.getString(9));
            superset.setWorkTime(cursor.getInt(10));
            superset.setKcal(cursor.getInt(11));
            superset.setPremium(cursor.getInt(12));
            supersetList.add(superset);
        }
        cursor.close();
        return supersetList;
    }

    /**
     * @return List of all supersets
     */
    public List<Superset> loadSupersetListByWorkoutAll() {
        List<Superset> supersetList = new ArrayList<>();
        // Runs the same unfiltered query as loadAll, returning every superset of every workout in
        // the order SQLite returns them.
        Cursor cursor = sqLiteDatabase.rawQuery("SELECT * FROM superset", null);
        Superset superset;
        while (cursor.moveToNext()) {
            superset = new Superset();
            superset.setSupersetId(cursor.getInt(0));
            superset.setSupersetName(cursor.getString(1));
            superset.setSupersetEquipment(cursor.getString(2));
            superset.setWorkoutId(cursor.getInt(3));
            superset.setRound(cursor.getInt(4));
            superset.setDefaultTime(cursor.getInt(5));
            superset.setSupersetImage(cursor.getString(6));
            superset.setRestTimeBetweenExercises(cursor.getInt(7));
            superset.setRestTimeBetweenRounds(cursor.getInt(8));
            superset.setSupersetBackgroundImage(cursor.getString(9));
            superset.setWorkTime(cursor.getInt(10));
            superset.setKcal(cursor.getInt(11));
            superset.setPremium(cursor.getInt(12));
            supersetList.add(superset);
        }
        cursor.close();
        return supersetList;
    }

    public List<Superset> loadSupersetListByWorkoutId(Long workoutId) {
        List<Superset> supersetList = new ArrayList<>();
        // Filters on workout_id only, with no ORDER BY, so a workout's supersets arrive in
        // SQLite's own order. A workout with no supersets gives an empty list.
        String query = "SELECT * FROM superset where workout_id=" + workoutId;
        Cursor cursor = sqLiteDatabase.rawQuery(query, null);
        Superset superset;
        while (cursor.moveToNext()) {
            superset = new Superset();
            superset.setSupersetId(cursor.getInt(0));
            superset.setSupersetName(cursor.getString(1));
            superset.setSupersetEquipment(cursor.getString(2));
            superset.setWorkoutId(cursor.getInt(3));
            superset.setRound(cursor.getInt(4));
            superset.setDefaultTime(cursor.getInt(5));
            superset.setSupersetImage(cursor.getString(6));
            superset.setRestTimeBetweenExercises(cursor.getInt(7));
            superset.setRestTimeBetweenRounds(cursor.getInt(8));
            superset.setSupersetBackgroundImage(cursor.getString(9));
            superset.setWorkTime(cursor.getInt(10));
            superset.setKcal(cursor.getInt(11));
            superset.setPremium(cursor.getInt(12));
            supersetList.add(superset);
        }
        cursor.close();
        return supersetList;
    }

    /**
     * Marks every superset as premium
     */
    public void updatePremium() {
        // With no WHERE clause, every row's premium becomes 1 at once. Superset objects loaded
        // earlier keep their old premium value until they are read again.
        sqLiteDatabase.execSQL("UPDATE superset SET premium=1");
    }

    @Override
    public Superset load(Long id) {
        String query = "SELECT * FROM superset WHERE superset_id=" + id;
        Cursor cursor = sqLiteDatabase.rawQuery(query, null);
        // Built before the query, so an unknown id returns a Superset with unset fields instead of
        // null. If several rows match, the last row read wins.
        Superset superset = new Superset();
        while (cursor.moveToNext()) {
            superset.setSupersetId(cursor.getInt(0));
            superset.setSupersetName(cursor.getString(1));
            superset.setSupersetEquipment(cursor.getString(2));
            superset.setWorkoutId(cursor.getInt(3));
            superset.setRound(cursor.getInt(4));
            superset.setDefaultTime(cursor.getInt(5));
            superset.setSupersetImage(cursor.getString(6));
            superset.setRestTimeBetweenExercises(cursor.getInt(7));
            superset.setRestTimeBetweenRounds(cursor.getInt(8));
            superset.setSupersetBackgroundImage(cursor.getString(9));
            superset.setWorkTime(cursor.getInt(10));
            superset.setKcal(cursor.getInt(11));
            superset.setPremium(cursor.getInt(12));
        }
        cursor.close();
        return superset;
    }

}
