/*
 * Reads and deletes workout history in SQLite through the DataBase helper. history holds one row
 * per exercise per date, and history_data holds the recorded sets, linked by id_history or by
 * date. Each method opens its own helper, runs one statement or query and closes it, so methods
 * can call one another without sharing a connection. Deletes clear both tables by hand, and reads
 * sort day-first date strings newest first.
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

public class ServiceHistory {
    private Context context;

    public ServiceHistory(Context context) {
        this.context = context;
    }

    /**
     * Removes the sets whose id_history is id, then the history row itself through
     * deleteHistoryAllDataExercise. The int is put into the SQL directly, so it needs no quoting.
     */
    public void deleteExerciseHistory(int id){
        DataBase dataBase = new DataBase(context);
        SQLiteDatabase db = dataBase.getReadableDatabase();

        String query = "delete from history_data where id_history="+id+"";
        db.execSQL(query);

        deleteHistoryAllDataExercise(id);

        dataBase.close();
    }

    /**
     * The value is bound as an argument. String.valueOf turns a null date into the text "null",
     * which then matches only rows holding that literal text.
     */
    public void deleteHistoryAllData(String data){
        DataBase dataBase = new DataBase(context);
        SQLiteDatabase db = dataBase.getReadableDatabase();

        String query = "delete from history_data where data=?";
        db.execSQL(query, new Object[]{String.valueOf(data)});
        dataBase.close();
    }

    public void deleteHistoryAllDataExercise(int idHistory){
        DataBase dataBase = new DataBase(context);
        SQLiteDatabase db = dataBase.getReadableDatabase();

        String query = "delete from history where id="+idHistory+"";
        db.execSQL(query);
        dataBase.close();
    }


    /**
     * First removes every history row for the date, then, through deleteHistoryAllData, every set
     * stored under the same date string. The database is closed before that call because the call
     * opens its own helper.
     */
    public void deleteHistoryDate(String date){
        DataBase dataBase = new DataBase(context);
        SQLiteDatabase db = dataBase.getReadableDatabase();

        String query = "delete from history where date=?";
        db.execSQL(query, new Object[]{String.valueOf(date)});
        db.close();

        deleteHistoryAllData(date);

        dataBase.close();
    }

    /**
     * Builds one TypeExercise per history row on the date. The CASE expressions take the name and
     * photo from the built-in tables when isCustom is 0 and from the custom tables otherwise.
     * urlManichen has no else branch, so it is null for custom exercises. It takes the photo with
     * the highest idPhoto, while namePhoto takes whichever row LIMIT 1 returns.
     */
    public ArrayList<TypeExercise> getExeccicesFromHistoryDate(String date) {
        ArrayList <TypeExercise> typeExercisesList = new ArrayList<TypeExercise>();

        DataBase dataBase = new DataBase(context);
        SQLiteDatabase db = dataBase.getReadableDatabase();

        String query="select h.id_exercice," +
                "CASE WHEN h.isCustom=0 then " +
                "(select ed.name from exerciseData  as ed  where h.id_exercice=ed.idExercise )" +

                " else " +

                " ( select edc.name from exerciseDataCustom as edc where h.id_exercice=edc.idExercise)" +
                "end nameExercise," +

                "CASE WHEN h.isCustom=0 then " +
                "(select ph.urlImage from photoData as ph where h.id_exercice=ph.idExercise LIMIT 1)" +

                " else " +

                "(select phc.urlImage from photoDataCustom as phc where h.id_exercice=phc.idExercise LIMIT 1 )" +
                "end namePhoto," +

                "h.isCustom," +


                "CASE WHEN h.isCustom=0 then " +
                "(select ph.urlImage from photoData as ph where h.id_exercice=ph.idExercise ORDER BY idPhoto DESC LIMIT 1)" +
                "end urlManichen," +
                " h.id" +

                " from history as h where h.date=?";
        System.out.println(query);
        Cursor c = db.rawQuery(query, new String[]{String.valueOf(date)});

        while(c.moveToNext()){
            // These column indexes follow the select order: id_exercice, nameExercise, namePhoto,
            // isCustom, urlManichen, h.id.
            String idExercise = c.getString(0);
            String nameExercise = c.getString(1);
            String namePhoto = c.getString(2);
            int isCustom = c.getInt(3);
            String urlManichen = c.getString(4);
            int id =  c.getInt(5);

            TypeExercise typeExercise = new TypeExercise(id, idExercise, nameExercise, namePhoto, urlManichen, isCustom);
            typeExercisesList.add(typeExercise);
        }

        c.close();
        db.close();
        dataBase.close();


        return typeExercisesList;
    }

    /**
     * Returns an exercise's history rows newest first. The date is assumed to be fixed-width
     * dd?mm?yyyy: substr at 7, 4 and 1 picks year, month and day to form yyyy-mm-dd, which sorts
     * correctly. Strings of another shape give NULL from strftime and lose that order.
     */
    public ArrayList<HistoryExercise> getHistoryById(String idExercise, int isCustom) {
        ArrayList <HistoryExercise> historyExercises = new ArrayList<HistoryExercise>();
        DataBase dataBase = new DataBase(context);
        SQLiteDatabase db = dataBase.getReadableDatabase();

        //Новый запрос к базе данных с сортировкой по дате по убыванию
        String sql = "SELECT * FROM history where  id_exercice=? and history.isCustom='"+isCustom+"' order by strftime('%Y-%m-%d', substr( date, 7, 4)||'-'||substr( date, 4, 2 )||'-'||substr( date, 1, 2)) DESC";

        Cursor c = db.rawQuery(sql, new String[]{String.valueOf(idExercise)});

        while (c.moveToNext()) { //Проходим по запрошенному запросу
            String idHistory = c.getString(0);
            String date = c.getString(1);
            // Only the first two columns, taken as id and date, are read. The last two fields are
            // left as empty strings.
            HistoryExercise historyExercise = new HistoryExercise(idHistory, date, "", "");
            historyExercises.add(historyExercise);
            Log.e("My_query", " query ===>" + date);
        }

        c.close(); //Закрываем курсор
        db.close(); //Закрываем базу данных
        dataBase.close();

        return historyExercises;
    }

    /**
     * Each date appears once, newest first, using the same day-first reordering as getHistoryById.
     */
    public ArrayList<HistoryExercise> getHistoryDistinct() {
        ArrayList <HistoryExercise> historyExercises = new ArrayList<HistoryExercise>();
        DataBase dataBase = new DataBase(context);
        SQLiteDatabase db = dataBase.getReadableDatabase();

        //Новый запрос к базе данных с сортировкой по дате по убыванию
        String sql = "select distinct date from history order by strftime('%Y-%m-%d', substr( date, 7, 4)||'-'||substr( date, 4, 2 )||'-'||substr( date, 1, 2)) DESC";

        Cursor c = db.rawQuery(sql, null);

        while (c.moveToNext()) { //Проходим по запрошенному запросу
            String date = c.getString(0);
            HistoryExercise historyExercise = new HistoryExercise(date);
            historyExercises.add(historyExercise);
        }

        c.close(); //Закрываем курсор
        db.close(); //Закрываем базу данных
        dataBase.close();

        return historyExercises;
    }

    /**
     * idHistory is pasted into IN (...), so it may be one id or a comma-separated list such as
     * "3,7". Rows come back newest first by their data column. The columns are read as id, date,
     * weight, repetitions and performance.
     */
    public ArrayList<HistoryExercise> getHistorynew(String idHistory) {
        ArrayList <HistoryExercise> historyExercises = new ArrayList<HistoryExercise>();
        DataBase dataBase = new DataBase(context);
        SQLiteDatabase db = dataBase.getReadableDatabase();

        //Новый запрос к базе данных с сортировкой по дате по убыванию
        String sql = "SELECT * FROM history_data where id_history in ("+idHistory+") order by strftime('%Y-%m-%d', substr( data, 7, 4)||'-'||substr( data, 4, 2 )||'-'||substr( data, 1, 2)) DESC";

        Cursor c = db.rawQuery(sql, null);

        while (c.moveToNext()) { //Проходим по запрошенному запросу
            String idHistoryItem = c.getString(0);
            String date = c.getString(1);
            String weight = c.getString(2);

            Log.e("testUnits", "Units ==>"+Constant.unit);
            // For any unit other than "kg", the stored weight is divided by LBS_TO_KG_COEFFICIENT,
            // with commas changed to dots first. divide keeps the scale of the stored text,
            // rounding HALF_UP: "80,5" gives one decimal and "80" a whole number. A null or
            // non-numeric weight throws here.
            if (!Constant.unit.equals("kg")){
                String weightTemp = weight.replaceAll(",", ".");

                BigDecimal weightKg = new BigDecimal(weightTemp);// делимае число
                BigDecimal kgPerPound = new BigDecimal(Constant.LBS_TO_KG_COEFFICIENT);//на что делим число
                weight =  weightKg.divide(kgPerPound, RoundingMode.HALF_UP).toString();
            }

            String repeat = c.getString(3);
            String perf = c.getString(4);

            HistoryExercise historyExercise = new HistoryExercise(idHistoryItem, date, perf, weight, repeat);
            historyExercises.add(historyExercise);

        }

        c.close(); //Закрываем курсор
        db.close(); //Закрываем базу данных
        dataBase.close();

        return historyExercises;
    }

}
