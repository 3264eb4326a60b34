/*
 * Stores and reads exercise rows in the exercise_unassigned_home SQLite table through the
 * sqLiteDatabase inherited from BaseService. createTableExerciseUnassigned must run before inserts
 * and queries, since those assume the table exists. existTableWithData checks for the table first,
 * so it can be called at any time. Rows are written with insert or replace keyed on id. The load
 * methods map each row back by column position, in the order the create statement declares.
 */
package com.ralvodor.gofitness.api.service.home;

import android.database.Cursor;
import android.util.Log;

import com.ralvodor.gofitness.api.modelsHomeDay.ExerciseUnassignedHome;
import com.ralvodor.gofitness.database.DatabaseHelper;
import com.ralvodor.gofitness.database.service.BaseService;

import java.util.ArrayList;
import java.util.List;

public class ExerciseUnassignedHomeService extends BaseService<ExerciseUnassignedHome> {

    public ExerciseUnassignedHomeService(DatabaseHelper databaseHelper) {
        super(databaseHelper);
    }

    /**
     * count(*) always yields exactly one row, so the loop reads it once. The result is true when
     * the table holds at least one row. Querying a table that does not exist makes rawQuery throw.
     */
    public boolean checkExistExerciseUnassigned() {
        Cursor cursor = sqLiteDatabase.rawQuery("select count(*) from exercise_unassigned_home", null);
        int count = 0;
        while (cursor.moveToNext()){
            count = cursor.getInt(0);
        }
        cursor.close();
        return count > 0;
    }

    /**
     * Removes every row but keeps the table and its schema, so later inserts need no re-create.
     */
    public void cleanAllExerciseUnassigned() {
        sqLiteDatabase.execSQL("delete from exercise_unassigned_home");

    }

    /**
     * IF NOT EXISTS makes repeated calls harmless and leaves existing rows in place. The column
     * order here fixes the indexes 0 to 6 that every load method reads. Because id is the primary
     * key, insert or replace overwrites a row instead of duplicating it.
     */
    public void createTableExerciseUnassigned() {
        String exerciseTableCreateStatement =
                " CREATE TABLE IF NOT EXISTS exercise_unassigned_home( " +
                        "id INTEGER  PRIMARY KEY  NOT NULL, " +
                        "name TEXT, " +
                        "description TEXT, " +
                        "video_name TEXT, " +
                        "video TEXT, " +
                        "cell_image_name TEXT, " +
                        "cell_image TEXT" +
                        ")";
        sqLiteDatabase.execSQL(exerciseTableCreateStatement);
    }


    public boolean existTableWithData() {
        int countTable = 0;
        // The table is looked up in sqlite_master first, because counting the rows of a missing
        // table would throw. A false result covers both a missing table and an empty one.
        Cursor cursor = sqLiteDatabase.rawQuery("SELECT * FROM sqlite_master WHERE name ='exercise_unassigned_home' and type='table'", null);
        while(cursor.moveToNext()){
            countTable++;
        }
        cursor.close();
        if(countTable>0){
            return checkExistExerciseUnassigned();
        }

        return false ;
    }


    /**
     * Tries one multi-row statement first. For three exercises the values part becomes
     * (?,?,?,?,?,?,?),(?,?,?,?,?,?,?),(?,?,?,?,?,?,?) with 21 bind arguments, added in the same
     * order as the column list.
     */
    public void insertAllExerciseUnassigned(ArrayList<ExerciseUnassignedHome> list){
        StringBuilder values = new StringBuilder();
        List<Object> bindArgs = new ArrayList<>();
        try {
            for (ExerciseUnassignedHome exercise : list) {
                if(values.length()>0){
                    values.append(",");
                }
                values.append("(?,?,?,?,?,?,?)");
                bindArgs.add(String.valueOf(exercise.getId()));
                bindArgs.add(String.valueOf(exercise.getName()));
                bindArgs.add(exercise.getDescription());
                bindArgs.add(exercise.getVideoName());
                bindArgs.add(String.valueOf(exercise.getVideo()));
                bindArgs.add(exercise.getCellImageName());
                bindArgs.add(exercise.getCellImage());
            }
            String sqlStg = "insert or replace into exercise_unassigned_home " +
                    "(id, name, description, video_name, video, cell_image_name, cell_image)" +
                    " values%s";
            String insertTable = String.format(sqlStg, values.toString());
            // The catch below inserts the rows one by one if this throws. That happens when a long
            // list goes past SQLite's limit on bound parameters. It also happens with an empty
            // list, because the statement then ends in a bare values.
            sqLiteDatabase.execSQL(insertTable, bindArgs.toArray());
            Log.d("InsertExerciseUnassigne", "ExerciseUnassigned Success Bulk");
        } catch (Exception e) {
            // Bulk insert failed: fall back to inserting row by row
            Log.d("InsertExerciseUnassigne", "ExerciseUnassigned error --->"+e.getMessage());
            // Each row is a separate statement with no transaction around them. Rows written
            // before a failure here stay, and an exception in this loop propagates to the caller.
            // With an empty list the loop does nothing.
            for (ExerciseUnassignedHome exerciseUnassignedHome : list) {
                String sqlStg = String.format("insert or replace into exercise_unassigned_home " +
                                "(id, name, description, video_name, video, cell_image_name, cell_image)" +
                                " values%s",
                        "(?,?,?,?,?,?,?)");

                sqLiteDatabase.execSQL(sqlStg, new Object[]{
                        String.valueOf(exerciseUnassignedHome.getId()),
                        String.valueOf(exerciseUnassignedHome.getName()),
                        exerciseUnassignedHome.getDescription(),
                        exerciseUnassignedHome.getVideoName(),
                        String.valueOf(exerciseUnassignedHome.getVideo()),
                        exerciseUnassignedHome.getCellImageName(),
                        exerciseUnassignedHome.getCellImage()});
            }
            Log.d("InsertExerciseUnassigne", "ExerciseUnassigned Success For");
        }

    }

