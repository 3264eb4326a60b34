/*
 * Reads and deletes workout history in the app's SQLite database through the DataBase helper. Rows
 * in the history table carry a date, an exercise id and an isCustom flag; history_data rows point
 * back to them by id_history and carry their own date in the data column. Every method opens its
 * own DataBase instance, runs its statements and closes it before returning. Dates are text that
 * the list queries rearrange into year-month-day form inside ORDER BY.
 */
package com.ralvodor.gofitness.fragments.history.service;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.ralvodor.gofitness.advanced_class.Constant;
import com.ralvodor.gofitness.advanced_class.DataBase;
import com.ralvodor.gofitness.advanced_class.HistoryExercise;
import com.ralvodor.gofitness.advanced_class.TypeExercise;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;

public class ServiceHistoryTab {

    private Context context;

    public ServiceHistoryTab(Context context) {
        this.context = context;
    }


    public void deleteExerciseHistory(int idExHist) {
        DataBase mydb = new DataBase(context);
        // The sets go first, then the entry itself through deleteHistoryAllDataExercise, which
        // opens a second helper.
        mydb.getReadableDatabase().execSQL("delete from history_data where id_history=" + idExHist);
        deleteHistoryAllDataExercise(idExHist);
        mydb.close();
    }

    public void deleteHistoryAllData(String date) {
        DataBase mydb = new DataBase(context);
        // Matches on the data column, the date stored with each history_data row, so all sets
        // recorded that day go.
        mydb.getReadableDatabase().execSQL("delete from history_data where data=?", new Object[]{date});
        mydb.close();
    }

    public void deleteHistoryAllDataExercise(int id) {
        DataBase mydb = new DataBase(context);
        mydb.getReadableDatabase().execSQL("delete from history where id=" + id);
        mydb.close();
    }

    public void deleteHistoryDate(String date) {
        DataBase mydb = new DataBase(context);
        SQLiteDatabase db = mydb.getReadableDatabase();
        db.execSQL("delete from history where date=?", new Object[]{date});
        db.close();
        // history rows are removed first, then history_data rows carrying the same date string;
        // the two tables are matched by date here, not by id_history.
        deleteHistoryAllData(date);
        mydb.close();

    }

    public ArrayList<TypeExercise> getExeccicesFromHistoryDate(String date) {
        ArrayList<TypeExercise> listExercises = new ArrayList<>();
        DataBase mydb = new DataBase(context);
        SQLiteDatabase db = mydb.getReadableDatabase();
        // The exercise name comes from exerciseData or exerciseDataCustom depending on isCustom,
        // and namePhoto is one photo from the matching photo table. urlManichen is the built-in
        // photo with the highest idPhoto, and it stays null for custom rows because that CASE has
        // no else branch.
        String sql = "select h.id_exercice," + "CASE WHEN h.isCustom=0 then " +
                "(select ed.name from exerciseData  as ed where h.id_exercice=ed.idExercise )" +
                " else ( select edc.name from exerciseDataCustom as edc where h.id_exercice=edc.idExercise)end nameExercise," +
                "CASE WHEN h.isCustom=0 then (select ph.urlImage from photoData as ph where h.id_exercice=ph.idExercise LIMIT 1) else " +
                "(select phc.urlImage from photoDataCustom as phc where h.id_exercice=phc.idExercise LIMIT 1 )" +
                "end namePhoto,h.isCustom,CASE WHEN h.isCustom=0 then " +
                "(select ph.urlImage from photoData as ph where h.id_exercice=ph.idExercise ORDER BY idPhoto DESC LIMIT 1)end urlManichen," +
                "h.id from history as h " +
                "where h.date=?";
        System.out.println(sql);
        Cursor query = db.rawQuery(sql, new String[]{date});
        while (query.moveToNext()) {
            String idE = query.getString(0);
            String nameE = query.getString(1);
            String namePhoto = query.getString(2);
            int isCustom = query.getInt(3);
            String urlPhoto = query.getString(4);
            int idHis = query.getInt(5);
            // Cursor columns follow the select order, but the constructor takes the history row id
            // first.
            listExercises.add(new TypeExercise(idHis, idE, nameE, namePhoto, urlPhoto, isCustom));

        }
        query.close();
        db.close();
        mydb.close();
        return listExercises;
    }

