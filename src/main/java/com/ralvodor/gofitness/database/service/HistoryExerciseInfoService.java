package com.ralvodor.gofitness.database.service;

import android.database.Cursor;

import com.ralvodor.gofitness.database.DatabaseHelper;
import com.ralvodor.gofitness.database.model.HistoryExerciseInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Service for history_exercise_info. The columns are read by position: id, weight, rep, time,
 * history_exercise_id.
 */
public class HistoryExerciseInfoService extends BaseService<HistoryExerciseInfo> {
    public HistoryExerciseInfoService(DatabaseHelper databaseHelper) {
        super(databaseHelper);
    }

    /**
     * Delete Info by historyExerciseId
     *
     * @param historyExerciseId historyExerciseId which want to delete
     */
    public void deleteInfoByHistoryExerciseId(Long historyExerciseId) {
        // The id is concatenated with no where args. A null id renders as
        // "history_exercise_id=null", which matches no row in SQL, so nothing is deleted.
        sqLiteDatabase.delete("history_exercise_info", "history_exercise_id=" + historyExerciseId,
                null);
    }

    /**
     * Load max historyExerciseInfo_id
     *
     * @return max historyExerciseInfo_id
     */
    public long getMaxId() {
        // MAX without GROUP BY always yields exactly one row. On an empty table that row holds
        // NULL, which getInt reads as 0, so the method returns 0.
        String query = "SELECT MAX(history_exercise_info_id) FROM history_exercise_info";
        Cursor cursor = sqLiteDatabase.rawQuery(query, null);
        long maxHistoryExerciseInfoId = 0;
        while (cursor.moveToNext()) {
            // The value is read as an int, so the returned long stays within int range.
            maxHistoryExerciseInfoId = cursor.getInt(0);
        }
        cursor.close();

        return maxHistoryExerciseInfoId;
    }

    /**
     * Load all HistoryExerciseInfo
     *
     * @return list of all HistoryExerciseInfos
     */
    @Override
    public List<HistoryExerciseInfo> loadAll() {
        List<HistoryExerciseInfo> historyExerciseInfos = new ArrayList<>();
        HistoryExerciseInfo historyExerciseInfo;
        String query = "SELECT * FROM history_exercise_info";
        Cursor cursor = sqLiteDatabase.rawQuery(query, null);
        while (cursor.moveToNext()) {
            historyExerciseInfo = new HistoryExerciseInfo();
            historyExerciseInfo.setHistoryExerciseInfoId(cursor.getInt(0));
            historyExerciseInfo.setWeight(cursor.getDouble(1));
            historyExerciseInfo.setRepetition(cursor.getInt(2));
            historyExerciseInfo.setTime(cursor.getInt(3));
            historyExerciseInfo.setHistoryExerciseId(cursor.getInt(4));
            historyExerciseInfos.add(historyExerciseInfo);
        }
        cursor.close();
        return historyExerciseInfos;
    }

    /**
     * Load list of id of HistoryExerciseInfo by History Exercise id
     *
     * @param exerciseId History Exercise id
     * @return list of id of HistoryExerciseInfo for certain History Exercise id
     */
    public List<Long> loadIdByHistoryExerciseId(Long exerciseId) {
        List<Long> infoIds = new ArrayList<>();
        String query = "SELECT history_exercise_info_id FROM history_exercise_info WHERE history_exercise_id=" + exerciseId;
        Cursor cursor = sqLiteDatabase.rawQuery(query, null);
        Long infoId;
        while (cursor.moveToNext()) {
            // Each id is widened from int to Long before it is added.
            infoId = (long) cursor.getInt(0);
            infoIds.add(infoId);
        }
        cursor.close();

        return infoIds;
    }

