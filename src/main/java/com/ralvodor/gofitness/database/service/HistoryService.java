package com.ralvodor.gofitness.database.service;

import android.database.Cursor;

import com.ralvodor.gofitness.database.DatabaseHelper;
import com.ralvodor.gofitness.database.model.History;

import java.util.ArrayList;
import java.util.List;

/**
 * Service for the history table. history_date holds a timestamp that is read back as text and
 * parsed into a long.
 */
public class HistoryService extends BaseService<History> {

    public HistoryService(DatabaseHelper databaseHelper) {
        super(databaseHelper);
    }

    /**
     * delete history
     *
     * @param historyId id of history which to be deleted
     */
    public void deleteByHistoryId(Long historyId) {
        // Only the history row itself is deleted. Rows in history_exercises that carry this
        // history_id are not touched here.
        sqLiteDatabase.delete("history", "history_id=" + historyId, null);
    }

    /**
     * Load max history_id
     *
     * @return max history_id
     */
    public long getMaxId() {
        String query = "SELECT MAX(history_id) FROM history";
        Cursor cursor = sqLiteDatabase.rawQuery(query, null);
        long maxHistoryId = 0;
        while (cursor.moveToNext()) {
            // The max is read as an int. On an empty table MAX yields NULL, which getInt reads as
            // 0.
            maxHistoryId = cursor.getInt(0);
        }
        cursor.close();

        return maxHistoryId;
    }

    /**
     * Load list of all history
     *
     * @return list of all history
     */
    @Override
    public List<History> loadAll() {
        List<History> historyList = new ArrayList<>();
        History history;
        String selectQuery = "SELECT * FROM history";
        Cursor cursor = sqLiteDatabase.rawQuery(selectQuery, null);
        while (cursor.moveToNext()) {
            history = new History();
            history.setHistoryId(cursor.getInt(0));
            // Long.parseLong throws NumberFormatException on a NULL or non-numeric history_date.
            history.setHistoryDate(Long.parseLong(cursor.getString(1)));
            historyList.add(history);
        }
        cursor.close();

        return historyList;
    }

    /**
     * Method to load id of history
     *
     * @param timestamp history date as timestamp
     * @return id of history for certain history date as timestamp, or -1 if none
     */
    public long loadIdByTimestamp(long timestamp) {
        long historyID = -1;
        // The match must be exact. If several histories share the timestamp, the id of the last
        // one read is returned.
        String query = "SELECT history_id FROM history WHERE history_date=" + timestamp;
        Cursor cursor = sqLiteDatabase.rawQuery(query, null);
        while (cursor.moveToNext()) {
            historyID = cursor.getInt(0);
        }
        cursor.close();

        return historyID;
    }

    /**
     * Method to load timestamp of history
     *
     * @param idHistory id of history
     * @return history date as timestamp, or -1 if none
     */
    public Long loadTimestampById(Long idHistory) {
        Long timestamp = (long) -1;
        String query = "SELECT history_date FROM history WHERE history_id=" + idHistory;
        Cursor cursor = sqLiteDatabase.rawQuery(query, null);
        while (cursor.moveToNext()) {
            // The same parse rule applies here: a NULL or non-numeric date throws
            // NumberFormatException.
            timestamp = Long.valueOf(cursor.getString(0));
        }
        cursor.close();

        return timestamp;
    }

    /**
     * Method to save history info to bd
     *
     * @param historyId   id of history
     * @param historyDate date of history as timestamp
     */
    public void saveHistory(Long historyId, Long historyDate) {
        String query = "INSERT INTO history(history_id, history_date) VALUES("
                + historyId + ", " + historyDate + ")";
        sqLiteDatabase.execSQL(query);
    }

    /**
     * Method to update history info to bd
     *
     * @param historyId   id of history
     * @param historyDate date of history as timestamp
     */
    public void updateHistory(Long historyId, Long historyDate) {
        String query = "UPDATE history SET history_date=" + historyDate + " WHERE history_id="
                + historyId;
        sqLiteDatabase.execSQL(query);
    }

    /**
     * Method to load History for certain id
     *
     * @param historyId history id which is loading
     * @return History for certain id
     */
    @Override
    public History load(Long historyId) {
        History history = null;
        String selectQuery = "SELECT * FROM history WHERE history_id=" + historyId;
        Cursor cursor = sqLiteDatabase.rawQuery(selectQuery, null);
        // Never returns null. A missing id yields a History with default fields.
        history = new History();
        while (cursor.moveToNext()) {
            history.setHistoryId(cursor.getInt(0));
            history.setHistoryDate(Long.parseLong(cursor.getString(1)));
        }
        cursor.close();

        return history;
    }
}
