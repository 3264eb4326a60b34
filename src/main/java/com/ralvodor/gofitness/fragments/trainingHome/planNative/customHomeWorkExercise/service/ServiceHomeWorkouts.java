/*
 * Reads and writes custom workouts in SQLite through the database handle inherited from
 * BaseService. A workout is a row in workouts_custom holding a name and a day count. Each exercise
 * placed in a workout is a work_custom row with its day number, exercise id, editable flag and
 * workout id. Optional repetitions live in repetitionWork, keyed by the work_custom row id and the
 * workout id. getWorkoutsExercices creates the custom tables before it queries, then reads
 * built-in or custom exercise data depending on the editable flag.
 */
package com.ralvodor.gofitness.fragments.trainingHome.planNative.customHomeWorkExercise.service;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.util.Log;

import com.ralvodor.gofitness.advanced_class.IndividualWorkout;
import com.ralvodor.gofitness.advanced_class.Localizable;
import com.ralvodor.gofitness.database.DatabaseHelper;
import com.ralvodor.gofitness.database.service.BaseService;
import com.ralvodor.gofitness.fragments.exercise.model.SmartItem;

import java.util.ArrayList;
import java.util.List;

public class ServiceHomeWorkouts extends BaseService {

    public ServiceHomeWorkouts(DatabaseHelper databaseHelper) {
        super(databaseHelper);
    }

    @Override
    public Object load(Long id) {
        return null;
    }

    @Override
    public List loadAll() {
        return null;
    }


    /**
     * Each create uses IF NOT EXISTS, so repeated calls leave existing tables and their rows
     * untouched.
     */
    private void createCustomWork() {
        String sql = "CREATE TABLE IF NOT EXISTS work_custom(id INTEGER PRIMARY KEY  AUTOINCREMENT  , " +
                "day TEXT, id_exercices INTEGER, editable TEXT, id_workouts INTEGER)";
        sqLiteDatabase.execSQL(sql);

    }

    private void createTableExercises() {
        String sql = " CREATE TABLE IF NOT EXISTS exerciseDataCustom( id INTEGER  PRIMARY KEY  NOT NULL ,idExercise INTEGER, name TEXT, description TEXT, video TEXT, category INTEGER, custom BOOLEAN)";
        sqLiteDatabase.execSQL(sql);
    }

    private void createTablePhotoDataCustom() {
        String sql = " CREATE TABLE IF NOT EXISTS photoDataCustom( id INTEGER  PRIMARY KEY  NOT NULL ,idPhoto TEXT,urlImage TEXT,idExercise INTEGER)";
        sqLiteDatabase.execSQL(sql);
    }


    /**
     * Removes a single exercise row by its work_custom row id, not a whole workout.
     */
    public void deleteCustomWorkout(String id) {
        sqLiteDatabase.delete("work_custom", " id = " + id, null);
    }


    /**
     * Returns the first column of the workouts_custom row with the highest ID, parsed as an int,
     * or 0 when the table is empty; because of LIMIT 1 the loop runs at most once.
     */
    public int getCurrentSavedWorkout() {

        Cursor query = sqLiteDatabase.rawQuery("SELECT * FROM workouts_custom  ORDER BY ID DESC LIMIT 1", null);
        String idWorkout = "0";


        while (query.moveToNext()) {
            idWorkout = query.getString(0);
        }
        query.close();

        return Integer.valueOf(idWorkout);
    }


    /**
     * Returns the name of the workout with the given id, or an empty string when no row matches.
     */
    public String getNameWorkout(int currentWrkt) {
        String sql = "SELECT nume FROM workouts_custom where id='" + currentWrkt + "'";
        Cursor workoutsCustoms = sqLiteDatabase.rawQuery(sql, null);
        String name = "";
        while (workoutsCustoms.moveToNext()) {
            name = workoutsCustoms.getString(0);
        }
        workoutsCustoms.close();
        return name;
    }


