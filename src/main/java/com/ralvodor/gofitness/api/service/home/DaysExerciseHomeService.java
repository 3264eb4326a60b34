/*
 * Reads and writes the exercise_home_plan SQLite table with raw SQL on the sqLiteDatabase
 * inherited from BaseService. Each row holds round, timing and ordering values for one exercise,
 * keyed by id and tied to a day by id_day and to an exercise by id_exercise. existTableWithData
 * checks sqlite_master before counting rows, so it can be called before createTableExerciseHome
 * without a missing-table error. The count, delete, insert and load methods all assume the table
 * already exists. Inserts use insert or replace keyed on id, and the load methods map columns by
 * position.
 */
package com.ralvodor.gofitness.api.service.home;

import android.database.Cursor;
import android.util.Log;

import com.ralvodor.gofitness.api.modelsHomeDay.DaysExerciseHome;
import com.ralvodor.gofitness.database.DatabaseHelper;
import com.ralvodor.gofitness.database.service.BaseService;

import java.util.ArrayList;
import java.util.List;

public class DaysExerciseHomeService extends BaseService<DaysExerciseHome> {


    public DaysExerciseHomeService(DatabaseHelper databaseHelper) {
        super(databaseHelper);
    }

    // Escapes single quotes for use inside a quoted SQL literal
    private static String escape(Object value) {
        // String.valueOf turns null into the text "null", so a null description is stored as that
        // word. For example, Don't becomes Don''t.
        return String.valueOf(value).replace("'", "''");
    }

    public boolean checkExistExerciseHomeData() {
        int rowCount = 0;
        boolean existsData = false;

        // count(*) returns exactly one row, so the loop reads a single value. If the table is
        // missing, this query fails instead of returning zero.
        String countQuery = "select count(*) from exercise_home_plan";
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
        // Removes every row but keeps the table and its schema.
        String deleteQuery = "delete from exercise_home_plan";
        sqLiteDatabase.execSQL(deleteQuery);

    }


    public void createTableExerciseHome(){

        // IF NOT EXISTS makes repeated calls harmless, but it also means that editing this column
        // list does not change a table that already exists.
        String createTable = " CREATE TABLE IF NOT EXISTS exercise_home_plan( "

                + "id INTEGER  PRIMARY KEY  NOT NULL,"
                + "rounds INTEGER, "
                + "round_group INTEGER,"
                + "orderExercise Integer, "
                + "work_time Integer,"
                + "rest_time Integer, "
                + "id_day Integer, "
                + "id_exercise Integer,  "
                + "description TEXT)";

        sqLiteDatabase.execSQL(createTable);

    }

    public boolean existTableWithData(){
        int countTable = 0;
        boolean existData = false;

        // sqlite_master has one row per schema object, so any matching row means the table exists.
        String numberTableQuery = "SELECT * FROM sqlite_master WHERE name ='exercise_home_plan' and type='table'";
        Cursor cursor = sqLiteDatabase.rawQuery(numberTableQuery,null);

        while (cursor.moveToNext()) {
            countTable=countTable+1;
        }
        cursor.close();

        if (countTable > 0) {
            // The row count is queried only once the table is known to exist, which avoids a
            // no-such-table error.
            existData = checkExistExerciseHomeData();
        } else {
            existData = false;
        }

        return existData;
    }

    /**
     * Builds one multi-row statement. For example, two items give
     * values('1','3',...),('2','2',...). Every value is a quoted text literal, and SQLite type
     * affinity converts the numeric text into integers in the INTEGER-declared columns. insert or
     * replace overwrites any row that has the same id.
     */
    public void insertAllExerciseHomeData(ArrayList<DaysExerciseHome> listAllExercises) {

        StringBuilder sb = new StringBuilder();

        try {

            for (DaysExerciseHome itemExercise:listAllExercises) {
                // Puts a comma between tuples, never before the first one.
                if (sb.length() > 0) {
                    sb.append(",");
                }

                sb.append("('")
                        .append(itemExercise.getId())
                        .append("','")
                        .append(itemExercise.getRounds())
                        .append("','")
                        .append(itemExercise.getRoundGroup())
                        .append("','")
                        .append(itemExercise.getOrder())
                        .append("','")
                        .append(itemExercise.getWorkTime())
                        .append("','")
                        .append(itemExercise.getRestTime())
                        .append("','")
                        .append(itemExercise.getIdDay())
                        .append("','")
                        .append(itemExercise.getIdExercise())
                        .append("','")
                        .append(escape(itemExercise.getDescription()))
                        .append("')");
            }
            String query = String.format(
                    "insert or replace into exercise_home_plan (id, rounds, round_group, orderExercise, work_time, rest_time, id_day, id_exercise, description) values%s",
                    sb.toString());
            // A single SQLite statement is atomic, so if it fails none of its rows are stored and
            // the fallback below can insert them all again. An empty list leaves nothing after
            // values, which is invalid SQL; it lands in the catch, where the loop then runs zero
            // times.
            sqLiteDatabase.execSQL(query);
            Log.d("InsertExercise", "Exercise Success Bulk");
        } catch (Exception e) {
            Log.d("InsertExercise", "error --->" +e.getMessage());
            // Bulk insert failed: insert row by row
            for (DaysExerciseHome itemExercise:listAllExercises) {
                String query = String.format(
                        "insert or replace into exercise_home_plan (id, rounds, round_group, orderExercise, work_time, rest_time, id_day, id_exercise, description) values%s",
                        "('"+itemExercise.getId()+"','"+itemExercise.getRounds()+"','"+itemExercise.getRoundGroup()+"','"+itemExercise.getOrder()+"','"+itemExercise.getWorkTime()+"','"+itemExercise.getRestTime()+"','"+itemExercise.getIdDay()+"','"+itemExercise.getIdExercise()+"','"+escape(itemExercise.getDescription())+"')");
                // An exception here is not caught. It leaves the method with the rows written so
                // far already stored.
                sqLiteDatabase.execSQL(query);
            }
            Log.d("InsertExercise", "Exercise Success For");
        }

    }

