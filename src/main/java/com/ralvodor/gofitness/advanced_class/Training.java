/*
 * Loads the guide categories for the current locale from the local SQLite database into a list of
 * title, photo and category id records.
 */
package com.ralvodor.gofitness.advanced_class;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

public class Training {

    public String title;
    public String foto;
    public String id_categ;

    public Training(){ }

    public Training(String title, String foto,String id_categ) {
        this.foto = foto;
        this.title = title;
        this.id_categ = id_categ;
    }


    /**
     * Returns an empty list when no row matches. The cursor, the database and the helper are all
     * closed before returning.
     */
    public ArrayList<Training> getAllGuidesTypes(Context context) {

        ArrayList<Training> categ_items = new ArrayList<Training>();


        DataBase dataBase = new DataBase(context);
        SQLiteDatabase db = dataBase.getReadableDatabase();

        // Uses select *, so the column positions read below (1, 2 and 4) depend on the table's
        // column order.
        Cursor cursor = db.rawQuery("select * from categories_guides where lang='" +Constant.locale+"'", null);


        while (cursor.moveToNext()){
            String title = cursor.getString(1);
            String foto = cursor.getString(2);
            String id_categ = cursor.getString(4);
            categ_items.add(new Training(title, foto,id_categ));

        }
        cursor.close();
        db.close();
        dataBase.close();

        return categ_items;
    }

}