    public ArrayList<IndividualWorkout> getWorkoutsExercices(String idWorkout) {

        // The tables are created first so that the subqueries on exerciseDataCustom and
        // photoDataCustom find tables to read even on a fresh database.
        createTableExercises();
        createTablePhotoDataCustom();
        createCustomWork();

        ArrayList<IndividualWorkout> workout = new ArrayList<>();
        new Localizable();
        // An editable value of 0 or 'false' marks a built-in exercise, whose name, category and
        // photo come from exercises, categories and exercise_photos; any other value reads the
        // custom tables instead. The photo is the first one by photo id, and repetition is the
        // first repetitionWork row for this row id and workout.
        String query = "select DISTINCT(wk_c.id), wk_c.day, wk_c.editable," +
                " CASE WHEN wk_c.editable=0 or wk_c.editable='false' THEN (SELECT exercise_name FROM exercises as ed_ where  wk_c.id_exercices=ed_.exercise_id) ELSE( SELECT name FROM exerciseDataCustom as ed_ WHERE wk_c.id_exercices=ed_.idExercise) END nameExercise," +
                " CASE WHEN wk_c.editable=0 or wk_c.editable='false' THEN (SELECT cat.category_name FROM  exercises as ed_ ,categories as cat where  wk_c.id_exercices=ed_.exercise_id and ed_.category_id=cat.category_id )" +
                " ELSE( SELECT cat.category_name  fd FROM exerciseDataCustom as ed_, categories as cat  WHERE wk_c.id_exercices=ed_.idExercise and ed_.category=cat.category_id) END nameCategory," +
                " (SELECT nume FROM workouts_custom as wk where wk_c.id_workouts=wk.id) nameWorkout," +
                " CASE WHEN wk_c.editable=0 or wk_c.editable='false' THEN (SELECT cell_img FROM exercises as ed_ ,exercise_photos as ph where  wk_c.id_exercices=ed_.exercise_id and ph.exercise_id=ed_.exercise_id ORDER BY photo_id limit 1) ELSE( SELECT urlImage " +
                "FROM exerciseDataCustom as ed_, photoDataCustom as ph WHERE wk_c.id_exercices=ed_.idExercise and ed_.idExercise=ph.idExercise ORDER BY ph.idPhoto limit 1) END namePhoto, " +
                "wk_c.id_exercices idExercise, " +
                " CASE WHEN wk_c.editable=0 or wk_c.editable='false' THEN (SELECT count(*) FROM exercises as ed_ where  wk_c.id_exercices=-1)" +
                " ELSE( SELECT custom FROM exerciseDataCustom as ed_ WHERE wk_c.id_exercices=ed_.idExercise) END isCustom," +
                "   ifnull((select repetition from repetitionWork where wk_c.id = repetitionWork.id_exercise and wk_c.id_workouts=repetitionWork.id_workout limit 1)," +
                "(select repetition from repetitionWork where wk_c.id = repetitionWork.id_exercise and wk_c.id_workouts=repetitionWork.id_workout limit 1))" +
                "    repetition " +
                "from work_custom as wk_c " +
                " where wk_c.id_workouts=" + idWorkout;


        Cursor workoutsCustoms = sqLiteDatabase.rawQuery(query, null);

        while (workoutsCustoms.moveToNext()) {
            // Column indexes follow the select list: 0 row id, 1 day, 2 editable, 3 name, 4
            // category, 5 workout name, 6 photo, 7 exercise id, 8 custom flag, 9 repetition.
            String id = workoutsCustoms.getString(0);
            String day = workoutsCustoms.getString(1);
            String editable = workoutsCustoms.getString(2);
            String nameExercise = workoutsCustoms.getString(3);
            String nameCategory = workoutsCustoms.getString(4);
            String nameWorkout = workoutsCustoms.getString(5);
            String namePhoto = workoutsCustoms.getString(6);
            String idExercice = workoutsCustoms.getString(7);
            String isCustom = workoutsCustoms.getString(8);
            String repetition = workoutsCustoms.getString(9);
            // For built-in rows, column 8 is a count such as "0", which never equals "true", so
            // those rows map to "0". Custom rows map to "1" only when the stored custom value
            // reads "true".
            isCustom = isCustom.equals("true") ? "1" : "0";

            Log.e("TestExerciseCustom", "Exercise name==>" + isCustom);

            if (isCustom.equals("0")) {
                // For built-in exercises the name is replaced by "exercise_" followed by the
                // exercise id.
                nameExercise = "exercise_" + idExercice;
            }

            IndividualWorkout individualWorkout;

            individualWorkout = new IndividualWorkout(id, day, editable, nameExercise, nameCategory, nameWorkout, namePhoto,
                    idExercice, "-1", isCustom, false, repetition);

            workout.add(individualWorkout);
        }
        workoutsCustoms.close();

        return workout;
    }


