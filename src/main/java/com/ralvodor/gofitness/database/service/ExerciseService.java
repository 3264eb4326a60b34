/*
 * Reads and writes exercise rows in SQLite through the inherited sqLiteDatabase handle, copying
 * columns by position into Exercise objects. Most methods use the exercises table, whose column
 * order (exercise_id, exercise_name, video_name, category_id, cell_img) matches the insert column
 * list and the indexes 0–4 the loaders read. The custom-category queries instead read
 * exerciseDataCustom joined to photoDataCustom, and they create both tables first so they also
 * work on a database that lacks them. Lists for the home screen pass through transformStandart,
 * which converts each Exercise to ExerciseTools and tags it as custom or standard.
 */
package com.ralvodor.gofitness.database.service;

import android.database.Cursor;
import android.util.Log;

import com.ralvodor.gofitness.database.DatabaseHelper;
import com.ralvodor.gofitness.database.model.Exercise;
import com.ralvodor.gofitness.fragments.exercise.model.ExerciseTools;

import java.util.ArrayList;
import java.util.List;

public class ExerciseService extends BaseService<Exercise> {

    public ExerciseService(DatabaseHelper databaseHelper) {
        super(databaseHelper);
    }

    /**
     * Deletes every row of exercises but keeps the table and its schema.
     */
    private void cleanExerciseTable() {
        sqLiteDatabase.execSQL("delete from exercises");
    }

    /**
     * IF NOT EXISTS means repeated calls before each query leave an existing table and its rows
     * unchanged; the queries read the name, idExercise and category columns defined here.
     */
    private void createTableExercises(){
        sqLiteDatabase.execSQL(" CREATE TABLE IF NOT EXISTS exerciseDataCustom( id INTEGER  PRIMARY KEY  NOT NULL ,idExercise INTEGER, name TEXT, description TEXT, video TEXT, category INTEGER, custom BOOLEAN)");
    }
    /**
     * idExercise is the key the custom queries use to match photos to exerciseDataCustom rows.
     */
    private void createTablePhotoDataCustom(){
        sqLiteDatabase.execSQL(" CREATE TABLE IF NOT EXISTS photoDataCustom( id INTEGER  PRIMARY KEY  NOT NULL ,idPhoto TEXT,urlImage TEXT,idExercise INTEGER)");
    }

    /**
     * Copies id, name and cell image into a new ExerciseTools per item, keeping list order; the
     * long id is cast to int, and every item gets the same isCustom flag. An empty input gives an
     * empty list.
     */
    private ArrayList<ExerciseTools> transformStandart(ArrayList<Exercise> list, boolean isCustom){
        ArrayList<ExerciseTools> listTransformed = new ArrayList<>();
        for(Exercise item: list){
            ExerciseTools exerciseTools = new ExerciseTools();
            exerciseTools.setCustom(isCustom);
            exerciseTools.setIdExercise((int) item.getExerciseId());
            exerciseTools.setNameExercise(item.getExerciseName());
            exerciseTools.setUrlImage(item.getCellImage());
            listTransformed.add(exerciseTools);
        }
        return listTransformed;
    }

    public ArrayList<ExerciseTools> getAllExerciseCustomCategoryHome(int idCategory){
        // Both tables must exist before the select, otherwise rawQuery fails on a database that
        // has never stored custom exercises.
        createTableExercises();
        createTablePhotoDataCustom();
        ArrayList<Exercise> exercises = new ArrayList<>();
        // The correlated subquery returns one photo URL per exercise (limit 1 with no ORDER BY, so
        // whichever row SQLite yields first), or null when the exercise has no photo.
        String selectQuery = "select name,idExercise ," +
                "(select urlImage from photoDataCustom where photoDataCustom.idExercise = exerciseDataCustom.idExercise  limit 1) urlImage," +
                "custom from exerciseDataCustom where category=" +idCategory;
        Cursor cursor = sqLiteDatabase.rawQuery(selectQuery, null);
        while (cursor.moveToNext()) {
            Exercise model = new Exercise();
            model.setExerciseName(cursor.getString(0));
            model.setExerciseId(cursor.getInt(1));
            model.setCellImage(cursor.getString(2));
            exercises.add(model);
        }
        cursor.close();
        // The custom column is selected but not read; every result is flagged custom by passing
        // true here.
        return transformStandart(exercises,true);
    }

    /**
     * Runs the same query as getAllExerciseCustomCategoryHome, but returns the raw Exercise
     * objects typed as Object, without converting them to ExerciseTools.
     */
    public ArrayList<Object> getAllExerciseCustomCategoryObject(int idCategory){
        createTableExercises();
        createTablePhotoDataCustom();
        ArrayList<Object> exercises = new ArrayList<Object>();
        String selectQuery = "select name,idExercise ," +
                "(select urlImage from photoDataCustom where photoDataCustom.idExercise = exerciseDataCustom.idExercise  limit 1) urlImage," +
                "custom from exerciseDataCustom where category=" +idCategory;
        Cursor cursor = sqLiteDatabase.rawQuery(selectQuery, null);
        while (cursor.moveToNext()) {
            Exercise model = new Exercise();
            model.setExerciseName(cursor.getString(0));
            model.setExerciseId(cursor.getInt(1));
            model.setCellImage(cursor.getString(2));
            exercises.add(model);
        }
        cursor.close();
        return exercises;
    }