    public ArrayList<HistoryExercise> getHistoryById(String id, int isCustom) {

        ArrayList<HistoryExercise> historyLst = new ArrayList<>();
        DataBase mydb = new DataBase(context);
        SQLiteDatabase db = mydb.getReadableDatabase();
        // substr takes characters 7-10 as year, 4-5 as month and 1-2 as day, so day-month-year
        // strings sort newest first.
        Cursor query = db.rawQuery("SELECT * FROM history where  id_exercice=? and history.isCustom=?" +
                " order by strftime('%Y-%m-%d', substr( date, 7, 4)||'-'||substr( date, 4, 2 )||'-'||substr( date, 1, 2)) DESC",
                new String[]{id, String.valueOf(isCustom)});
        while (query.moveToNext()) {
            String col0 = query.getString(0);
            String col1 = query.getString(1);
            historyLst.add(new HistoryExercise(col0, col1, "", ""));
            Log.e("My_query", " query ===>" + col1);
        }
        query.close();
        db.close();
        mydb.close();
        return historyLst;
    }


    public ArrayList<HistoryExercise> getHistoryDistinct() {

        ArrayList<HistoryExercise> historyLst = new ArrayList<>();
        DataBase mydb = new DataBase(context);
        SQLiteDatabase db = mydb.getReadableDatabase();
        Cursor query = db.rawQuery("select distinct date from history order by strftime('%Y-%m-%d', " +
                "substr( date, 7, 4)||'-'||substr( date, 4, 2 )||'-'||substr( date, 1, 2)) DESC", null);
        while (query.moveToNext()) {
            String date = query.getString(0);
            historyLst.add(new HistoryExercise(date));
        }
        query.close();
        db.close();
        mydb.close();
        return historyLst;
    }

    public ArrayList<HistoryExercise> getHistorynew(String id) {
        ArrayList<HistoryExercise> histodateNew = new ArrayList<>();
        DataBase mydb = new DataBase(context);
        SQLiteDatabase db = mydb.getReadableDatabase();
        // id is inserted as-is inside in (...), so it may hold one id or several separated by
        // commas.
        Cursor query = db.rawQuery("SELECT * FROM history_data where id_history in (" + id + ")" +
                " order by strftime('%Y-%m-%d', substr( data, 7, 4)||'-'||substr( data, 4, 2 )||'-'||substr( data, 1, 2)) DESC", null);
        while (query.moveToNext()) {
            String col0 = query.getString(0);//id
            String col1 = query.getString(1);//date
            //---- if not kg then changed to lbs----//
            String col2 = query.getString(2);//ves
            Log.e("testUnits", "Units ==>" + Constant.unit);

            if (!Constant.unit.equals("kg")) {
                // BigDecimal parses only a decimal point, so a stored "12,5" becomes 12.5 before
                // conversion.
                col2 = col2.replaceAll(",", ".");
                BigDecimal weightKg = new BigDecimal(col2);
                BigDecimal kgPerPound = new BigDecimal(Constant.LBS_TO_KG_COEFFICIENT);
                // divide with only a rounding mode keeps the dividend's scale, so 12.5 (scale 1)
                // gives one decimal place, rounded half up.
                col2 = weightKg.divide(kgPerPound, RoundingMode.HALF_UP).toString();
            }
            //-------end--------------//

            String col3 = query.getString(3);//povt
            String col4 = query.getString(4);//repet

            // Argument order differs from column order: col4 goes before the converted weight
            // col2, and col3 goes last.
            histodateNew.add(new HistoryExercise(col0, col1, col4, col2, col3));
        }
        query.close();
        db.close();
        mydb.close();
        return histodateNew;
    }

}
