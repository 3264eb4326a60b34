/*
 * Reads exercise lists from the local SQLite database, each as a list of records holding an
 * exercise id, name and first photo name. Three queries filter the exercices table by guide
 * category and type, by one type id, or by a fixed set of type ids, each for the language in
 * Constant.locale. A fourth lists the exercises logged on one history date and picks built-in or
 * custom name and photo tables per row. Every method opens its own database helper and closes the
 * cursor, database and helper before returning, so an instance made with the empty constructor is
 * enough to call them.
 */
package com.ralvodor.gofitness.advanced_class;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;

public class TypeExercise {
    public String id_exercise;
    public String nume_exercise;
    /**
     * isCustom and idHistory stay 0 and urlManichen stays null unless the four- or six-argument
     * constructor sets them.
     */
    public int isCustom;
    public int idHistory;
    public String urlManichen;
    public String foto_exercise;

    public TypeExercise() {


    }

    /**
     * Joins exercices with guides on the exercise id and keeps rows whose guide category and guide
     * type equal id_catec and id_type. Both values go into the SQL text unquoted, while the locale
     * is quoted.
     */
    public ArrayList<TypeExercise> getAllExercicesGuides(Context context, String id_catec, String id_type) {


        ArrayList<TypeExercise> typeExercises = new ArrayList<TypeExercise>();


        DataBase dataBase = new DataBase(context);

        SQLiteDatabase db = dataBase.getReadableDatabase();

        // Column 0 is the name, 1 the id, 2 the first photo name (null when the exercise has no
        // photo) and 3 the custom flag.
        Cursor cursor = db.rawQuery("select e.nume,e.id_exercice," +
                "(select foto.name from foto where foto.id_exercice = e.id_exercice  limit 1) nume_foto," +
                "e.custom from exercices e ,guides g" +
                " where e.id_exercice=g.id_exercices and id_categ_guide="+id_catec+" and id_guide_type="
                +id_type+" and e.lang='" +Constant.locale+"'", null);

        while (cursor.moveToNext()) {
            String id_exrercice = cursor.getString(1);
            String nume = cursor.getString(0);
            String nume_foto = cursor.getString(2);
            // The three-argument constructor is used here, so isCustom stays 0 in these records.
            typeExercises.add(new TypeExercise(id_exrercice, nume, nume_foto));
            Log.e("Exercise",id_catec+"_"+id_type+"_"+id_exrercice);
        }

        cursor.close();
        db.close();
        dataBase.close();
        return typeExercises;
    }


    /**
     * Same columns as the guide query, filtered by a single exercise type id and the current
     * locale.
     */
    public ArrayList<TypeExercise> getAllExercicesTypes(int type, Context context) {


        ArrayList<TypeExercise> typeExercises = new ArrayList<TypeExercise>();


        DataBase dataBase = new DataBase(context);

        SQLiteDatabase db = dataBase.getReadableDatabase();

        Cursor cursor = db.rawQuery("select nume,id_exercice ,(select name from foto where" +
                " foto.id_exercice = exercices.id_exercice  limit 1) nume_foto,custom" +
                " from exercices where id_type=" + type+" and lang='"+Constant.locale+"'", null);

        while (cursor.moveToNext()) {
            String id_exrercice = cursor.getString(1);
            String nume = cursor.getString(0);
            String nume_foto = cursor.getString(2);
            typeExercises.add(new TypeExercise(id_exrercice, nume, nume_foto));
        }
        cursor.close();
        db.close();
        dataBase.close();
        return typeExercises;
    }

    public ArrayList<TypeExercise> getAllSmartExercicesTypes(Context context) {


        ArrayList<TypeExercise> typeExercises = new ArrayList<TypeExercise>();


        DataBase dataBase = new DataBase(context);

        SQLiteDatabase db = dataBase.getReadableDatabase();

        // Covers type ids 1 through 10 and sorts by custom ascending, so rows with a lower custom
        // value come first.
        Cursor cursor = db.rawQuery("select nume,id_exercice ,(select name from foto where" +
                " foto.id_exercice = exercices.id_exercice  limit 1) nume_foto,custom" +
                " from exercices where id_type in (10, 1, 2, 3, 4, 5, 6, 7, 8, 9) " +
                "and lang='" +Constant.locale+"'order by exercices.custom asc", null);

        while (cursor.moveToNext()) {
            String id_exrercice = cursor.getString(1);
            String nume = cursor.getString(0);
            String nume_foto = cursor.getString(2);
            typeExercises.add(new TypeExercise(id_exrercice, nume, nume_foto));
        }
        cursor.close();
        db.close();
        dataBase.close();
        return typeExercises;

    }

