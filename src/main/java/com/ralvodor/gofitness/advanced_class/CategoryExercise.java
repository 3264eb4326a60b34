/*
 * Loads exercise categories for the current language from the local exercices_types table. Each
 * query method opens its own DataBase and runs a raw query filtered by Constant.locale. It then
 * closes the cursor, the database and the helper before returning, so no connection outlives a
 * call.
 */
package com.ralvodor.gofitness.advanced_class;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

public class CategoryExercise {
    public String name_cat,foto_cat,id_type_cat;

    public CategoryExercise() {

    }

    public ArrayList<CategoryExercise> getAllExercices_types(Context context){
        System.out.println("lang is  "+Constant.locale);
        ArrayList<CategoryExercise> categories=new ArrayList<>();
        DataBase db = new DataBase(context);
        SQLiteDatabase sql_obj = db.getReadableDatabase();
        // Rows come ordered by id_type, nine at most; the column indexes 1, 2 and 4 read below
        // depend on the table's column order.
        Cursor c1 = sql_obj.rawQuery("select * from exercices_types where lang=? order by id_type limit 9",new String[]{String.valueOf(Constant.locale)});
        while(c1.moveToNext()){
            String prefix="cat/";
            String suffix=".png";
            String name=c1.getString(1);
            String photo=c1.getString(2);
            String id_type_ex=c1.getString(4);
            // The stored photo name is wrapped into an asset-style path, e.g. photo "legs" gives
            // "cat/legs.png".
            categories.add(new CategoryExercise(name,prefix+photo+suffix,id_type_ex));
            System.out.println("categ "+name);
        }
        c1.close();
        sql_obj.close();
        db.close();
        return categories;
    }

    public String getNameCategory(Context context,int id_type){
        DataBase db = new DataBase(context);
        SQLiteDatabase sql_obj = db.getReadableDatabase();
        String category_name="";
        Cursor c1 = sql_obj.rawQuery("select nume from exercices_types where lang=? and id_type="+id_type,new String[]{String.valueOf(Constant.locale)});
        // If several rows match, the last one wins; with no match the initial empty string is
        // returned.
        while(c1.moveToNext()){
            category_name=c1.getString(0);
        }
        c1.close();
        sql_obj.close();
        db.close();
        return category_name;
    }


    public CategoryExercise(String name_cat, String foto_cat,String id_type_cat) {
        this.name_cat = name_cat;
        this.foto_cat = foto_cat;
        this.id_type_cat=id_type_cat;

    }
}
