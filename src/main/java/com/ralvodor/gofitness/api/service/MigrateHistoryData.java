/*
 * Adds an isCustom column to the history table when it is missing, then fills it for every
 * existing row. startMigrate checks for the column first, so the ALTER TABLE runs only when the
 * column is absent. After the column is added, each row's exercise id decides the flag. Errors
 * such as a non-numeric id are not caught here.
 */
package com.ralvodor.gofitness.api.service;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.ralvodor.gofitness.advanced_class.DataBase;
import com.ralvodor.gofitness.advanced_class.HistoryExercise;

import java.util.ArrayList;

public class MigrateHistoryData {

    private Context context;

    public MigrateHistoryData(Context context) {
        this.context = context;
    }

    /**
     * The column must exist before the update loop writes to it. Existing rows hold NULL until the
     * update runs.
     */
    private void addColumnNew() {
        DataBase db = new DataBase(context);
        SQLiteDatabase data = db.getReadableDatabase();
        data.execSQL("ALTER TABLE history ADD COLUMN isCustom INTEGER");
        data.close();
        db.close();
        updateHistoryInNewColon(getHistory());
    }

    /**
     * Reads column 2 as the exercise id and column 1 as the date. The other constructor values are
     * left empty.
     */
    private ArrayList<HistoryExercise> getHistory() {
        ArrayList<HistoryExercise> mList = new ArrayList<>();
        DataBase db = new DataBase(context);
        SQLiteDatabase data = db.getReadableDatabase();
        Cursor c = data.rawQuery("SELECT * FROM history", null);
        while (c.moveToNext()) {
            String id_exercise = c.getString(2);
            String date = c.getString(1);
            HistoryExercise model = new HistoryExercise(id_exercise, date, "", "");
            mList.add(model);
        }
        c.close();
        data.close();
        db.close();
        return mList;
    }

    /**
     * Detects the column from the result's column names, which are available even when the table
     * has no rows. A query failure, such as a missing table, reports false.
     */
    private boolean isFieldExist(String tableName, String fieldName) {
        DataBase dataBaseHelper = new DataBase(context);
        SQLiteDatabase db = dataBaseHelper.getReadableDatabase();
        boolean isExist;
        Cursor res = null;
        try {
            res = db.rawQuery("Select * from " + tableName + " limit 1", null);
            int colIndex = res.getColumnIndex(fieldName);
            if (colIndex != -1) {
                isExist = true;
            } else {
                isExist = false;
            }
        } catch (Exception e) {
            isExist = false;
        } finally {
            try {
                // res stays null if rawQuery threw. The resulting exception is swallowed so the
                // database still closes.
                res.close();
            } catch (Exception e) {
            }
            db.close();
            dataBaseHelper.close();
        }
        return isExist;
    }

    private void updateHistoryInNewColon(ArrayList<HistoryExercise> listHistoryWorkouts) {
        DataBase db = new DataBase(context);
        SQLiteDatabase data = db.getReadableDatabase();
        for (HistoryExercise modelsExercise : listHistoryWorkouts) {
            // Integer.valueOf throws on text that is not a number, which ends the loop.
            int id_exercise = Integer.valueOf(modelsExercise.id);
            // Ids above 69 are flagged 1 and all others 0: 70 gives 1 and 69 gives 0.
            int isCustomInt = id_exercise > 69 ? 1 : 0;
            // Every history row with this id is updated, so an id that appears several times is
            // written once per occurrence with the same value.
            data.execSQL("update  history set isCustom='" + isCustomInt + "' where id_exercice=" + modelsExercise.id);
        }
        data.close();
        db.close();
    }

    public void startMigrate() {
        boolean isExist = isFieldExist("history", "isCustom");
        if (!isExist) {
            Log.e("HistoryTEST", "History isCustom NotExist");
            addColumnNew();
        }
    }
}
