/*
 * Adds one fixed category row with idCategory 10 to categoryData when no row with that id is
 * present, so repeated calls to checkCustomCategory add it only once.
 */
package com.ralvodor.gofitness.api.service;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ralvodor.gofitness.advanced_class.DataBase;

public class CreateCustomCategory {

    private Context context;

    public CreateCustomCategory(Context context) {
        this.context = context;
    }

    private boolean checkExistCustomCategory() {
        DataBase mDb = new DataBase(context);

        int cursorInt = 0;

        @SuppressLint("Recycle") SQLiteDatabase db = mDb.getReadableDatabase();
        // Counts rows whose idCategory is 10; any count above zero counts as present, duplicates
        // included.
        String selectQuery = "select count(*) from categoryData where idCategory='" + 10 + "'";
        Cursor cursor = db.rawQuery(selectQuery, null);
        while (cursor.moveToNext()) {
            cursorInt = cursor.getInt(0);
        }
        cursor.close();
        db.close();
        mDb.close();
        return cursorInt > 0;
    }

    /**
     * Writes the literal values shown as one row; they are constants with no quotes inside, so no
     * escaping is applied, and id is left for SQLite to assign.
     */
    private void insertCustomCategory() {
        DataBase mDb = new DataBase(context);

        final SQLiteDatabase db = mDb.getReadableDatabase();

        String multiInsert = "";

        int idCategory = 10;
        String nameCategory = "others";

        String image = "netu";

        int order = 2;

        multiInsert += "('" + idCategory +
                "','" + nameCategory +
                "','" + image +
                "','" + order + "')";

        db.execSQL(String.format("insert  into categoryData (idCategory, name, urlImage, orderC ) values%s",
                multiInsert));

        db.close();
        mDb.close();
    }

    public void checkCustomCategory() {
        if (!checkExistCustomCategory()) {
            insertCustomCategory();
        }
    }

}
