/*
 * Reads and writes the days_home_plan SQLite table with raw SQL on the sqLiteDatabase inherited
 * from BaseService. Each row describes one day, with text descriptions, an order, a workout time,
 * kcal, and the id of its workout. existTableWithData checks sqlite_master before counting rows,
 * so it works before createTableDaysHome has run. The other queries assume the table exists.
 * Inserts are insert or replace keyed on id, and loads map columns by position in CREATE TABLE
 * order.
 */
package com.ralvodor.gofitness.api.service.home;

import android.database.Cursor;
import android.util.Log;

import com.ralvodor.gofitness.api.modelsHomeDay.DaysHome;
import com.ralvodor.gofitness.database.DatabaseHelper;
import com.ralvodor.gofitness.database.service.BaseService;

import java.util.ArrayList;
import java.util.List;

public class DaysHomeService extends BaseService<DaysHome> {


    public DaysHomeService(DatabaseHelper databaseHelper) {
        super(databaseHelper);
    }

    // Escapes single quotes for use inside a quoted SQL literal
    private static String escape(Object value) {
        // Applied only to the three text columns. A null becomes the text "null", and It's becomes
        // It''s.
        return String.valueOf(value).replace("'", "''");
    }

    public boolean checkDaysHomeData() {
        int rowCount = 0;
        boolean existsData = false;

        // Returns one row; if the table is missing, the query fails rather than reporting zero.
        String countQuery = "select count(*) from days_home_plan";
        Cursor cursor = sqLiteDatabase.rawQuery(countQuery,null);

        while (cursor.moveToNext()) {
            rowCount = cursor.getInt(0);
        }
        if (rowCount > 0) {
            existsData = true;
        } else {
            existsData = false;
        }
        cursor.close();
        return existsData;
    }

    public void cleanAllExerciseHomeData(){
        // Clears the days_home_plan rows but keeps the table.
        String deleteQuery = "delete from days_home_plan";
        sqLiteDatabase.execSQL(deleteQuery);

    }


    public void createTableDaysHome(){

        // IF NOT EXISTS leaves an existing table and its data, and any older column layout,
        // untouched.
        String createTable = " CREATE TABLE IF NOT EXISTS days_home_plan( "

                + "id INTEGER  PRIMARY KEY  NOT NULL,"
                + "description TEXT,"
                + "warm_up_description TEXT, "
                + "recommendations TEXT, "
                + "orderDays Integer, "
                + "workout_time Integer,"
                + "kcal Integer, "
                + "id_workout Integer )";

        sqLiteDatabase.execSQL(createTable);

    }

    public boolean existTableWithData(){
        int countTable = 0;
        boolean existData = false;

        String numberTableQuery = "SELECT * FROM sqlite_master WHERE name ='days_home_plan' and type='table'";
        Cursor cursor = sqLiteDatabase.rawQuery(numberTableQuery,null);

        while (cursor.moveToNext()) {
            countTable=countTable+1;
        }
        cursor.close();

        // Counting rows only after sqlite_master confirms the table avoids a no-such-table error.
        if (countTable > 0) {
            existData = checkDaysHomeData();
        } else {
            existData = false;
        }

        return existData;
    }

    /**
     * Builds one statement, for example values('1','Day
     * one','Warm','Rest','1','30','200','4'),(...). The numeric text is stored as integers through
     * column affinity, and a duplicate id replaces the earlier row.
     */
    public void insertAllDaysHomeData(ArrayList<DaysHome> listAllDays) {

        StringBuilder sb = new StringBuilder();

        try {

            for (DaysHome itemDays:listAllDays) {
                if (sb.length() > 0) {
                    sb.append(",");
                }

                sb.append("('")
                        .append(itemDays.getId())
                        .append("','")
                        .append(escape(itemDays.getDescription()))
                        .append("','")
                        .append(escape(itemDays.getWarmUpDescription()))
                        .append("','")
                        .append(escape(itemDays.getRecommendations()))
                        .append("','")
                        .append(itemDays.getOrder())
                        .append("','")
                        .append(itemDays.getWorkoutTime())
                        .append("','")
                        .append(itemDays.getKcal())
                        .append("','")
                        .append(itemDays.getWorkoutId())
                        .append("')");
            }
            String query = String.format(
                    "insert or replace into days_home_plan (id, description, warm_up_description, recommendations, orderDays, workout_time, kcal, id_workout ) values%s",
                    sb.toString());
            // If this single statement fails, none of its rows are kept. The catch then inserts
            // row by row; an empty list also ends up there, because values with no tuples is
            // invalid SQL.
            sqLiteDatabase.execSQL(query);
            Log.d("InsertDaysHome", "Days Home Success Bulk");
        } catch (Exception e) {
            Log.d("InsertDaysHome", "Days Home error --->" +e.getMessage());
            // Bulk insert failed: insert row by row
            for (DaysHome itemDays:listAllDays) {
                String query = String.format(
                        "insert or replace into days_home_plan (id, description, warm_up_description, recommendations, orderDays, workout_time, kcal, id_workout ) values%s",
                        "('"+itemDays.getId()+"','"+escape(itemDays.getDescription())+"','"+escape(itemDays.getWarmUpDescription())+"','"+escape(itemDays.getRecommendations())+"','"+itemDays.getOrder()+"','"+itemDays.getWorkoutTime()+"','"+itemDays.getKcal()+"','"+itemDays.getWorkoutId()+"')");
                // An uncaught failure here leaves the earlier rows of the fallback stored.
                sqLiteDatabase.execSQL(query);
            }
            Log.d("InsertDaysHome", "Days Home Success For");
        }

    }

    @Override
    public List<DaysHome> loadAll() {
        List<DaysHome> listDaysPlans = new ArrayList<>();
        DaysHome itemDays;
        // Indexes 0 to 7 follow the CREATE TABLE column order.
        String listQuery = "SELECT * FROM days_home_plan";
        Cursor cursor = sqLiteDatabase.rawQuery(listQuery,null);
        while (cursor.moveToNext()){
            itemDays = new DaysHome();
            itemDays.setId(cursor.getInt(0));
            itemDays.setDescription(cursor.getString(1));
            itemDays.setWarmUpDescription(cursor.getString(2));
            itemDays.setRecommendations(cursor.getString(3));
            itemDays.setOrder(cursor.getInt(4));
            itemDays.setWorkoutTime(cursor.getInt(5));
            itemDays.setKcal(cursor.getInt(6));
            itemDays.setWorkoutId(cursor.getInt(7));
            listDaysPlans.add(itemDays);
        }
        cursor.close();
        return listDaysPlans;
    }

    @Override
    public DaysHome load(Long id) {
        DaysHome itemDays;
        // If no row matches, or id is null, an empty DaysHome is returned, never null.
        String loadQuery = "SELECT * FROM days_home_plan WHERE id="+id;
        Cursor cursor = sqLiteDatabase.rawQuery(loadQuery,null);
        itemDays = new DaysHome();
        while (cursor.moveToNext()){
            itemDays.setId(cursor.getInt(0));
            itemDays.setDescription(cursor.getString(1));
            itemDays.setWarmUpDescription(cursor.getString(2));
            itemDays.setRecommendations(cursor.getString(3));
            itemDays.setOrder(cursor.getInt(4));
            itemDays.setWorkoutTime(cursor.getInt(5));
            itemDays.setKcal(cursor.getInt(6));
            itemDays.setWorkoutId(cursor.getInt(7));
        }
        cursor.close();
        return itemDays;
    }
}
