package com.ralvodor.gofitness.database.service;

import android.database.Cursor;

import com.ralvodor.gofitness.database.DatabaseHelper;
import com.ralvodor.gofitness.database.model.WorkoutExercise;

import java.util.ArrayList;
import java.util.List;

/**
 * Looks after WorkoutExercise DB Table.
 */
public class WorkoutExerciseService extends BaseService<WorkoutExercise> {

    public WorkoutExerciseService(DatabaseHelper databaseHelper) {
        super(databaseHelper);
    }

    /**
     * Removes certain exercise from workout
     *
     * @param workoutId  Id of workout to remove exercise
     * @param exerciseId Exercise id to remove it from workout
     */
    public void deleteExerciseFromWorkout(long workoutId, long exerciseId) {
        // Every row with this workout and exercise pair is removed. An exercise added twice to one
        // workout loses all its entries at once.
        String query = "DELETE FROM workout_exercises WHERE workout_id = " + workoutId +
                " AND exercise_id = " + exerciseId;
        this.sqLiteDatabase.execSQL(query);
    }

    /**
     * Removes all exercise from specified workout
     *
     * @param workoutId Workout id from which exercise will be removed
     */
    public void deleteWorkoutExercises(long workoutId) {
        // A workout with no exercises is left unchanged, and no error is raised.
        String query = "DELETE FROM workout_exercises WHERE workout_id = " + workoutId;
        this.sqLiteDatabase.execSQL(query);
    }

    /**
     * Returns max id from database
     *
     * @return max id
     */
    public long getMaxId() {
        // On an empty table, MAX gives NULL, which getInt reads as 0, so 0 is returned.
        long maxId = 0;
        Cursor cursor = this.sqLiteDatabase.rawQuery(
                "SELECT MAX(workout_exercise_id) FROM workout_exercises", null);
        while (cursor.moveToNext()) {
            maxId = cursor.getInt(0);
        }
        cursor.close();
        return maxId;
    }

    /**
     * Returns max position value from database
     *
     * @return max position
     */
    public int getMaxPosition() {
        // The maximum is taken over the whole table, not over one workout, so positions keep
        // growing across all workouts. An empty table gives 0.
        int maxId = 0;
        Cursor cursor = this.sqLiteDatabase.rawQuery(
                "SELECT MAX(position) FROM workout_exercises", null);
        while (cursor.moveToNext()) {
            maxId = cursor.getInt(0);
        }
        cursor.close();
        return maxId;
    }

    @Override
    public List<WorkoutExercise> loadAll() {
        // The list is ordered by position across all workouts. Columns 0 to 7 are read by index;
        // weight is read as a double and the rest as ints.
        List<WorkoutExercise> workoutExerciseList = new ArrayList<>();
        Cursor cursor = this.sqLiteDatabase.rawQuery(
                "SELECT * FROM workout_exercises ORDER BY position ASC", null);
        WorkoutExercise workoutExercise;
        while (cursor.moveToNext()) {
            workoutExercise = new WorkoutExercise();
            workoutExercise.setWorkoutExerciseId(cursor.getInt(0));
            workoutExercise.setWorkoutId(cursor.getInt(1));
            workoutExercise.setExerciseId(cursor.getInt(2));
            workoutExercise.setWeight(cursor.getDouble(3));
            workoutExercise.setTime(cursor.getInt(4));
            workoutExercise.setPosition(cursor.getInt(5));
            workoutExercise.setRepetition(cursor.getInt(6));
            workoutExercise.setSupersetId(cursor.getInt(7));
            workoutExerciseList.add(workoutExercise);
        }
        cursor.close();
        return workoutExerciseList;
    }

    /**
     * Counts how many exercises are in certain superset of database
     *
     * @param supersetId Superset id to count exercises of
     * @return Number of exercises in superset
     */
    public Integer loadExerciseCountBySupersetId(Long supersetId) {
        // COUNT always yields exactly one row, so the loop runs once. An unknown superset id gives
        // 0.
        int count = 0;
        String query = "SELECT COUNT(*) FROM workout_exercises WHERE superset_id=" + supersetId;
        Cursor cursor = this.sqLiteDatabase.rawQuery(query, null);
        while (cursor.moveToNext()) {
            count = cursor.getInt(0);
        }
        cursor.close();
        return count;
    }

