/*
 * Writes custom exercises into the exerciseDataCustom table, inserting new rows or updating
 * existing ones. Each method opens its own DataBase helper and database, runs one SQL statement
 * built from escaped text and quoted numbers, and closes both before returning. New rows are
 * always marked custom with the text 'true', matching the exact check used by
 * RetrieveSmartExercise.
 */
package com.ralvodor.gofitness.fragments.exercise.service;

import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.ralvodor.gofitness.advanced_class.DataBase;

public class SaveCustomExercise {
    private Context context;

    public SaveCustomExercise(Context context) {
        this.context = context;
    }


    /*
    It is used to insert a new personalized exercise in the database.
 */
    public void newExerciseCustom(int id, String nameEx, String descriptionEx, int category) {
        SQLiteDatabase db = null;
        DataBase manager = new DataBase(context);
        db = manager.getReadableDatabase();
        // The new row gets the passed id plus one, so passing 7 inserts idExercise 8; passing the
        // current maximum from getExerciseMaximId gives a number above every existing one. At
        // Integer.MAX_VALUE the addition wraps to a negative number.
        int idNextExerciseCustom = id + 1;
        String idExercise = String.valueOf(idNextExerciseCustom);
        // DatabaseUtils.sqlEscapeString wraps the text in single quotes and doubles any quote
        // inside, so O'Neil becomes 'O''Neil'. The values are therefore inserted below without
        // extra quotes.
        nameEx = DatabaseUtils.sqlEscapeString(nameEx);
        descriptionEx = DatabaseUtils.sqlEscapeString(descriptionEx);
        String videoExercise = DatabaseUtils.sqlEscapeString("");
        if (db != null) {
            // The insert runs only when a database was obtained; video is stored as an escaped
            // empty string, and id and category as quoted literals.
            db.execSQL("insert " +
                    " into exerciseDataCustom (idExercise, name, description, video, category, custom) values('" + idExercise + "'," + nameEx + "," + descriptionEx + "," + videoExercise + ",'" + category + "','true')");
            db.close();
        }
        if (manager != null) {
            manager.close();
        }
    }

    /*
   It is used to update a custom exercise inserted by the user.
*/
    public void updateExerciseCustom(int id, String nameEx, String descriptionEx, int category) {
        nameEx = DatabaseUtils.sqlEscapeString(nameEx);
        descriptionEx = DatabaseUtils.sqlEscapeString(descriptionEx);
        SQLiteDatabase db = null;
        DataBase manager = new DataBase(context);
        db = manager.getReadableDatabase();
        // Only name, description and category change; video and custom keep their values. If no
        // row has this id, nothing is updated and no error is raised.
        db.execSQL("update exerciseDataCustom set name=" + nameEx + ",description=" + descriptionEx + ", category ='" + category + "' where idExercise='" + id + "'");
        if (db != null) {
            db.close();
        }
        if (manager != null) {
            manager.close();
        }
    }


}