    @Override
    public List<DaysExerciseHome> loadAll() {
        List<DaysExerciseHome> listExercisePlans = new ArrayList<>();
        DaysExerciseHome itemExercise;
        // SELECT * returns columns in CREATE TABLE order, so indexes 0 to 8 must be kept in step
        // with that definition.
        String listQuery = "SELECT * FROM exercise_home_plan";
        Cursor cursor = sqLiteDatabase.rawQuery(listQuery,null);
        while (cursor.moveToNext()){
            itemExercise = new DaysExerciseHome();
            itemExercise.setId(cursor.getInt(0));
            itemExercise.setRounds(cursor.getInt(1));
            itemExercise.setRoundGroup(cursor.getInt(2));
            itemExercise.setOrder(cursor.getInt(3));
            itemExercise.setWorkTime(cursor.getInt(4));
            itemExercise.setRestTime(cursor.getInt(5));
            itemExercise.setIdDay(cursor.getInt(6));
            itemExercise.setIdExercise(cursor.getInt(7));
            itemExercise.setDescription(cursor.getString(8));
            listExercisePlans.add(itemExercise);
        }
        cursor.close();
        return listExercisePlans;
    }

    public ArrayList<DaysExerciseHome> loadExerciseDay(int idDay) {
        Log.e("TestCC","idDay-*******->"+idDay);
        ArrayList<DaysExerciseHome> listExercisePlans = new ArrayList<>();
        DaysExerciseHome itemExercise;
        // idDay is an int, so concatenating it yields plain numeric SQL. With no ORDER BY, the
        // result order does not follow orderExercise.
        String listQuery = "SELECT * FROM exercise_home_plan WHERE id_day="+idDay;
        Cursor cursor = sqLiteDatabase.rawQuery(listQuery,null);
        while (cursor.moveToNext()){
            itemExercise = new DaysExerciseHome();
            itemExercise.setId(cursor.getInt(0));
            itemExercise.setRounds(cursor.getInt(1));
            itemExercise.setRoundGroup(cursor.getInt(2));
            itemExercise.setOrder(cursor.getInt(3));
            itemExercise.setWorkTime(cursor.getInt(4));
            itemExercise.setRestTime(cursor.getInt(5));
            itemExercise.setIdDay(cursor.getInt(6));
            itemExercise.setIdExercise(cursor.getInt(7));
            itemExercise.setDescription(cursor.getString(8));
            listExercisePlans.add(itemExercise);
            Log.e("TestCC","itemDay-->"+itemExercise.getIdExercise());
        }
        cursor.close();
        return listExercisePlans;
    }

    @Override
    public DaysExerciseHome load(Long id) {
        DaysExerciseHome itemExercise;
        // id is the primary key, so at most one row matches. When none does, including when id is
        // null and the comparison yields no rows, the fresh empty object is returned, never null.
        String loadQuery = "SELECT * FROM exercise_home_plan WHERE id="+id;
        Cursor cursor = sqLiteDatabase.rawQuery(loadQuery,null);
        itemExercise = new DaysExerciseHome();
        while (cursor.moveToNext()){
            itemExercise.setId(cursor.getInt(0));
            itemExercise.setRounds(cursor.getInt(1));
            itemExercise.setRoundGroup(cursor.getInt(2));
            itemExercise.setOrder(cursor.getInt(3));
            itemExercise.setWorkTime(cursor.getInt(4));
            itemExercise.setRestTime(cursor.getInt(5));
            itemExercise.setIdDay(cursor.getInt(6));
            itemExercise.setIdExercise(cursor.getInt(7));
            itemExercise.setDescription(cursor.getString(8));
        }
        cursor.close();
        return itemExercise;
    }
}
