/*
 * Row type for the days table plus the query that loads it. getAllDays opens its own DataBase
 * helper and selects every row whose lang equals Constants.locale. It wraps each row in a new
 * instance, then closes the cursor, database and helper.
 */
package com.ralvodor.gofitness.advanced_class;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

public class Training_Days {
    public String title, foto, nmb, id_day;

    public Training_Days(String title, String foto, String nmb, String id_day) {
        this.foto = foto;
        this.title = title;
        this.nmb = nmb;
        this.id_day = id_day;


    }

    public Training_Days() {

    }

    public ArrayList<Training_Days> getAllDays(Context ctx) {
        ArrayList<Training_Days> array = new ArrayList<Training_Days>();
        DataBase datab = new DataBase(ctx);
        SQLiteDatabase db = datab.getReadableDatabase();
        String query = "select * from days where lang='" + Constants.locale + "'";


        Cursor cursor = db.rawQuery(query, null);
        // Columns come from select * by position. Index 0 is skipped and indexes 1 to 4 become
        // title, foto, nmb and id_day, so reordering the table's columns would shift these fields.
        while (cursor.moveToNext()) {
            String title = cursor.getString(1);
            String foto = cursor.getString(2);
            String nmb = cursor.getString(3);
            String id_day = cursor.getString(4);
            array.add(new Training_Days(title, foto, nmb, id_day));
        }
        cursor.close();
        db.close();
        datab.close();
        return array;
    }


}
