package com.ralvodor.gofitness.database.service;

import android.database.Cursor;

import com.ralvodor.gofitness.database.DatabaseHelper;
import com.ralvodor.gofitness.database.model.HistoryExercise;

import java.util.ArrayList;
import java.util.List;

/**
 * Service for history_exercises, which links a history entry to an exercise. The columns are read
 * by position: id, exercise_id, superset_id, history_id, superset_name, exercise_name.
 */
public class HistoryExerciseService extends BaseService<HistoryExercise> {

    public HistoryExerciseService(DatabaseHelper databaseHelper) {
        super(databaseHelper);
    }

    /**
     * delete exercise by history
     *
     * @param historyId  id of history
     * @param exerciseId id of exercise which to be deleted
     */
    public void deleteByHistoryExerciseId(Long historyId, Long exerciseId) {
        // Both conditions must hold, so every row that pairs this history with this exercise is
        // removed, and no other rows are touched.
        sqLiteDatabase.delete("history_exercises",
                "history_id=" + historyId + " AND exercise_id=" + exerciseId, null);
    }

    /**
     * Load max historyExercise_id
     *
     * @return max historyExercise_id
     */
    public long getMaxId() {
        String query = "SELECT MAX(history_exercise_id) FROM history_exercises";
        Cursor cursor = sqLiteDatabase.rawQuery(query, null);
        // MAX without GROUP BY always yields one row, so this initial value is replaced. On an
        // empty table the row holds NULL, and getInt reads it as 0.
        Long maxHistoryExerciseId = 1L;
        while (cursor.moveToNext()) {
            maxHistoryExerciseId = (long) cursor.getInt(0);
        }
        cursor.close();

        return maxHistoryExerciseId;
    }

    /**
     * Load all history exercises
     *
     * @return list of HistoryExercise
     */
    @Override
    public List<HistoryExercise> loadAll() {
        List<HistoryExercise> historyExerciseList = new ArrayList<>();
        HistoryExercise historyExercise;
        String selectQuery = "SELECT * FROM history_exercises";
        Cursor cursor = sqLiteDatabase.rawQuery(selectQuery, null);
        while (cursor.moveToNext()) {
            historyExercise = new HistoryExercise();
            historyExercise.setHistoryExerciseId(cursor.getInt(0));
            historyExercise.setExerciseId(cursor.getInt(1));
            historyExercise.setSupersetId(cursor.getInt(2));
            historyExercise.setHistoryId(cursor.getInt(3));
            historyExercise.setSupersetName(cursor.getString(4));
            historyExercise.setExerciseName(cursor.getString(5));
            historyExerciseList.add(historyExercise);
        }
        cursor.close();

        return historyExerciseList;
    }

    /**
     * Load history exercises for certain exercise id
     *
     * @param exerciseId id of exercise
     * @return list of HistoryExercise for certain exercise id
     */
    public List<HistoryExercise> loadHistoryExercisesByExerciseId(long exerciseId) {
        List<HistoryExercise> historyExercises = new ArrayList<>();
        HistoryExercise historyExercise;
        String query = "SELECT * FROM history_exercises WHERE exercise_id=" + exerciseId;
        Cursor cursor = sqLiteDatabase.rawQuery(query, null);
        while (cursor.moveToNext()) {
            historyExercise = new HistoryExercise();
            historyExercise.setHistoryExerciseId(cursor.getInt(0));
            historyExercise.setExerciseId(cursor.getInt(1));
            historyExercise.setSupersetId(cursor.getInt(2));
            historyExercise.setHistoryId(cursor.getInt(3));
            historyExercise.setSupersetName(cursor.getString(4));
            historyExercise.setExerciseName(cursor.getString(5));
            historyExercises.add(historyExercise);
        }
        cursor.close();

        return historyExercises;
    }

    /**
     * Load list of historyid for certain exerciseId
     *
     * @param exerciseId exercise id which is loading
     * @return list of historyid for certain exerciseid
     */
    public List<Long> loadHistoryIdListByExerciseId(Long exerciseId) {
        List<Long> idList = new ArrayList<>();
        String query = "SELECT history_id FROM history_exercises WHERE exercise_id=" + exerciseId;
        Cursor cursor = sqLiteDatabase.rawQuery(query, null);
        while (cursor.moveToNext()) {
            // One entry per matching row, so the same history id appears twice when the exercise
            // occurs twice in that history.
            long historyID = cursor.getInt(0);
            idList.add(historyID);
        }
        cursor.close();

        return idList;
    }

