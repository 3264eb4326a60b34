/*
 * Stores one record per logged session in workouts_per_day: its work_date, sweat time, calories,
 * total work time and the ids and names of the superset, workout, extra workout and extra superset
 * used. Every loader maps cursor rows to WorkoutsPerDay by column index 0 to 12, so the table's
 * column order must match those reads. Records are created whole by saveWorkoutsPerDay with a
 * caller-given id, and their sweat time and calories can later be overwritten or reduced in place;
 * loadCaloriesAndTime reads those two values back.
 */
package com.ralvodor.gofitness.database.service;

import android.database.Cursor;
import android.util.Pair;

import com.ralvodor.gofitness.database.DatabaseHelper;
import com.ralvodor.gofitness.database.model.WorkoutsPerDay;

import java.util.ArrayList;
import java.util.List;

public class WorkoutsPerDayService extends BaseService<WorkoutsPerDay> {

    public WorkoutsPerDayService(DatabaseHelper databaseHelper) {
        super(databaseHelper);
    }

    /**
     * Returns an empty WorkoutsPerDay, not null, when no row has this id.
     */
    public WorkoutsPerDay load(Long id) {
        String mySql = "SELECT * FROM workouts_per_day" +
                " WHERE workouts_per_day_id=" + id;

        Cursor c = sqLiteDatabase.rawQuery(mySql, null);
        WorkoutsPerDay workoutsPerDay = new WorkoutsPerDay();
        while (c.moveToNext()) {
            // Index order: id, date, sweat time, superset id and name, workout id and name, extra
            // workout id and name, extra superset id and name, calories, total work time; every
            // loader here uses the same order.
            workoutsPerDay.setWorkoutPerDayId(c.getInt(0));
            workoutsPerDay.setWorkDate(c.getLong(1));
            workoutsPerDay.setSweatTime(c.getInt(2));
            workoutsPerDay.setSupersetId(c.getInt(3));
            workoutsPerDay.setSupersetName(c.getString(4));
            workoutsPerDay.setWorkoutId(c.getInt(5));
            workoutsPerDay.setWorkoutName(c.getString(6));
            workoutsPerDay.setExtraWorkoutId(c.getInt(7));
            workoutsPerDay.setExtraWorkoutName(c.getString(8));
            workoutsPerDay.setExtraSupersetId(c.getInt(9));
            workoutsPerDay.setExtraSupersetName(c.getString(10));
            workoutsPerDay.setCaloriesBurned(c.getInt(11));
            workoutsPerDay.setTotalWorkTime(c.getInt(12));
        }
        c.close();
        return workoutsPerDay;
    }

    /**
     * MAX gives one row, so a single value is read and widened from int to long.
     */
    public long getMaxId() {
        String mySql = "SELECT MAX(workouts_per_day_id) FROM workouts_per_day";
        Cursor c = sqLiteDatabase.rawQuery(mySql, null);
        long id = 0;
        while (c.moveToNext()) {
            id = c.getInt(0);
        }
        c.close();
        return id;
    }

    public List<WorkoutsPerDay> loadAll() {
        List<WorkoutsPerDay> workoutsPerDayList = new ArrayList<>();
        // Newest first, since work_date sorts descending.
        String mySql = "SELECT * FROM workouts_per_day ORDER BY work_date DESC";
        Cursor c = sqLiteDatabase.rawQuery(mySql, null);
        while (c.moveToNext()) {
            WorkoutsPerDay workoutsPerDay = new WorkoutsPerDay();
            workoutsPerDay.setWorkoutPerDayId(c.getInt(0));
            workoutsPerDay.setWorkDate(c.getLong(1));
            workoutsPerDay.setSweatTime(c.getInt(2));
            workoutsPerDay.setSupersetId(c.getInt(3));
            workoutsPerDay.setSupersetName(c.getString(4));
            workoutsPerDay.setWorkoutId(c.getInt(5));
            workoutsPerDay.setWorkoutName(c.getString(6));
            workoutsPerDay.setExtraWorkoutId(c.getInt(7));
            workoutsPerDay.setExtraWorkoutName(c.getString(8));
            workoutsPerDay.setExtraSupersetId(c.getInt(9));
            workoutsPerDay.setExtraSupersetName(c.getString(10));
            workoutsPerDay.setCaloriesBurned(c.getInt(11));
            workoutsPerDay.setTotalWorkTime(c.getInt(12));
            workoutsPerDayList.add(workoutsPerDay);
        }
        c.close();
        return workoutsPerDayList;
    }