    /**
     * Builds one multi-row statement with a "(?,?,?,?,?)" group and five bound values per item;
     * for example, two items give "values(?,?,?,?,?),(?,?,?,?,?)" with ten arguments. insert or
     * replace overwrites any existing row that conflicts on a unique key.
     */
    public void insertAllExercise(ArrayList<Exercise> list) {

        String sql;
        StringBuilder sb = new StringBuilder();
        List<Object> args = new ArrayList<>();
        try {
            for(Exercise item : list) {
                // Adds commas only between groups, so there is none before the first group.
                if(sb.length() > 0){
                    sb.append(",");
                }
                sb.append("(?,?,?,?,?)");
                // Every value is bound as a string; String.valueOf turns a null name, video or
                // image into the text "null".
                args.add(String.valueOf(item.getExerciseId()));
                args.add(String.valueOf(item.getExerciseName()));
                args.add(String.valueOf(item.getVideoName()));
                args.add(String.valueOf(item.getCategoryId()));
                args.add(String.valueOf(item.getCellImage()));
            }
            // With an empty list the statement ends at "values" and fails. The catch block then
            // loops over nothing, so no rows change.
            sql = String.format("insert or replace into exercises (exercise_id, exercise_name, video_name, category_id, cell_img) values%s", sb.toString());
            sqLiteDatabase.execSQL(sql, args.toArray());
            Log.d("InsertExercise", "Exercise Success Bulk");
        }catch (Exception e){
            Log.d("InsertExercise", "error --->" + e.getMessage());

            for(Exercise item: list) {
                sql = String.format("insert or replace into exercises (exercise_id, exercise_name, video_name, category_id, cell_img) values%s",
                        "(?,?,?,?,?)");
                sqLiteDatabase.execSQL(sql, new Object[]{
                        String.valueOf(item.getExerciseId()),
                        String.valueOf(item.getExerciseName()),
                        String.valueOf(item.getVideoName()),
                        String.valueOf(item.getCategoryId()),
                        String.valueOf(item.getCellImage())});
            }
            Log.d("InsertExercise", "Exercise Success For");
        }
    }

    /**
     * Reads indexes 0–4 in the table's column order; this breaks if the exercises schema is
     * reordered.
     */
    @Override
    public List<Exercise> loadAll() {

        List<Exercise> list = new ArrayList<>();
        String selectQuery = "SELECT * FROM exercises";
        Cursor cursor = sqLiteDatabase.rawQuery(selectQuery, null);

        while (cursor.moveToNext()) {
            Exercise model = new Exercise();
            model.setExerciseId(cursor.getInt(0));
            model.setExerciseName(cursor.getString(1));
            model.setVideoName(cursor.getString(2));
            model.setCategoryId(cursor.getInt(3));
            model.setCellImage(cursor.getString(4));
            list.add(model);
        }
        cursor.close();
        return list;
    }

    /**
     * Returns one entry per row, in the order SQLite returns them, including duplicates and nulls.
     */
    public List<String> loadAllVideoNames(){
        List<String> list = new ArrayList<>();
        String selectQuery = "SELECT video_name FROM exercises";
        Cursor cursor = sqLiteDatabase.rawQuery(selectQuery, null);

        while (cursor.moveToNext()) {
            list.add(cursor.getString(0));
        }
        cursor.close();
        return list;
    }

    /**
     * The value starts at 1, and each matching row overwrites it with its category_id. Because the
     * filter is on category_id itself, a match returns categoryId (read back through getInt), and
     * no match returns 1. For example, 7 with matching rows gives 7, and 7 with no rows gives 1.
     */
    public Long loadCategoryIdById(Long categoryId) {

        Long id = 1L;
        String selectQuery = "SELECT category_id FROM exercises WHERE category_id=" + categoryId;
        Cursor cursor = sqLiteDatabase.rawQuery(selectQuery, null);

        while (cursor.moveToNext()) {
            id = (long) cursor.getInt(0);
        }
        cursor.close();

        return id;
    }

    public Exercise loadExerciseByVideoName(String videoName) {

        String selectQuery = "SELECT * FROM exercises WHERE video_name=?";
        // The name is a bound parameter; String.valueOf turns a null name into the literal "null".
        Cursor cursor = sqLiteDatabase.rawQuery(selectQuery, new String[]{String.valueOf(videoName)});
        Exercise exercise = new Exercise();

        // If several rows share the video name, the last one read wins. If none match, a default
        // Exercise with unset fields is returned.
        while (cursor.moveToNext()) {
            exercise.setExerciseId(cursor.getInt(0));
            exercise.setExerciseName(cursor.getString(1));
            exercise.setVideoName(cursor.getString(2));
            exercise.setCategoryId(cursor.getInt(3));
            exercise.setCellImage(cursor.getString(4));
        }
        cursor.close();

        return exercise;
    }