    /**
     * Load historyExercise_id for certain exercise and historyid
     *
     * @param historyId  historyid
     * @param exerciseId exercise id which is loading
     * @return historyExercise_id for certain history id
     */
    public long loadIdByHistoryId(long historyId, long exerciseId) {
        // -1 means no matching row. If several rows match, the id of the last one read is
        // returned.
        long historyExercise_id = -1;
        String query = "SELECT history_exercise_id FROM history_exercises WHERE history_id=" +
                historyId + " AND exercise_id=" + exerciseId;
        Cursor cursor = sqLiteDatabase.rawQuery(query, null);
        while (cursor.moveToNext()) {
            historyExercise_id = cursor.getInt(0);
        }
        cursor.close();

        return historyExercise_id;
    }

    /**
     * Method to save exercise info
     *
     * @param historyExerciseId historyExerciseId
     * @param exerciseId        exerciseId
     * @param supersetId        exercise superset
     * @param historyId         exercise history
     * @param supersetName      superset name
     * @param exerciseName      exercise name
     */
    public void saveHistoryExercise(Long historyExerciseId, Long exerciseId, Long supersetId,
                                    Long historyId, String supersetName, String exerciseName) {
        // Values are bound, so names containing quotes are stored as given. A null supersetName
        // stays SQL NULL, while exerciseName goes through String.valueOf, so a null becomes the
        // text "null".
        String query = "INSERT INTO history_exercises(history_exercise_id, exercise_id, " +
                "superset_id, history_id, superset_name, exercise_name) VALUES(?, ?, ?, ?, ?, ?)";
        sqLiteDatabase.execSQL(query, new Object[]{historyExerciseId, exerciseId, supersetId,
                historyId, supersetName, String.valueOf(exerciseName)});
    }

    /**
     * Method to update exercise info
     *
     * @param historyExerciseId historyExerciseId
     * @param exerciseId        exerciseId
     * @param supersetId        exercise superset
     * @param historyId         exercise history
     * @param supersetName      superset name
     * @param exerciseName      exercise name
     */
    public void updateHistoryExercise(Long historyExerciseId, Long exerciseId, Long supersetId,
                                      Long historyId, String supersetName, String exerciseName) {
        // exercise_id is part of the WHERE clause and is never changed, so the update applies only
        // when both ids match the same row.
        String query = "UPDATE history_exercises SET superset_id=?, " +
                "history_id=?, superset_name=?, exercise_name=? WHERE history_exercise_id=? AND " +
                "exercise_id=?";
        // Only exerciseName goes through String.valueOf, so a null supersetName stays SQL NULL,
        // as in saveHistoryExercise.
        sqLiteDatabase.execSQL(query, new Object[]{supersetId, historyId,
                supersetName, String.valueOf(exerciseName), historyExerciseId,
                exerciseId});
    }

    /**
     * Method to load HistoryExercise for certain history exercise id
     *
     * @param exerciseInfoId history exercise id which is loading
     * @return HistoryExercise for certain history exercise id
     */
    @Override
    public HistoryExercise load(Long exerciseInfoId) {
        HistoryExercise historyExercise;
        String selectQuery = "SELECT * FROM history_exercises WHERE history_exercise_id=" +
                exerciseInfoId;
        Cursor cursor = sqLiteDatabase.rawQuery(selectQuery, null);
        // Never returns null. A missing id yields a HistoryExercise with default fields.
        historyExercise = new HistoryExercise();
        while (cursor.moveToNext()) {
            historyExercise.setHistoryExerciseId(cursor.getInt(0));
            historyExercise.setExerciseId(cursor.getInt(1));
            historyExercise.setSupersetId(cursor.getInt(2));
            historyExercise.setHistoryId(cursor.getInt(3));
            historyExercise.setSupersetName(cursor.getString(4));
            historyExercise.setExerciseName(cursor.getString(5));
        }
        cursor.close();

        return historyExercise;
    }
}