    /**
     * Counts exercises in certain workout we get from database
     *
     * @param id Workout id for which we count exercises
     * @return Number of exercises in workout
     */
    public Integer loadExerciseCountByWorkoutId(Long id) {
        int count = 0;
        // As above, COUNT yields one row, and an unknown workout id gives 0.
        String query = "SELECT COUNT(*) FROM workout_exercises WHERE workout_id=" + id;
        Cursor cursor = this.sqLiteDatabase.rawQuery(query, null);
        while (cursor.moveToNext()) {
            count = cursor.getInt(0);
        }
        cursor.close();
        return count;
    }

    /**
     * Provides list of exercise id's in certain superset we get from database
     *
     * @param supersetId Superset id to get list of exercise ids in superset
     * @return List of exercise ids in superset
     */
    public List<Long> loadExerciseIdListBySupersetId(Long supersetId) {
        // There is no ORDER BY, so ids come back in storage order, unlike the workout variant
        // below. Each id is read with getInt and then widened to long.
        List<Long> exerciseIdList = new ArrayList<>();
        String query = "SELECT exercise_id FROM workout_exercises WHERE superset_id="
                + supersetId;
        Cursor cursor = this.sqLiteDatabase.rawQuery(query, null);
        while (cursor.moveToNext()) {
            exerciseIdList.add((long) cursor.getInt(0));
        }
        cursor.close();
        return exerciseIdList;
    }

    /**
     * Provides list of exercise id's in certain workout we get from database
     *
     * @param id Workout id to get list of exercise ids in workout
     * @return List of exercise ids in workout
     */
    public List<Long> loadExerciseIdListByWorkoutId(Long id) {
        // The ids are ordered by position, so they follow the arranged exercise order within the
        // workout.
        List<Long> exerciseIdList = new ArrayList<>();
        String query = "SELECT exercise_id FROM workout_exercises WHERE workout_id=" + id +
                " ORDER BY position ASC";
        Cursor cursor = this.sqLiteDatabase.rawQuery(query, null);
        while (cursor.moveToNext()) {
            exerciseIdList.add((long) cursor.getInt(0));
        }
        cursor.close();
        return exerciseIdList;
    }

    public void saveWorkoutExercises(long id, long wId, long eId) {
        // The new row goes after every existing row in the table: its position is one above the
        // table-wide maximum. For example, a maximum of 7 gives 8, and an empty table gives 1.
        // Weight, time, repetition and superset_id are not set here, so they take the column
        // defaults.
        String query = "INSERT INTO workout_exercises(workout_exercise_id, workout_id, exercise_id, position)" +
                " VALUES(" + id + ", " + wId + ", " + eId + ", " + (getMaxPosition() + 1) + ")";
        this.sqLiteDatabase.execSQL(query);
    }

    public void updateExerciseOrder(long eId, long wId, int position) {
        // The position is set on every row of this workout and exercise pair. Other rows are not
        // shifted, so two exercises can share a position until they are also rewritten.
        String query =
                "UPDATE workout_exercises SET position=" + position + " WHERE workout_id=" + wId +
                        " AND exercise_id=" + eId;
        this.sqLiteDatabase.execSQL(query);
    }

    /**
     * When the id is absent, this returns an unfilled WorkoutExercise rather than null. If several
     * rows matched, the last one read would win.
     */
    @Override
    public WorkoutExercise load(Long id) {
        String query = "SELECT * FROM workout_exercises WHERE workout_exercise_id=" + id;
        Cursor cursor = this.sqLiteDatabase.rawQuery(query, null);
        WorkoutExercise workoutExercise = new WorkoutExercise();
        while (cursor.moveToNext()) {
            workoutExercise.setWorkoutExerciseId(cursor.getInt(0));
            workoutExercise.setWorkoutId(cursor.getInt(1));
            workoutExercise.setExerciseId(cursor.getInt(2));
            workoutExercise.setWeight(cursor.getDouble(3));
            workoutExercise.setTime(cursor.getInt(4));
            workoutExercise.setPosition(cursor.getInt(5));
            workoutExercise.setRepetition(cursor.getInt(6));
            workoutExercise.setSupersetId(cursor.getInt(7));
        }
        cursor.close();
        return workoutExercise;
    }

}
