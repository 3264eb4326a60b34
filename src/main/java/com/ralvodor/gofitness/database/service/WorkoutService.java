/*
 * Reads and writes rows of the workouts table through the inherited sqLiteDatabase, mapping each
 * cursor row to a Workout by column position. Loaders return one row, all rows, or rows split by
 * the default flag, with custom rows sorted by position. New custom rows are placed after
 * getMaxPosition, so position holds the display order of user-made workouts.
 */
package com.ralvodor.gofitness.database.service;

import android.database.Cursor;

import com.ralvodor.gofitness.database.DatabaseHelper;
import com.ralvodor.gofitness.database.model.Workout;

import java.util.ArrayList;
import java.util.List;

public class WorkoutService extends BaseService<Workout> {

    public WorkoutService(DatabaseHelper databaseHelper) {
        super(databaseHelper);
    }

    /**
     * If no row has this id the loop never runs and a fresh Workout with its default field values
     * is returned, not null.
     */
    public Workout load(Long id) {
        Workout workout;
        String mySql = "SELECT * FROM workouts" +
                " WHERE workout_id=" + id;

        Cursor c = sqLiteDatabase.rawQuery(mySql, null);
        workout = new Workout();
        while (c.moveToNext()) {
            // Columns are read by index (id, name, default time, flag, position), so every loader
            // here relies on this column order; a flag above 0 means a default workout.
            workout.setWorkoutId(c.getInt(0));
            workout.setWorkoutName(c.getString(1));
            workout.setWorkoutDefaultTime(c.getInt(2));
            workout.setDefaultWorkout(c.getInt(3) > 0);
            workout.setPosition(c.getInt(4));
        }
        c.close();
        return workout;
    }

    /**
     * MAX yields one row, so the loop reads a single value.
     */
    public long getMaxId() {
        String mySql = "SELECT MAX(workout_id) FROM workouts";
        Cursor c = sqLiteDatabase.rawQuery(mySql, null);
        long id = 0;
        while (c.moveToNext()) {
            id = c.getInt(0);
        }
        c.close();
        return id;
    }

    public int getMaxPosition() {
        String mySql = "SELECT MAX(position) FROM workouts";
        Cursor c = sqLiteDatabase.rawQuery(mySql, null);
        int pos = 0;
        while (c.moveToNext()) {
            pos = c.getInt(0);
        }
        c.close();
        return pos;
    }

    public List<Workout> loadAll() {
        List<Workout> workoutList = new ArrayList<>();
        String mySql = "SELECT * FROM workouts";
        Cursor c = sqLiteDatabase.rawQuery(mySql, null);
        while (c.moveToNext()) {
            Workout workout = new Workout();
            workout.setWorkoutId(c.getInt(0));
            workout.setWorkoutName(c.getString(1));
            workout.setWorkoutDefaultTime(c.getInt(2));
            workout.setDefaultWorkout(c.getInt(3) > 0);
            workout.setPosition(c.getInt(4));
            workoutList.add(workout);
        }
        c.close();
        return workoutList;
    }

    /**
     * Only built-in rows (flag 1), with no ORDER BY, so they come in whatever order the database
     * returns them.
     */
    public List<Workout> loadWorkouts() {
        List<Workout> workoutList = new ArrayList<>();
        String mySql = "SELECT * FROM workouts WHERE default_workout=1";
        Cursor c = sqLiteDatabase.rawQuery(mySql, null);
        while (c.moveToNext()) {
            Workout workout = new Workout();
            workout.setWorkoutId(c.getInt(0));
            workout.setWorkoutName(c.getString(1));
            workout.setWorkoutDefaultTime(c.getInt(2));
            workout.setDefaultWorkout(c.getInt(3) > 0);
            workout.setPosition(c.getInt(4));
            workoutList.add(workout);
        }
        c.close();
        return workoutList;
    }

    /**
     * Only user-made rows (flag 0), sorted by position so the list follows the order set through
     * updatePosition.
     */
    public List<Workout> loadCustomWorkouts() {
        List<Workout> workoutList = new ArrayList<>();
        String mySql = "SELECT * FROM workouts WHERE default_workout=0 ORDER BY position ASC";
        Cursor c = sqLiteDatabase.rawQuery(mySql, null);
        while (c.moveToNext()) {
            Workout workout = new Workout();
            workout.setWorkoutId(c.getInt(0));
            workout.setWorkoutName(c.getString(1));
            workout.setWorkoutDefaultTime(c.getInt(2));
            workout.setDefaultWorkout(c.getInt(3) > 0);
            workout.setPosition(c.getInt(4));
            workoutList.add(workout);
        }
        c.close();
        return workoutList;
    }

    /**
     * The caller supplies the id. The row is a custom workout placed last: with positions 1, 2 and
     * 3 present it gets 4. The default time column is left unset.
     */
    public void saveWorkout(long workoutId, String name) {
        String mySql = "INSERT INTO workouts(workout_id, workout_name, default_workout, position) " +
                "VALUES(" + workoutId + ", " +
                "?, " +
                "0, " + (getMaxPosition() + 1) + ")";
        sqLiteDatabase.execSQL(mySql, new Object[]{name});
    }

    public void updateWorkout(long workoutId, String name) {
        String mySql = "UPDATE workouts SET workout_name = ? WHERE workout_id = " + workoutId;
        sqLiteDatabase.execSQL(mySql, new Object[]{name});
    }


    /**
     * Changes only this row; other rows keep their positions, so a reorder needs one call per
     * moved row.
     */
    public void updatePosition(long workoutId, int position) {
        String mySql = "UPDATE workouts SET position = " + position + " WHERE workout_id = " + workoutId;
        sqLiteDatabase.execSQL(mySql);
    }

    /**
     * Removing a row leaves a gap in positions, for example 1, 3; getMaxPosition still returns the
     * highest, so new rows stay last.
     */
    public void deleteWorkout(long workoutId) {
        String mySql = "DELETE FROM workouts WHERE workout_id = " + workoutId;
        sqLiteDatabase.execSQL(mySql);
    }
}