    /**
     * Method to load HistoryExerciseInfo by History Exercise id
     *
     * @param exerciseId History Exercise id
     * @return list of HistoryExerciseInfo for certain History Exercise id
     */
    public List<HistoryExerciseInfo> loadInfoByHistoryExerciseId(Long exerciseId) {
        List<HistoryExerciseInfo> info = new ArrayList<>();
        HistoryExerciseInfo historyExerciseInfo;
        String query = "SELECT * FROM history_exercise_info WHERE history_exercise_id=" + exerciseId;
        Cursor cursor = sqLiteDatabase.rawQuery(query, null);
        while (cursor.moveToNext()) {
            historyExerciseInfo = new HistoryExerciseInfo();
            historyExerciseInfo.setHistoryExerciseInfoId(cursor.getInt(0));
            historyExerciseInfo.setWeight(cursor.getDouble(1));
            historyExerciseInfo.setRepetition(cursor.getInt(2));
            historyExerciseInfo.setTime(cursor.getInt(3));
            historyExerciseInfo.setHistoryExerciseId(cursor.getInt(4));
            info.add(historyExerciseInfo);
        }
        cursor.close();

        return info;
    }

    /**
     * Method to save exercise info
     *
     * @param historyExerciseInfoId historyExerciseInfoId
     * @param weight                weight
     * @param repetition            repetition
     * @param time                  time
     * @param historyExerciseId     history_exercise id
     */
    public void saveHistoryExerciseInfo(Long historyExerciseInfoId, Double weight, Integer repetition,
                                        Double time, Long historyExerciseId) {
        // Values are concatenated into the SQL. A null argument renders as null and is stored as
        // SQL NULL, and a Double such as 12.5 renders as 12.5.
        String query = "INSERT INTO history_exercise_info(history_exercise_info_id, weight, rep, " +
                "time, history_exercise_id) VALUES(" + historyExerciseInfoId + ", " + weight +
                ", " + repetition + ", " + time + ", " + historyExerciseId + ")";
        sqLiteDatabase.execSQL(query);
    }

    /**
     * Method to update exercise info
     *
     * @param historyExerciseInfoId historyExerciseInfoId
     * @param weight                weight
     * @param repetition            repetition
     * @param time                  time
     * @param historyExerciseId     history_exercise id
     */
    public void updateHistoryExerciseInfo(Long historyExerciseInfoId, Double weight,
                                          Integer repetition, Double time, Long historyExerciseId) {
        // Overwrites every non-key column of the row. An id that matches no row leaves the table
        // unchanged and raises no error.
        String query = "UPDATE history_exercise_info SET weight=" + weight + ", rep=" +
                repetition + ", time=" + time + ", history_exercise_id=" + historyExerciseId +
                " WHERE history_exercise_info_id=" + historyExerciseInfoId;
        sqLiteDatabase.execSQL(query);
    }

    /**
     * Method to load HistoryExerciseInfo for certain id
     *
     * @param exerciseInfoId exerciseInfoId which is loading
     * @return HistoryExerciseInfo for certain id
     */
    @Override
    public HistoryExerciseInfo load(Long exerciseInfoId) {
        HistoryExerciseInfo historyExerciseInfo;
        String selectQuery = "SELECT * FROM history_exercise_info WHERE history_exercise_info_id=" + exerciseInfoId;
        Cursor cursor = sqLiteDatabase.rawQuery(selectQuery, null);
        // Never returns null. A missing id yields a HistoryExerciseInfo with default fields; if
        // several rows match, the last one read wins.
        historyExerciseInfo = new HistoryExerciseInfo();
        while (cursor.moveToNext()) {
            historyExerciseInfo.setHistoryExerciseInfoId(cursor.getInt(0));
            historyExerciseInfo.setWeight(cursor.getDouble(1));
            historyExerciseInfo.setRepetition(cursor.getInt(2));
            historyExerciseInfo.setTime(cursor.getInt(3));
            historyExerciseInfo.setHistoryExerciseId(cursor.getInt(4));
        }
        cursor.close();

        return historyExerciseInfo;
    }
}