    @Override
    public List<ExerciseUnassignedHome> loadAll() {
        List<ExerciseUnassignedHome> exerciseList = new ArrayList<>();
        ExerciseUnassignedHome exercise;
        // Columns are read by index, so this relies on the table keeping the column order of
        // createTableExerciseUnassigned.
        Cursor cursor = sqLiteDatabase.rawQuery("SELECT * FROM exercise_unassigned_home", null);
        while(cursor.moveToNext()) {
            exercise = new ExerciseUnassignedHome();
            exercise.setId(cursor.getInt(0));
            exercise.setName(cursor.getString(1));
            exercise.setDescription(cursor.getString(2));
            exercise.setVideoName(cursor.getString(3));
            exercise.setVideo(cursor.getString(4));
            exercise.setCellImageName(cursor.getString(5));
            exercise.setCellImage(cursor.getString(6));
            exerciseList.add(exercise);
        }
        cursor.close();
        return exerciseList;
    }

    public ArrayList<ExerciseUnassignedHome> loadExercise(int dayId) {
        ArrayList<ExerciseUnassignedHome> exercises = new ArrayList<>();
        ExerciseUnassignedHome exercise;
        // dayId is matched against the id primary key, so the list holds at most one exercise and
        // is empty when none matches.
        String query = "SELECT * FROM exercise_unassigned_home WHERE id=" + dayId;
        Cursor cursor = sqLiteDatabase.rawQuery(query, null);
        while (cursor.moveToNext()) {
            exercise = new ExerciseUnassignedHome();
            exercise.setId(cursor.getInt(0));
            exercise.setName(cursor.getString(1));
            exercise.setDescription(cursor.getString(2));
            exercise.setVideoName(cursor.getString(3));
            exercise.setVideo(cursor.getString(4));
            exercise.setCellImageName(cursor.getString(5));
            exercise.setCellImage(cursor.getString(6));
            exercises.add(exercise);
        }
        cursor.close();
        return exercises;
    }

    /**
     * Returns null when no row has this id. Since id is the primary key, at most one row is read.
     */
    public ExerciseUnassignedHome loadOneExercise(int id_day) {
        Log.e("TestCC", "ExerciseUnassignedHome id_day -->" + id_day);
        ExerciseUnassignedHome exercise = null;
        String query = "SELECT * FROM exercise_unassigned_home WHERE id=" + id_day;
        Cursor cursor = sqLiteDatabase.rawQuery(query, null);
        while (cursor.moveToNext()) {
            exercise = new ExerciseUnassignedHome();
            exercise.setId(cursor.getInt(0));
            exercise.setName(cursor.getString(1));
            exercise.setDescription(cursor.getString(2));
            exercise.setVideoName(cursor.getString(3));
            exercise.setVideo(cursor.getString(4));
            exercise.setCellImageName(cursor.getString(5));
            exercise.setCellImage(cursor.getString(6));
            Log.e("TestCC", "ExerciseUnassigned-->" + exercise.getName());
        }
        cursor.close();
        return exercise;
    }

    @Override
    public ExerciseUnassignedHome load(Long id) {
        ExerciseUnassignedHome exercise;
        String query = "SELECT * FROM exercise_unassigned_home WHERE id=" + id;
        Cursor cursor = sqLiteDatabase.rawQuery(query, null);
        // Starting with an empty object means a missing id returns a blank ExerciseUnassignedHome
        // rather than null. A null id turns the clause into id=null, which matches no row.
        exercise = new ExerciseUnassignedHome();
        while (cursor.moveToNext()) {
            exercise = new ExerciseUnassignedHome();
            exercise.setId(cursor.getInt(0));
            exercise.setName(cursor.getString(1));
            exercise.setDescription(cursor.getString(2));
            exercise.setVideoName(cursor.getString(3));
            exercise.setVideo(cursor.getString(4));
            exercise.setCellImageName(cursor.getString(5));
            exercise.setCellImage(cursor.getString(6));
        }
        cursor.close();
        return exercise;
    }
}