    /**
     * Returns "" when no exercise has this id.
     */
    public String loadExerciseImageById(Long exerciseId) {

        String cellImg = "";
        String selectQuery = "SELECT cell_img FROM exercises WHERE exercise_id=" + exerciseId;
        Cursor cursor = sqLiteDatabase.rawQuery(selectQuery, null);
        while (cursor.moveToNext()) {
            cellImg = cursor.getString(0);
        }

        cursor.close();

        return cellImg;
    }

    /**
     * Uses the same positional mapping as loadAll, filtered by category_id, and returns an empty
     * list when nothing matches.
     */
    public List<Exercise> loadExercisesByCategoryId(long categoryId) {

        List<Exercise> list = new ArrayList<>();
        String selectQuery = "SELECT * FROM exercises WHERE category_id=" + categoryId;
        Cursor cursor = sqLiteDatabase.rawQuery(selectQuery, null);

        while (cursor.moveToNext()) {
            Exercise model = new Exercise();
            model.setExerciseId(cursor.getInt(0));
            model.setExerciseName(cursor.getString(1));
            model.setVideoName(cursor.getString(2));
            model.setCategoryId(cursor.getInt(3));
            model.setCellImage(cursor.getString(4));
            list.add(model);
        }

        cursor.close();
        return list;
    }

    /**
     * Reads rows like loadExercisesByCategoryId, then converts them with custom set to false.
     */
    public ArrayList<ExerciseTools> loadExercisesByCategoryIdHome(long categoryId) {

        List<Exercise> list = new ArrayList<>();
        ArrayList<Exercise> listArray = new ArrayList<>();
        ArrayList<ExerciseTools> listExercises = new ArrayList<>();
        String selectQuery = "SELECT * FROM exercises WHERE category_id=" + categoryId;
        Cursor cursor = sqLiteDatabase.rawQuery(selectQuery, null);

        while (cursor.moveToNext()) {
            Exercise model = new Exercise();
            model.setExerciseId(cursor.getInt(0));
            model.setExerciseName(cursor.getString(1));
            model.setVideoName(cursor.getString(2));
            model.setCategoryId(cursor.getInt(3));
            model.setCellImage(cursor.getString(4));
            list.add(model);
        }
        listArray = new ArrayList<>(list);
        listExercises = transformStandart(listArray,false);

        cursor.close();
        return listExercises;
    }

    /**
     * Returns "" when no exercise has this id.
     */
    public String loadVideoNameById(long exerciseId) {

        String videoName = "";
        String selectQuery = "SELECT video_name FROM exercises WHERE exercise_id=" + exerciseId;
        Cursor cursor = sqLiteDatabase.rawQuery(selectQuery, null);

        while (cursor.moveToNext()) {
            videoName = cursor.getString(0);
        }
        cursor.close();

        return videoName;
    }

    /**
     * Fills the model from the last matching row, or leaves it as defaults when none match.
     */
    @Override
    public Exercise load(Long exerciseId) {

        String selectQuery = "SELECT * FROM exercises WHERE exercise_id=" + exerciseId;
        Cursor cursor = sqLiteDatabase.rawQuery(selectQuery, null);
        Exercise model = new Exercise();

        while (cursor.moveToNext()) {
            model.setExerciseId(cursor.getInt(0));
            model.setExerciseName(cursor.getString(1));
            model.setVideoName(cursor.getString(2));
            model.setCategoryId(cursor.getInt(3));
            model.setCellImage(cursor.getString(4));
        }

        cursor.close();

        // This always replaces cell_img with the first exercise_photos entry. When the exercise
        // has no photo, getPhoto returns "", so the image read from exercises is overwritten with
        // "".
        model.setCellImage(getPhoto(exerciseId));
        return model;

    }

    /**
     * Reads column index 1 of at most one exercise_photos row for the id, which relies on the URL
     * sitting in the second column. Returns "" when there is no row.
     */
    private String getPhoto(Long exerciseId){
        String selectQuery = "SELECT * FROM exercise_photos WHERE exercise_id=" + exerciseId  +" LIMIT 1";
        Cursor cursor = sqLiteDatabase.rawQuery(selectQuery,null);
        String photoURL = "";
        while (cursor.moveToNext()){
            photoURL = cursor.getString(1);
        }
        cursor.close();
        return photoURL;
    }

    /**
     * COUNT(*) always yields one row, so the result is true when exerciseDataCustom has at least
     * one row. The table must already exist, for example after createTableExercises, or the query
     * throws.
     */
    private boolean checkExistExerciseDataCustomInDB(){
        String selectQuery = "select count(*) from exerciseDataCustom";
        Cursor cursor = sqLiteDatabase.rawQuery(selectQuery, null);
        int tam = 0;
        while (cursor.moveToNext()) {
            tam = cursor.getInt(0);
        }
        cursor.close();
        return (tam>0)? true :false ;
    }


}
