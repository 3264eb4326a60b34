/*
 * Stores interval-timer presets in the interval_timer SQLite table through the app's DataBase
 * helper. Each method opens its own helper and connection, runs one statement or query, and closes
 * both, so no connection is kept between calls. Rows map to Item_Intervals by column position in
 * the CREATE TABLE order: id, work_time, rest_time, rounds, selected, order_list. Presets are
 * listed by descending order_list, and checkForSave inserts a new preset only when no row has the
 * same work, rest and rounds, making it the only selected row.
 */
package com.ralvodor.gofitness.Counter_class;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.ralvodor.gofitness.advanced_class.DataBase;

import java.util.ArrayList;

public class Intervals_Query {

    /**
     * The queries elsewhere here need this table, so this must have run before them.
     */
    public void existTableIntervals(Context context) {
        DataBase dataBase = new DataBase(context);
        SQLiteDatabase sql = dataBase.getReadableDatabase();
        sql.execSQL(" CREATE TABLE IF NOT EXISTS interval_timer( id INTEGER  PRIMARY KEY  NOT NULL ," +
                "work_time DOUBLE, rest_time DOUBLE, rounds INTEGER, selected INTEGER, order_list INTEGER" +
                ")");

        sql.close();
        dataBase.close();
    }

    public ArrayList<Item_Intervals> getDataIntervals(Context context) {
        ArrayList<Item_Intervals> list = new ArrayList<>();

        DataBase dataBase = new DataBase(context);
        SQLiteDatabase sql = dataBase.getReadableDatabase();
        // The highest order_list comes first, matching the values from updateOrderTimer, where the
        // top row gets the largest number.
        Cursor cursor = sql.rawQuery("SELECT * FROM interval_timer" + " order by order_list desc", null);
        while (cursor.moveToNext()) {
            // These indexes follow the CREATE TABLE column order, so adding or reordering columns
            // would shift these reads.
            int id = cursor.getInt(0);
            double work = cursor.getDouble(1);
            double rest = cursor.getDouble(2);
            int rounds = cursor.getInt(3);
            int selected = cursor.getInt(4);
            int order = cursor.getInt(5);
            Item_Intervals timer_item = new Item_Intervals(id, work, rest, rounds, selected,order);
            list.add(timer_item);
        }

        cursor.close();
        sql.close();
        dataBase.close();

        return list;
    }

    public Item_Intervals getDataTimerSelected(Context context) {
        Item_Intervals timer_item = null;

        DataBase dataBase = new DataBase(context);
        SQLiteDatabase sql = dataBase.getReadableDatabase();
        Cursor cursor = sql.rawQuery("SELECT * FROM interval_timer where selected='1'", null);
        // If several rows are marked selected, the last one read wins; if none are, null is
        // returned.
        while (cursor.moveToNext()) {
            int id = cursor.getInt(0);
            double work = cursor.getDouble(1);
            double rest = cursor.getDouble(2);
            int rounds = cursor.getInt(3);
            int selected = cursor.getInt(4);
            int order = cursor.getInt(5);
            timer_item = new Item_Intervals(id, work, rest, rounds, selected,order);
        }

        cursor.close();
        sql.close();
        dataBase.close();

        return timer_item;
    }

    /**
     * The id is not written, so SQLite assigns it as the INTEGER PRIMARY KEY and the item's own id
     * is ignored.
     */
    public void saveIntervals(Context context, Item_Intervals data) {
        double work_time = data.work_time;
        double rest_time = data.rest_time;
        int rounds = data.rounds;
        int selected = data.selected;
        int order = data.order_list;

        DataBase dataBase = new DataBase(context);
        SQLiteDatabase sql = dataBase.getReadableDatabase();
        sql.execSQL("insert into interval_timer (work_time, rest_time, rounds, selected, order_list" +
                " ) values('" + work_time + "','" + rest_time + "','" + rounds +"','"+selected + "','" + order + "')");
        sql.close();
        dataBase.close();
    }

    public void select_unselectTimer(Context context, int id, int selected) {
        DataBase dataBase = new DataBase(context);
        SQLiteDatabase sql = dataBase.getReadableDatabase();
        sql.execSQL("update interval_timer set " +
                "selected='" + selected + "' where id='" + id+"'");

        sql.close();
        dataBase.close();
    }

    public void updateOrderTimer(Context context, int id, int order){

        DataBase dataBase = new DataBase(context);
        SQLiteDatabase sql = dataBase.getReadableDatabase();
        Log.e("UpdateTimer","Update item id==>"+id+" order==>"+order);
        sql.execSQL("update interval_timer set " +
                "order_list='" + order + "' where id='" + id+"'");

        sql.close();
        dataBase.close();
    }

    private void unselectAllTimer(Context context){
        DataBase dataBase = new DataBase(context);
        SQLiteDatabase sql = dataBase.getReadableDatabase();
        // Clears selected on every row, so the insert that follows in checkForSave can be the only
        // selected one.
        sql.execSQL("update interval_timer set selected='"+0+"'");
        sql.close();
        dataBase.close();
    }

    public void delete_intervals_data(Context context, int id) {
        DataBase dataBase = new DataBase(context);
        SQLiteDatabase sql = dataBase.getReadableDatabase();
        Log.e("tabel", "delete id==>" + id);
        sql.execSQL("delete from interval_timer where id='" + id + "'");
        sql.close();
        dataBase.close();
    }

    public void checkForSave(Context context, Item_Intervals timer){

        double work_time = timer.work_time;
        double rest_time = timer.rest_time;
        int rounds  = timer.rounds;
        boolean exist = false;
        DataBase dataBase = new DataBase(context);
        SQLiteDatabase sql = dataBase.getReadableDatabase();
        Cursor cursor = sql.rawQuery("SELECT * FROM interval_timer where " +
                "work_time='"+work_time+"' and rest_time='"+rest_time+"' and rounds='"+rounds+"'", null);
        // Any matching row marks the preset as existing; in that case nothing is inserted and the
        // selection is left unchanged.
        while (cursor.moveToNext()) {
                exist = true;
        }
        cursor.close();
        sql.close();
        dataBase.close();

        if(!exist){
         // The order is the row count plus one, so with 4 rows the new preset gets 5 and sorts
         // first.
         int order = howOrderSave(context) + 1;
         unselectAllTimer(context);
         saveIntervals(context,new Item_Intervals(0,work_time,rest_time,rounds,timer.selected,order));
        }

    }

    private int howOrderSave(Context context){
        DataBase dataBase = new DataBase(context);
        SQLiteDatabase sql = dataBase.getReadableDatabase();
        Cursor cursor = sql.rawQuery("SELECT  * FROM  interval_timer", null);
        // The result is the row count, not the largest stored order_list.
        int how_save = cursor.getCount();

        cursor.close();
        sql.close();
        dataBase.close();

        return how_save;
    }
}
