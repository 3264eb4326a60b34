/*
 * Stores timers in the timers table. It inserts them with caller-chosen ids and positions, reads
 * them sorted by order_id or by id, selection flag or exact time values, updates position and
 * selection, and deletes by id. getMaxId and getMaxOrderId report the largest stored id and
 * position. Selection is stored as the integer 1 or 0 and turned back into a boolean on read.
 */
package com.ralvodor.gofitness.database.service;

import android.database.Cursor;

import com.ralvodor.gofitness.database.DatabaseHelper;
import com.ralvodor.gofitness.database.model.Timer;

import java.util.ArrayList;
import java.util.List;

/**
 * Looks after Timer DB Table.
 */
public class TimerService extends BaseService<Timer> {

    public TimerService(DatabaseHelper databaseHelper) {
        super(databaseHelper);
    }

    public void deleteTimerByTimerId(long timerId) {
        // The id goes in as a bound argument for "timer_id=?" rather than as SQL text. Deleting an
        // absent id changes nothing.
        sqLiteDatabase.delete("timers", "timer_id=?"
                , new String[]{String.valueOf(timerId)});
    }

    /**
     * Gets max timer id from database
     *
     * @return max timer id
     */
    public long getMaxId() {
        long maxId = 0;
        // MAX returns exactly one row even for an empty table, and there it holds NULL. The result
        // then depends on how the cursor reads NULL as an int, not on the initial 0.
        Cursor cursor = sqLiteDatabase.rawQuery(
                "SELECT MAX(timer_id) FROM timers", null);
        while (cursor.moveToNext()) {
            maxId = cursor.getInt(0);
        }
        cursor.close();
        return maxId;
    }

    /**
     * Gets max timer position id from databse
     *
     * @return max timer position id
     */
    public int getMaxOrderId() {
        int maxId = 0;
        // Uses the same single-row MAX as getMaxId, applied to order_id.
        Cursor cursor = sqLiteDatabase.rawQuery(
                "SELECT MAX(order_id) FROM timers", null);
        while (cursor.moveToNext()) {
            maxId = cursor.getInt(0);
        }
        cursor.close();
        return maxId;
    }

    @Override
    public List<Timer> loadAll() {
        List<Timer> timerList = new ArrayList<>();
        Cursor cursor = sqLiteDatabase.rawQuery(
                "SELECT * FROM timers ORDER BY order_id ASC", null);
        Timer timer;
        while (cursor.moveToNext()) {
            timer = new Timer();
            timer.setTimerId(cursor.getInt(0));
            timer.setRounds(cursor.getInt(1));
            timer.setWorkTime(cursor.getInt(2));
            timer.setRestTime(cursor.getInt(3));
            timer.setFullTime(cursor.getInt(4));
            // Only the stored value 1 counts as selected; 0 or any other number yields false.
            timer.setSelected(cursor.getInt(5) == 1);
            timerList.add(timer);
        }
        cursor.close();
        return timerList;
    }

    public Timer loadSelected(int time) {
        // The argument is compared with the selected column, so 1 fetches a selected timer and 0
        // an unselected one. With no match an empty Timer is returned; with several matches the
        // last row read wins.
        String query = "SELECT * FROM timers WHERE selected=" +
                time;
        Cursor cursor = sqLiteDatabase.rawQuery(query, null);
        Timer timer = new Timer();
        while (cursor.moveToNext()) {
            timer.setTimerId(cursor.getInt(0));
            timer.setRounds(cursor.getInt(1));
            timer.setWorkTime(cursor.getInt(2));
            timer.setRestTime(cursor.getInt(3));
            timer.setFullTime(cursor.getInt(4));
            timer.setSelected(cursor.getInt(5) == 1);
        }
        cursor.close();
        return timer;
    }

    public Timer loadTimerByTimeFields(long workTime, long restTime, int rounds) {
        // The timer is created only when a row matches, so unlike load this returns null when
        // nothing matches, for example for work 30, rest 10, rounds 8 if no such row exists.
        Timer timer = null;
        String query = "SELECT * FROM timers WHERE work_time=" + workTime + " AND rest_time=" + restTime +
                " AND rounds=" + rounds;
        Cursor cursor = sqLiteDatabase.rawQuery(query, null);
        while (cursor.moveToNext()) {
            timer = new Timer();
            timer.setTimerId(cursor.getInt(0));
            timer.setRounds(cursor.getInt(1));
            timer.setWorkTime(cursor.getInt(2));
            timer.setRestTime(cursor.getInt(3));
            timer.setFullTime(cursor.getInt(4));
            timer.setSelected(cursor.getInt(5) == 1);
        }
        cursor.close();
        return timer;
    }

    public void save(Long timerId, Integer rounds, Long workTime, Long restTime, Long fullTime,
                     Boolean isSelected, int orderId) {
        // For example, save(5L, 3, 20L, 10L, 90L, true, 2) builds "VALUES(5, 3, 20, 10, 90, 1,2)".
        // A null isSelected throws NullPointerException on unboxing, while other nulls become the
        // SQL literal null.
        String query = "INSERT INTO timers(timer_id, rounds, work_time, rest_time, full_time, selected, order_id)"
                + " VALUES(" + timerId + ", " + rounds + ", " + workTime + ", " +
                restTime + ", " + fullTime + ", " + (isSelected ? 1 : 0) + "," + orderId + ")";
        sqLiteDatabase.execSQL(query);
    }

    public void updateExerciseOrder(int orderId, long timerId) {
        // orderId is quoted, so SQLite receives 4 as the text '4' and stores it according to the
        // column's declared type.
        String query = "update timers set order_id='" + orderId +
                "' where timer_id=" + timerId;
        sqLiteDatabase.execSQL(query);
    }

    public void updateSelectedTimer(long timerID, boolean selected) {
        // Only this row changes and other timers keep their selected value, so keeping a single
        // selection needs a separate call to clear the previous one.
        String query = "UPDATE timers SET selected=" + (selected ? 1 : 0)
                + " WHERE timer_id=" + timerID;
        sqLiteDatabase.execSQL(query);
    }

    @Override
    public Timer load(Long id) {
        String query = "SELECT * FROM timers WHERE timer_id=" + id;
        Cursor cursor = sqLiteDatabase.rawQuery(query, null);
        // Created before the query, so an unknown id returns a Timer with unset fields rather than
        // null.
        Timer timer = new Timer();
        while (cursor.moveToNext()) {
            timer.setTimerId(cursor.getInt(0));
            timer.setRounds(cursor.getInt(1));
            timer.setWorkTime(cursor.getInt(2));
            timer.setRestTime(cursor.getInt(3));
            timer.setFullTime(cursor.getInt(4));
            timer.setSelected(cursor.getInt(5) == 1);
        }
        cursor.close();
        return timer;
    }

}