    /**
     * Returns the smallest work_date, that is the earliest logged session, read as a long.
     */
    public Long loadFirstEntry() {
        String mySql = "SELECT MIN(work_date) FROM workouts_per_day";
        Cursor c = sqLiteDatabase.rawQuery(mySql, null);
        Long minId = 0L;
        // An aggregate query yields one row, so this loop body runs once.
        while (c.moveToNext()) {
            minId = c.getLong(0);
        }
        c.close();
        return minId;
    }

    /**
     * Matches work_date exactly, so the timestamp must equal the stored value to the last unit; a
     * later time on the same day finds nothing. Several rows can share a date, hence the list.
     */
    public List<WorkoutsPerDay> loadWorkoutsPerDayByTimestamp(Long timestamp) {
        List<WorkoutsPerDay> list = new ArrayList<>();
        String mySql = "SELECT * FROM workouts_per_day WHERE work_date=" + timestamp;
        Cursor c = sqLiteDatabase.rawQuery(mySql, null);
        while (c.moveToNext()) {
            WorkoutsPerDay workoutsPerDay = new WorkoutsPerDay();
            workoutsPerDay.setWorkoutPerDayId(c.getInt(0));
            workoutsPerDay.setWorkDate(c.getLong(1));
            workoutsPerDay.setSweatTime(c.getInt(2));
            workoutsPerDay.setSupersetId(c.getInt(3));
            workoutsPerDay.setSupersetName(c.getString(4));
            workoutsPerDay.setWorkoutId(c.getInt(5));
            workoutsPerDay.setWorkoutName(c.getString(6));
            workoutsPerDay.setExtraWorkoutId(c.getInt(7));
            workoutsPerDay.setExtraWorkoutName(c.getString(8));
            workoutsPerDay.setExtraSupersetId(c.getInt(9));
            workoutsPerDay.setExtraSupersetName(c.getString(10));
            workoutsPerDay.setCaloriesBurned(c.getInt(11));
            workoutsPerDay.setTotalWorkTime(c.getInt(12));
            list.add(workoutsPerDay);
        }
        c.close();
        return list;
    }