    /**
     * Lists the exercises logged in history for one date. The date is bound as a query argument
     * rather than built into the SQL text.
     */
    public ArrayList<TypeExercise> getExeccicesFromHistoryData(String date, Context context) {
        ArrayList<TypeExercise> typeExercises = new ArrayList<TypeExercise>();
        DataBase dataBase = new DataBase(context);
        SQLiteDatabase db = dataBase.getReadableDatabase();

        // When isCustom is 0, the name and first photo come from exerciseData and photoData;
        // otherwise they come from exerciseDataCustom and photoDataCustom. For example, a row with
        // isCustom 1 and id 12 takes its name from exerciseDataCustom where idExercise is 12.
        String selectQueryExercice = "select h.id_exercice,CASE WHEN h.isCustom=0 " +
                "then (select ed.name from exerciseData  as ed where h.id_exercice=ed.idExercise )" +
                " else ( select edc.name from exerciseDataCustom as edc where h.id_exercice=edc.idExercise)end nameExercise," +
                "CASE WHEN h.isCustom=0 then (select ph.urlImage from photoData as ph where h.id_exercice=ph.idExercise LIMIT 1)" +
                " else (select phc.urlImage from photoDataCustom as phc " +
                "where h.id_exercice=phc.idExercise LIMIT 1 )end namePhoto,h.isCustom from " +
                "history as h where h.date=?";
        System.out.println(selectQueryExercice);
        Cursor cursorExercice = db.rawQuery(selectQueryExercice, new String[]{String.valueOf(date)});
        while (cursorExercice.moveToNext()) {
            String id_exrercice = cursorExercice.getString(0);
            String nume = cursorExercice.getString(1);
            String nume_foto = cursorExercice.getString(2);
            int isCustom = cursorExercice.getInt(3);
            // The four-argument constructor keeps the isCustom flag, so callers can tell which
            // table set each record came from.
            typeExercises.add(new TypeExercise(id_exrercice, nume, nume_foto,isCustom));
        }
        cursorExercice.close();
        db.close();
        dataBase.close();
        return typeExercises;
    }

    public TypeExercise(String id_exercise, String nume_exercise, String foto_exercise) {
        this.id_exercise = id_exercise;
        this.nume_exercise = nume_exercise;
        this.foto_exercise = foto_exercise;
    }

    public TypeExercise(String id_exercise, String nume_exercise, String foto_exercise, int isCustom) {
        this.id_exercise = id_exercise;
        this.nume_exercise = nume_exercise;
        this.foto_exercise = foto_exercise;
        this.isCustom = isCustom;

    }

    /**
     * Sets the lang of the exercices_types row with id 10 to the current locale. Any exception is
     * logged under DB_ERROR and not rethrown.
     */
    public void updateExercicesTYpesCustom(Context context) {
        try {
            DataBase dataBase = new DataBase(context);
            SQLiteDatabase db = dataBase.getReadableDatabase();
            db.execSQL("update exercices_types set lang='" + Constant.locale + "' where id=10");
            db.close();
            dataBase.close();
        }catch (Exception ex){
            Log.e("DB_ERROR","updateExercicesTYpesCustom failed", ex);
        }
    }

    /**
     * The only constructor that fills idHistory and urlManichen.
     */
    public TypeExercise(int idhistory, String id_exercise, String nume_exercise, String foto_exercise,String urlManichen, int isCustom) {
        this.idHistory = idhistory;
        this.id_exercise = id_exercise;
        this.nume_exercise = nume_exercise;
        this.foto_exercise = foto_exercise;
        this.isCustom = isCustom;
        this.urlManichen = urlManichen;
    }
}
