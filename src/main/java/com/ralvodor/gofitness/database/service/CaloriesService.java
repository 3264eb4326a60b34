/*
 * Reads and writes rows of the calories table. Three loaders share one mapping that copies columns
 * 0 to 10 by position into a Calories object: loadAll, loadByWorkoutsPerDayId and loadByWorkDate.
 * The other methods are a single-row load, an insert with bound parameters, a delete by id and a
 * MAX query on the id.
 */
package com.ralvodor.gofitness.database.service;

import android.database.Cursor;

import com.ralvodor.gofitness.database.DatabaseHelper;
import com.ralvodor.gofitness.database.model.Calories;

import java.util.ArrayList;
import java.util.List;

public class CaloriesService extends BaseService<Calories> {
    public CaloriesService(DatabaseHelper databaseHelper) {
        super(databaseHelper);
    }

    @Override
    public List<Calories> loadAll() {
        List<Calories> caloriesList = new ArrayList<>();
        // SELECT * returns columns in table order, so the index-based reads below depend on the
        // calories table keeping this exact layout: id, workouts_per_day_id, exercise_id,
        // exercise_name, work_time, calories_burned, workout_id, superset_id, extraworkouts_id,
        // extrasuperset_id, work_date.
        String selectQuery = "SELECT * FROM calories";
        Cursor cursor = sqLiteDatabase.rawQuery(selectQuery, null);

        while (cursor.moveToNext()) {
            Calories calories = new Calories();
            // Every numeric column, including the ids and the date, is read with getInt, and the
            // value goes straight into the model setter.
            calories.setCaloriesId(cursor.getInt(0));
            calories.setWorkoutPerDayId(cursor.getInt(1));
            calories.setExerciseId(cursor.getInt(2));
            calories.setExerciseName(cursor.getString(3));
            calories.setWorkTime(cursor.getInt(4));
            calories.setCaloriesBurned(cursor.getInt(5));
            calories.setWorkoutId(cursor.getInt(6));
            calories.setSupersetId(cursor.getInt(7));
            calories.setExtraWorkoutId(cursor.getInt(8));
            calories.setExtraSupersetId(cursor.getInt(9));
            calories.setWorkDate(cursor.getInt(10));

            caloriesList.add(calories);
        }
        cursor.close();
        return caloriesList;
    }

    @Override
    public Calories load(Long id) {
        // The id is joined into the SQL text. A null id gives "calories_id=null", which matches no
        // row.
        String selectQuery = "SELECT * FROM calories WHERE calories_id=" + id;
        Cursor cursor = sqLiteDatabase.rawQuery(selectQuery, null);
        Calories calories = new Calories();

        // When no row matches, the loop never runs and a blank Calories with default field values
        // is returned. When several rows match, each one overwrites the same object, so the last
        // row wins.
        while (cursor.moveToNext()) {
            calories.setCaloriesId(cursor.getInt(0));
            calories.setWorkoutPerDayId(cursor.getInt(1));
            calories.setExerciseId(cursor.getInt(2));
            calories.setExerciseName(cursor.getString(3));
            calories.setWorkTime(cursor.getInt(4));
            calories.setCaloriesBurned(cursor.getInt(5));
            calories.setWorkoutId(cursor.getInt(6));
            calories.setSupersetId(cursor.getInt(7));
            calories.setExtraWorkoutId(cursor.getInt(8));
            calories.setExtraSupersetId(cursor.getInt(9));
            calories.setWorkDate(cursor.getInt(10));
        }
        cursor.close();
        return calories;
    }