    /**
     * A null id or number is concatenated as the text null and so stores SQL NULL, unlike a null
     * name, which leaves its column out; names are the only bound values.
     */
    public void saveWorkoutsPerDay(Long workoutsPerDayId, Long workDate, Integer sweatTime,
                                   Long supersetId, String supersetName, Long workoutId,
                                   String workoutName, Long extraWorkoutId, String extraWorkoutName,
                                   Long extraSupersetId, String extraSupersetName,
                                   Integer caloriesBurned, Integer totalTime) {
        // optional name columns are only inserted when a value is given; names are bound, in column order
        List<Object> nameArgs = new ArrayList<>();
        // Each block below adds a column, a placeholder and a bound value together. Keep them in
        // this order, because placeholders bind by position. For example, if only workoutName is
        // given, the values read "..., supersetId, workoutId, ?, extraWorkoutId, ..." with nameArgs
        // [workoutName].
        String supersetNameStr = "";
        String supersetNameColumn = "";
        String workoutNameStr = "";
        String workoutNameColumn = "";
        String extraWorkoutNameStr = "";
        String extraWorkoutNameColumn = "";
        String extraSupersetNameStr = "";
        String extraSupersetNameColumn = "";
        if (supersetName != null) {
            supersetNameStr = "?, ";
            supersetNameColumn = "superset_name, ";
            nameArgs.add(supersetName);
        }
        if (workoutName != null) {
            workoutNameStr = "?, ";
            workoutNameColumn = "workout_name, ";
            nameArgs.add(workoutName);
        }
        if (extraWorkoutName != null) {
            extraWorkoutNameStr = "?, ";
            extraWorkoutNameColumn = "extraworkouts_name, ";
            nameArgs.add(extraWorkoutName);
        }
        if (extraSupersetName != null) {
            extraSupersetNameStr = "?, ";
            extraSupersetNameColumn = "extrasuperset_name, ";
            nameArgs.add(extraSupersetName);
        }

        // With all names given the statement lists 13 columns and 4 placeholders, with nameArgs
        // [supersetName, workoutName, extraWorkoutName, extraSupersetName]; with none it lists 9
        // columns. Leftover spaces from empty fragments, as in "superset_id,  workout_id", do not
        // change the SQL.
        String mySql = "INSERT INTO workouts_per_day(workouts_per_day_id, work_date, sweat_time, " +
                "superset_id, " + supersetNameColumn + " workout_id, " + workoutNameColumn + " extraworkouts_id, " + extraWorkoutNameColumn + "extrasuperset_id, " + extraSupersetNameColumn +
                " calories_burned, total_work_time) " +
                "VALUES(" +
                workoutsPerDayId + ", " +
                workDate + ", " +
                sweatTime + ", " +
                supersetId + ", " +
                supersetNameStr + workoutId + ", " +
                workoutNameStr + extraWorkoutId + ", " +
                extraWorkoutNameStr + extraSupersetId + ", " +
                extraSupersetNameStr + caloriesBurned + ", " +
                totalTime + ")";
        // nameArgs becomes an empty array when no name was given, matching a statement with no
        // placeholders.
        sqLiteDatabase.execSQL(mySql, nameArgs.toArray());
    }

    /**
     * Overwrites both values with the given totals rather than adding to them.
     */
    public void updateCurrentWorkoutsPerDay(Long workoutsPerDayId, Integer sweatTime, Integer caloriesBurned) {
        String mySql = "UPDATE workouts_per_day SET sweat_time=" + sweatTime + ", calories_burned=" + caloriesBurned +
                " WHERE workouts_per_day_id=" + workoutsPerDayId;
        sqLiteDatabase.execSQL(mySql);
    }

    /**
     * Subtracts in SQL from the stored values: sweat_time 300 with sweatTime 60 becomes 240, and
     * calories_burned changes the same way.
     */
    public void updateCurrentWorkoutsPerDayWithSubtract(Long workoutsPerDayId, Integer sweatTime, Integer caloriesBurned) {
        String mySql = "UPDATE workouts_per_day SET sweat_time=sweat_time-" + sweatTime + ", calories_burned=calories_burned-" +
                caloriesBurned + " WHERE workouts_per_day_id=" + workoutsPerDayId;
        sqLiteDatabase.execSQL(mySql);
    }

    public void deleteWorkoutsPerDayById(Long workoutsPerDayId) {
        // Uses the delete helper with the id written into the where clause; the count of removed
        // rows is not used.
        sqLiteDatabase.delete("workouts_per_day", "workouts_per_day_id=" + workoutsPerDayId, null);
    }

    /**
     * Returns (calories, sweat time) in that order; both stay 0 when no row has the id.
     */
    public Pair<Integer, Integer> loadCaloriesAndTime(Long workoutsPerDayId) {
        Integer calories = 0;
        Integer sweatTime = 0;
        String selectQuery = "SELECT calories_burned, sweat_time FROM workouts_per_day" +
                " WHERE workouts_per_day_id=" + workoutsPerDayId;
        Cursor c = sqLiteDatabase.rawQuery(selectQuery, null);
        while (c.moveToNext()) {
            calories = c.getInt(0);
            sweatTime = c.getInt(1);
        }
        c.close();
        return new Pair<>(calories, sweatTime);
    }


}
