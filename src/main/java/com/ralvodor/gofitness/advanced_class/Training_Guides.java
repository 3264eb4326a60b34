/*
 * Loads the exercise list of one guide, chosen by a category id and a day-count id, as instances
 * of this row type. getAllGuides joins guides with exercices and exercices_types in
 * Constants.locale and takes the first picture name for each exercise. Rows come back ordered by
 * guides.id, so they keep the order stored in guides. The method opens and closes its own DataBase
 * helper; both debug prints only write to standard output.
 */
package com.ralvodor.gofitness.advanced_class;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

public class Training_Guides {
    public String title, foto, day, id_exercices, categ;
    public boolean my_divider;

    public Training_Guides(String day, String id_exercices, String title, String foto, String categ, boolean my_divider) {
        this.foto = foto;
        this.title = title;
        this.id_exercices = id_exercices;
        this.day = day;
        this.categ = categ;
        this.my_divider = my_divider;

    }

    public Training_Guides() {

    }

    public ArrayList<Training_Guides> getAllGuides(String id_num_days, String id_categ, Context ctx) {
        System.out.println("id_num_days " + id_num_days + " id_categ " + id_categ);
        ArrayList<Training_Guides> array = new ArrayList<Training_Guides>();
        DataBase datab = new DataBase(ctx);
        SQLiteDatabase db = datab.getReadableDatabase();


        // id_categ and id_num_days are placed unquoted, so they must be numeric text. Exercises
        // without a row in the current locale drop out of the join, and foto is null when an
        // exercise has no picture.
        String query = "select guides.day,guides.id_exercices,exercices.nume,exercices_types.nume," +
                "(select f.name from foto f where f.id_exercice = exercices.id_exercice limit 1) foto  " +
                "from exercices,guides,exercices_types where exercices_types.id_type=exercices.id_type and exercices.lang='" + Constants.locale + "' and exercices_types.lang='" + Constants.locale + "'" +
                " and guides.id_categ_guide=" + id_categ + " and guides.id_num_days=" + id_num_days + " and guides.id_exercices = exercices.id_exercice order by guides.id";


        Cursor cursor = db.rawQuery(query, null);
        while (cursor.moveToNext()) {

            String day = cursor.getString(0);
            String id_exercices = cursor.getString(1);
            String title = cursor.getString(2);
            // Index 4 is the foto subquery and index 3 is the type name. categ therefore holds
            // exercices_types.nume, not a category id.
            String foto = cursor.getString(4);
            String categ = cursor.getString(3);
            System.out.println("id_exercices " + id_exercices +
                    " title " + title);
            // my_divider is always false for rows built here.
            array.add(new Training_Guides(day, id_exercices, title, foto, categ, false));
        }
        cursor.close();
        db.close();
        datab.close();
        return array;
    }

}
