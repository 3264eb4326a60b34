/*
 * Keeps user-chosen day names per workout in the SQLite table days_name, opening a new DataBase
 * helper for each call. existTableDaysName creates the table if it is absent, and the reads and
 * writes depend on that table. setNameDay updates the row for a workout and day pair when one
 * exists and inserts it otherwise. getNameDay loads a workout's names into a map keyed by day id
 * and swaps them into matching IndividualWorkout entries.
 */
package com.ralvodor.gofitness.daysname.services;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.ralvodor.gofitness.advanced_class.DataBase;
import com.ralvodor.gofitness.advanced_class.IndividualWorkout;
import com.ralvodor.gofitness.daysname.model.TrigerDay;

import java.util.ArrayList;
import java.util.HashMap;

public class DaysName {
    Context context;

    public DaysName(Context context) {
        this.context = context;
    }

    /**
     * The ids are embedded as quoted literals, which the INTEGER columns store as integers;
     * sqlEscapeString quotes the name and doubles any single quotes inside it.
     */
    private void insertNameDay(int idWorkout, int idDay, String nameDay) {
        DataBase mydb = new DataBase(context);
        SQLiteDatabase db = mydb.getReadableDatabase();
        // The column is spelled idDAy here, but SQLite column names are case-insensitive, so it
        // matches the idDay used in the queries.
        db.execSQL("insert  into days_name (idDAy, idWorkout, nameDay)"
                + " values('" + idDay + "','" + idWorkout + "',"+ DatabaseUtils.sqlEscapeString(nameDay)+")");

        db.close();
        mydb.close();
    }

    private void updateNameDay(int idWorkout, int idDay, String nameDay) {
        DataBase mydb = new DataBase(context);
        SQLiteDatabase db = mydb.getReadableDatabase();
        db.execSQL("update days_name set nameDay=" + DatabaseUtils.sqlEscapeString(nameDay) +" where idWorkout= " + idWorkout + " and idDay=" +
                idDay);
        db.close();
        mydb.close();
    }

    public void existTableDaysName() {
        DataBase mydb = new DataBase(context);
        SQLiteDatabase db = mydb.getReadableDatabase();
        // The id column aliases the rowid and is filled automatically. The column order fixes the
        // cursor indices that getNameDay reads: 1 is idDAy, 2 is idWorkout and 3 is nameDay.
        db.execSQL(" CREATE TABLE IF NOT EXISTS days_name( id INTEGER  PRIMARY KEY  NOT NULL ,idDAy INTEGER, idWorkout INTEGER, nameDay TEXT)");
        db.close();
        mydb.close();
    }

    public ArrayList<IndividualWorkout> getNameDay(ArrayList<IndividualWorkout> listIndiv, int idWorkout) {
        TrigerDay trigerDay = new TrigerDay();
        HashMap<Integer, TrigerDay> listDay = new HashMap<>();
        String nameDay;
        int idWorkoutDb, idDayDb;
        DataBase mydb = new DataBase(context);
        SQLiteDatabase db = mydb.getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM days_name where idWorkout=" + idWorkout, null);
        while (cursor.moveToNext()) {

            idWorkoutDb = cursor.getInt(2);
            idDayDb = cursor.getInt(1);
            nameDay = cursor.getString(3);

            trigerDay = new TrigerDay(idWorkoutDb, idDayDb, nameDay);
            // Keyed by day id only, since the query already filters by workout; if two rows share
            // a day id, the one read later wins.
            listDay.put(idDayDb, trigerDay);
        }
        cursor.close();
        db.close();
        mydb.close();
        for (int i = 0; i < listIndiv.size(); i++) {

            IndividualWorkout indiv = listIndiv.get(i);
            // Only entries whose custom value parses to -1 get a name. For example, a stored row
            // for day 3 named "Legs" turns an entry with num_day "3" into a new IndividualWorkout
            // carrying "Legs" and false, with its other fields copied.
            if (Integer.valueOf(indiv.custom) == -1) {

                trigerDay = listDay.get(Integer.parseInt(indiv.num_day));

                Log.e("TestAid", "trigerDay==>" + indiv.num_day);
                if (trigerDay != null) {
                    nameDay = trigerDay.nameDay;
                    listIndiv.set(i, new IndividualWorkout(indiv.id, indiv.day, indiv.editable, nameDay, indiv.nume_tip,
                            indiv.nume_workout, indiv.foto, indiv.id_exercices, indiv.num_day, indiv.custom, false, indiv.repetition));

                }

            }

        }
        return listIndiv;
    }

    public void setNameDay(int idWorkout, int idDay, String nameDay) {
        DataBase mydb = new DataBase(context);
        SQLiteDatabase db = mydb.getReadableDatabase();
        // Each matching row triggers updateNameDay, which rewrites every row for the pair; with no
        // match, the name is inserted after the cursor is closed.
        Cursor cursor = db.rawQuery("SELECT * FROM days_name where idWorkout=" + idWorkout + " and idDay=" + idDay, null);
        boolean isContainDay = false;
        while (cursor.moveToNext()) {
            isContainDay = true;
            updateNameDay(idWorkout, idDay, nameDay);
        }
        cursor.close();
        db.close();
        if (!isContainDay) {
            insertNameDay(idWorkout, idDay, nameDay);
        }

    }


}