    /**
     * The caller supplies calories_id. This method does not generate an id.
     */
    public void saveCalories(Long caloriesId,
                             Long workoutPerDayId,
                             Long exerciseId,
                             String exerciseName,
                             Integer workTime,
                             Integer caloriesBurned,
                             Long workoutId,
                             Long supersetId,
                             Long extraWorkoutId,
                             Long extraSupersetId,
                             Long workDate) {
        String insertQuery = "INSERT INTO calories(calories_id, " +
                "workouts_per_day_id, " +
                "exercise_id, " +
                "exercise_name, " +
                "work_time, " +
                "calories_burned, " +
                "workout_id, " +
                "superset_id, " +
                "extraworkouts_id, " +
                "extrasuperset_id, " +
                "work_date) " +
                "VALUES(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
        // Values are bound in the same order as the eleven column names above. String.valueOf
        // turns a null exerciseName into the text "null", so the name column never gets SQL NULL
        // from this method.
        sqLiteDatabase.execSQL(insertQuery, new Object[]{caloriesId,
                workoutPerDayId,
                exerciseId,
                String.valueOf(exerciseName),
                workTime,
                caloriesBurned,
                workoutId,
                supersetId,
                extraWorkoutId,
                extraSupersetId,
                workDate});
    }

    public List<Calories> loadByWorkoutsPerDayId(Long workoutPerDayId) {
        List<Calories> caloriesList = new ArrayList<>();
        // Returns every calories row tied to one workouts_per_day id, in whatever order the
        // database returns them. It returns an empty list when none match.
        String selectQuery = "SELECT * FROM calories WHERE workouts_per_day_id=" + workoutPerDayId;
        Cursor cursor = sqLiteDatabase.rawQuery(selectQuery, null);

        while (cursor.moveToNext()) {
            Calories calories = new Calories();
            calories.setCaloriesId(cursor.getInt(0));
            calories.setWorkoutPerDayId(cursor.getInt(1));
            calories.setExerciseId(cursor.getInt(2));
            calories.setExerciseName(cursor.getString(3));
            calories.setWorkTime(cursor.getInt(4));
            calories.setCaloriesBurned(cursor.getInt(5));
            calories.setWorkoutId(cursor.getInt(6));
            calories.setSupersetId(cursor.getInt(7));
            calories.setExtraWorkoutId(cursor.getInt(8));
            calories.setExtraSupersetId(cursor.getInt(9));
            calories.setWorkDate(cursor.getInt(10));

            caloriesList.add(calories);
        }
        cursor.close();
        return caloriesList;
    }

    public List<Calories> loadByWorkDate(Long workDate) {
        List<Calories> caloriesList = new ArrayList<>();
        // Matches work_date by exact equality. A row shows up only if its stored value is exactly
        // the long passed in.
        String selectQuery = "SELECT * FROM calories WHERE work_date=" + workDate;
        Cursor cursor = sqLiteDatabase.rawQuery(selectQuery, null);

        while (cursor.moveToNext()) {
            Calories calories = new Calories();
            calories.setCaloriesId(cursor.getInt(0));
            calories.setWorkoutPerDayId(cursor.getInt(1));
            calories.setExerciseId(cursor.getInt(2));
            calories.setExerciseName(cursor.getString(3));
            calories.setWorkTime(cursor.getInt(4));
            calories.setCaloriesBurned(cursor.getInt(5));
            calories.setWorkoutId(cursor.getInt(6));
            calories.setSupersetId(cursor.getInt(7));
            calories.setExtraWorkoutId(cursor.getInt(8));
            calories.setExtraSupersetId(cursor.getInt(9));
            calories.setWorkDate(cursor.getInt(10));

            caloriesList.add(calories);
        }
        cursor.close();
        return caloriesList;
    }

    public void deleteCalories(Long caloriesId) {
        // Deletes by id through a where clause built from caloriesId. The number of rows removed
        // is not returned.
        sqLiteDatabase.delete("calories", "calories_id" + "=" + caloriesId, null);
    }

    public long getMaxId() {
        // MAX over an empty table still returns one row, holding NULL. getInt reads that NULL as
        // 0, so an empty table gives 0.
        String selectQuery = "SELECT MAX(calories_id) FROM calories";
        Cursor cursor = sqLiteDatabase.rawQuery(selectQuery, null);
        long maxId = 0;

        while (cursor.moveToNext()) {
            maxId = cursor.getInt(0);
        }
        cursor.close();
        return maxId;
    }
}