    /**
     * Inserts one work_custom row per item for the given day and workout. The item's isCustom
     * value is stored in the editable column, and that value later decides whether
     * getWorkoutsExercices reads built-in or custom exercise data.
     */
    public void saveSmartCustomWorkout(Context context, ArrayList<SmartItem> items, String day, String workout) {
        for (SmartItem item : items) {
            Log.e("SaveTest", "Save day==>" + day + " idEx==>" + item.idExercise + " isCustom==>" + item.isCustom + " idWorkout=>" + workout);
            String sql = "insert  into work_custom (day,id_exercices,editable,id_workouts) values('" + day + "','" + item.idExercise + "','" + item.isCustom + "','" + workout + "')";
            sqLiteDatabase.execSQL(sql);
        }
    }

    /**
     * sqlEscapeString wraps the name in single quotes and doubles any quote inside it, so a name
     * such as it's is stored as typed.
     */
    public void saveWorkout(String nume, int size) {

        String sql = "insert  into workouts_custom (nume,nmb_days) values(" + DatabaseUtils.sqlEscapeString(nume) + ",'" + size + "')";
        sqLiteDatabase.execSQL(sql);
    }

    /**
     * Expects a non-empty list whose items all belong to one workout, since the workout id used to
     * clear repetitions is read from the first item. Each row is updated by its id with the day,
     * exercise, editable flag and workout carried in the item, so the caller decides which content
     * lands in which row.
     */
    public void updateDragAndDrop(ArrayList<IndividualWorkout> items) {
        // Repetitions of this workout are rewritten below together with the new order
        sqLiteDatabase.delete("repetitionWork", " id_workout = '" + items.get(0).id_workouts + "'", null);

        for (int i = 0; i < items.size(); i++) {
            String id = items.get(i).id;
            String day = items.get(i).day;
            String id_exercices = items.get(i).id_exercices;
            int id_workouts = items.get(i).id_workouts;


            // day, id_exercices and id are written without quotes, so they must be numeric strings
            // such as "2".
            String update = "update work_custom set day=" + day + ", id_exercices=" + id_exercices + ", editable=" + DatabaseUtils.sqlEscapeString(items.get(i).editable) + ", id_workouts=" + id_workouts + " where id= " + id;
            sqLiteDatabase.execSQL(update);

            String repetition = items.get(i).repetition;
            // A null repetition inserts nothing, so after the delete above that row is left with
            // no repetitionWork entry.
            if (repetition != null) {
                String sql = "insert  into repetitionWork (id_workout, id_exercise, repetition) values('" + id_workouts + "','" + id + "'," + DatabaseUtils.sqlEscapeString(repetition) + ")";
                sqLiteDatabase.execSQL(sql);
            }
        }
    }

    /**
     * Renames the workout and sets its day count in a single statement.
     */
    public void updateWorkoutName(String name, int numberOfDays, int workoutId) {
        String sql = "update workouts_custom set nume=" + DatabaseUtils.sqlEscapeString(name) + " ,nmb_days= " + numberOfDays + " where id='" + workoutId + "'";
        sqLiteDatabase.execSQL(sql);
    }

    /**
     * Runs the same insert as the int overload, with the day count given as text.
     */
    public void saveWorkout(String nume, String size) {

        String sql = "insert  into workouts_custom (nume,nmb_days) values(" + DatabaseUtils.sqlEscapeString(nume) + ",'" + size + "')";
        sqLiteDatabase.execSQL(sql);
    }
}
