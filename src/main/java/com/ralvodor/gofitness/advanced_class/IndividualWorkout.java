/*
 * Serves both as a row model for workouts, their per-day exercise rows (work_custom) and their
 * repetition texts (repetitionWork), and as the SQLite calls that create, read, update and delete
 * those rows. Each data method opens its own DataBase, runs its statements or query, and closes it
 * before returning, so no connection is shared between calls and none of them reads the instance's
 * own fields. The constructors fill different field subsets, matching what each query or caller
 * supplies. getWorkoutsExercices joins work_custom to the built-in or custom exercise tables,
 * chosen per row by the editable column that saveCustomWorkout and saveSmartCustomWorkout write,
 * and attaches the repetition text kept by update_drag_and_drop and the repetition methods.
 */
package com.ralvodor.gofitness.advanced_class;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.ralvodor.gofitness.api.service.TranslatorService;
import com.ralvodor.gofitness.fragments.exercise.model.SmartItem;

import java.util.ArrayList;

public class IndividualWorkout {


    /**
     * Row id: of workouts in the three-argument constructor, of work_custom in the display and
     * drag-and-drop constructors.
     */
    public String id;
    public String nmb_days;
    public String day;
    public String id_exercices;
    /**
     * Text tested by getWorkoutsExercices: "0" or "false" selects exerciseData, any other value
     * exerciseDataCustom.
     */
    public String editable;
    public int id_workouts;
    public String nume_exercitiu;
    public String nume_workout;
    public String foto;
    public String nume_tip;
    /**
     * getWorkoutsExercices always sets this to "-1".
     */
    public String num_day;
    /**
     * Holds "1" or "0" as normalized by getWorkoutsExercices.
     */
    public String custom;
    /**
     * getWorkoutsExercices always passes false here.
     */
    public boolean divid_visible;
    /**
     * Left null by constructors without a repetition argument, and update_drag_and_drop then
     * writes no repetitionWork row for that item.
     */
    public String repetition;


    /**
     * Shape of a workouts row as getWorkouts reads it: columns 0, 1 and 2 of the table.
     */
    public IndividualWorkout(String id, String nume_workout, String nmb_days) {

        this.id = id;
        this.nume_workout = nume_workout;
        this.nmb_days = nmb_days;
    }

    /**
     * Fields of one work_custom row as saveCustomWorkout stores them, without the row's own id.
     */
    public IndividualWorkout(String day, String id_exercices, String editable, int id_workouts) {

        this.day = day;
        this.id_exercices = id_exercices;
        this.editable = editable;
        this.id_workouts = id_workouts;
    }

    /**
     * Display row like the next constructor but with repetition left null.
     */
    public IndividualWorkout(String id, String day, String editable, String nume_exercitiu, String nume_tip, String nume_workout,
                             String foto, String id_exercices, String num_day, String custom, boolean divid_visible) {

        this.id = id;
        this.day = day;
        this.editable = editable;
        this.nume_exercitiu = nume_exercitiu;
        this.nume_tip = nume_tip;
        this.nume_workout = nume_workout;
        this.foto = foto;
        this.id_exercices = id_exercices;
        this.num_day = num_day;
        this.custom = custom;
        this.divid_visible = divid_visible;

    }

    /**
     * The constructor getWorkoutsExercices uses for each joined row, including the repetition
     * text.
     */
    public IndividualWorkout(String id, String day, String editable, String nume_exercitiu, String nume_tip, String nume_workout,
                             String foto, String id_exercices, String num_day, String custom, boolean divid_visible, String repetition) {

        this.id = id;
        this.day = day;
        this.editable = editable;
        this.nume_exercitiu = nume_exercitiu;
        this.nume_tip = nume_tip;
        this.nume_workout = nume_workout;
        this.foto = foto;
        this.id_exercices = id_exercices;
        this.num_day = num_day;
        this.custom = custom;
        this.divid_visible = divid_visible;
        this.repetition = repetition;

    }


    public IndividualWorkout() {

    }


    /**
     * Carries exactly the fields update_drag_and_drop reads from each list item.
     */
    public IndividualWorkout(String id, String day,
                             String id_exercices, String editable, int id_workouts, String repetition) {

        this.id = id;
        this.day = day;
        this.id_exercices = id_exercices;
        this.editable = editable;
        this.id_workouts = id_workouts;
        this.repetition = repetition;
    }

    /**
     * Creates repetitionWork, which the repetition methods, update_drag_and_drop and
     * getWorkoutsExercices use; when the table already exists the statement does nothing.
     */
    public void createRepsCustomExercise(Context context){
        DataBase dataBase = new DataBase(context);
        SQLiteDatabase db = dataBase.getReadableDatabase();
        db.execSQL(" CREATE TABLE IF NOT EXISTS repetitionWork( id INTEGER  PRIMARY KEY  NOT NULL ," +
                "id_workout INTEGER, id_exercise INTEGER, repetition TEXT)");
        db.close();
        dataBase.close();
    }

    /**
     * Always appends a new row, even when the same id_workout and id_exercise pair already has
     * one; updateExerciseRepetition overwrites instead.
     */
    public void saveExerciseRepetition(Context cxt, int id_workout, int id_exercise, String repetition) {

        String query;
        DataBase db_d = new DataBase(cxt);
        SQLiteDatabase s = db_d.getReadableDatabase();
        query = "insert  into repetitionWork (id_workout, id_exercise, repetition) values" +
                "('" + id_workout + "'," + "'" + id_exercise + "',"+ DatabaseUtils.sqlEscapeString(repetition)+")";
        s.execSQL(query);
        s.close();
        db_d.close();

    }

    /**
     * Upsert on the (id_workout, id_exercise) pair: when a row exists the subselect supplies its
     * id, so INSERT OR REPLACE overwrites that row; when none exists the id is NULL and SQLite
     * assigns a new rowid. Example: workout 3, exercise 7 with an existing row id 12 rewrites row
     * 12 with the new reps.
     */
    public void updateExerciseRepetition(Context cxt, int id_workout, int id_exercise, String reps) {
        String sql;
        DataBase db_d = new DataBase(cxt);
        SQLiteDatabase s = db_d.getReadableDatabase();
        sql = "insert or replace into repetitionWork (id, id_workout, id_exercise, repetition) " +
                "values ((select id from repetitionWork where id_workout='" + id_workout + "' and  id_exercise='" + id_exercise + "'), " +
                "'" + id_workout + "', " +

                "'" + id_exercise + "' ," + DatabaseUtils.sqlEscapeString(reps)+") ";


        s.execSQL(sql);
        s.close();
        db_d.close();

    }

    /**
     * Removes the exercise from every custom workout's work_custom rows and also deletes its
     * exerciseDataCustom definition, in that order within one open database.
     */
    public void deleteExerciseFromAllCustomWorkout(Context cxt, int id_exercise) {
        DataBase db_d = new DataBase(cxt);
        SQLiteDatabase s = db_d.getReadableDatabase();

        s.delete("work_custom", " id_exercices = " + "'" +id_exercise + "'", null);
        s.delete("exerciseDataCustom", " idExercise = " + "'" +id_exercise + "'", null);
        s.close();
        db_d.close();
    }

    /**
     * Deletes a single work_custom row by its own id, not all rows of a workout.
     */
    public void deleteCustomWorkout(Context cxt, String id_workout) {
        DataBase db_d = new DataBase(cxt);
        SQLiteDatabase s = db_d.getReadableDatabase();

        s.delete("work_custom", " id = " + id_workout, null);

        s.close();
        db_d.close();
    }

    /**
     * Deletes every work_custom row belonging to the given workout, leaving the workouts row
     * itself in place.
     */
    public void deleteCustomWorkout_before_update(Context cxt, String id_workout) {
        DataBase db_d = new DataBase(cxt);
        SQLiteDatabase s = db_d.getReadableDatabase();

        s.delete("work_custom", " id_workouts = " + id_workout, null);

        s.close();
        db_d.close();
    }

    /**
     * Returns the id of the workouts row with the largest id, or 0 when the table is empty; column
     * 0 is parsed as an integer.
     */
    public int getCurrentSavedWorkout(Context cxt) {
        int id = 0;
        String query;
        DataBase db_d = new DataBase(cxt);
        SQLiteDatabase s = db_d.getReadableDatabase();
        query = "SELECT * FROM workouts  ORDER BY ID DESC LIMIT 1";
        Cursor cursor = s.rawQuery(query, null);

        while (cursor.moveToNext()) {
            id = Integer.valueOf(cursor.getString(0));

        }

        cursor.close();
        s.close();
        db_d.close();

        return id;

    }

    /**
     * The name is escaped with sqlEscapeString, so quotes inside it are stored literally.
     */
    public void saveWorkout(Context cxt, String name_workout, String nmb_days) {

        String query;
        DataBase db_d = new DataBase(cxt);
        SQLiteDatabase s = db_d.getReadableDatabase();
        query = "insert  into workouts (nume,nmb_days) values" +
                "(" + DatabaseUtils.sqlEscapeString(name_workout) + "," + "'" + nmb_days + "')";
        s.execSQL(query);
        s.close();
        db_d.close();

    }

    /**
     * Removes only the workouts row; its work_custom rows are removed separately through
     * deleteCustomWorkout_before_update.
     */
    public void deleteWorkout(Context cxt, String id_workout) {
        DataBase db_d = new DataBase(cxt);
        SQLiteDatabase s = db_d.getReadableDatabase();

        s.delete("workouts", " id = " + id_workout, null);

        s.close();
        db_d.close();
    }

    /**
     * Rewrites both name and day count of the workout with the given id.
     */
    public void updateWorkoutNameDays(Context cxt, String name_workout, String nmb_days, int id_workout) {
        String sql;
        DataBase db_d = new DataBase(cxt);
        SQLiteDatabase s = db_d.getReadableDatabase();
        sql = "update workouts set " +
                "nume=" + DatabaseUtils.sqlEscapeString(name_workout) + " ," +
                "nmb_days= " + nmb_days +
                " where id='" + id_workout + "'";
        s.execSQL(sql);
        s.close();
        db_d.close();

    }

    /**
     * Same as updateWorkoutNameDays but leaves nmb_days untouched.
     */
    public void updateWorkoutname(Context cxt, String name_workout, int id_workout) {
        String sql;
        DataBase db_d = new DataBase(cxt);
        SQLiteDatabase s = db_d.getReadableDatabase();
        sql = "update workouts set " +
                "nume=" + DatabaseUtils.sqlEscapeString(name_workout) +
                " where id='" + id_workout + "'";
        s.execSQL(sql);
        s.close();
        db_d.close();

    }

    /**
     * Reads every workouts row in table order, taking columns 0, 1 and 2 as id, name and day
     * count; returns an empty list when there are none.
     */
    public ArrayList<IndividualWorkout> getWorkouts(Context context) {

        ArrayList<IndividualWorkout> all_workouts = new ArrayList<>();
        DataBase dataBase = new DataBase(context);
        SQLiteDatabase db = dataBase.getReadableDatabase();

        Cursor cursor = db.rawQuery("select * from workouts", null);


        while (cursor.moveToNext()) {
            String id = cursor.getString(0);
            String nume_workout = cursor.getString(1);
            String nmb_days = cursor.getString(2);


            all_workouts.add(new IndividualWorkout(id, nume_workout, nmb_days));
        }

        cursor.close();
        db.close();
        dataBase.close();

        return all_workouts;

    }

    /**
     * Saves a reordered list: all repetitionWork rows of the first item's workout are deleted
     * first, then each item's work_custom row is rewritten by id and its repetition reinserted.
     * The delete uses only get(0), so the list must hold rows of one workout and must not be
     * empty, since get(0) on an empty list throws IndexOutOfBoundsException.
     */
    public void update_drag_and_drop(Context context, ArrayList<IndividualWorkout> id_changed) {

        DataBase db_d = new DataBase(context);
        SQLiteDatabase db = db_d.getReadableDatabase();
        // repetitions of this workout are rewritten below for the new order
        db.delete("repetitionWork", " id_workout = " + "'" + id_changed.get(0).id_workouts + "'", null);
        // Updating each row in place keeps the work_custom ids, so the repetition rows inserted
        // below stay keyed to the same ids getWorkoutsExercices joins on.
        for (int i = 0; i < id_changed.size(); i++) {
            String id;
            String day;
            String exercise;
            String repetition;
            int workout;
            id = id_changed.get(i).id;
            day = id_changed.get(i).day;
            exercise = id_changed.get(i).id_exercices;
            workout = id_changed.get(i).id_workouts;


            // Every column of the row is overwritten from the item, so a changed day or exercise
            // moves with the item.
            String sql = "update work_custom set " +
                    "day=" + day + ", " +
                    "id_exercices=" + exercise + ", " +
                    "editable=" + DatabaseUtils.sqlEscapeString(id_changed.get(i).editable) + ", " +
                    "id_workouts=" + workout
                    + " where id= " + id;

            db.execSQL(sql);

            // repetitionWork.id_exercise is given the work_custom row id here, which is the value
            // getWorkoutsExercices compares it with.
            repetition = id_changed.get(i).repetition;
            if (repetition!=null) {
                String insert = "insert  into repetitionWork (id_workout, id_exercise, repetition) values" +
                        "('" + workout + "'," + "'" + id + "'," + DatabaseUtils.sqlEscapeString(repetition) + ")";

                db.execSQL(insert);
            }

        }
        db.close();
        db_d.close();

    }

    /**
     * Builds one display row per work_custom entry of the given workout, with names, category,
     * photo, custom flag and repetition resolved by subqueries.
     */
    public ArrayList<IndividualWorkout> getWorkoutsExercices(String item_id, Context context) {


        ArrayList<IndividualWorkout> all_workouts = new ArrayList<>();
        DataBase dataBase = new DataBase(context);
        SQLiteDatabase db = dataBase.getReadableDatabase();

        new Localizable();

        // Each CASE picks exerciseData when editable is 0 or 'false' and exerciseDataCustom
        // otherwise; the repetition column matches repetitionWork.id_exercise against the
        // work_custom row id and the workout id, taking at most one row.
        Cursor cursor = db.rawQuery("select DISTINCT(wk_c.id), wk_c.day, wk_c.editable,CASE WHEN wk_c.editable=0 or wk_c.editable='false' THEN (SELECT name FROM exerciseData as ed_ where  wk_c.id_exercices=ed_.idExercise) ELSE( SELECT name FROM exerciseDataCustom as ed_ WHERE wk_c.id_exercices=ed_.idExercise) END nameExercise,CASE WHEN wk_c.editable=0 or wk_c.editable='false' THEN (SELECT cat.name FROM  exerciseData as ed_ ,categoryData as cat where  wk_c.id_exercices=ed_.idExercise and ed_.category=cat.idCategory ) ELSE( SELECT cat.name  fd FROM exerciseDataCustom as ed_, categoryData as cat  WHERE wk_c.id_exercices=ed_.idExercise and ed_.category=cat.idCategory) END nameCategory,(SELECT nume FROM workouts as wk where wk_c.id_workouts=wk.id) nameWorkout,CASE WHEN wk_c.editable=0 or wk_c.editable='false' THEN (SELECT urlImage FROM exerciseData as ed_ ,photoData as ph where  wk_c.id_exercices=ed_.idExercise and ph.idExercise=ed_.idExercise) ELSE( SELECT urlImage FROM exerciseDataCustom as ed_, photoDataCustom as ph WHERE wk_c.id_exercices=ed_.idExercise and ed_.idExercise=ph.idExercise) END namePhoto,wk_c.id_exercices idExercise,CASE WHEN wk_c.editable=0 or wk_c.editable='false' THEN (SELECT custom FROM exerciseData as ed_ where  wk_c.id_exercices=ed_.idExercise) ELSE( SELECT custom FROM exerciseDataCustom as ed_ WHERE wk_c.id_exercices=ed_.idExercise) END isCustom ,ifnull((select repetition from repetitionWork where wk_c.id = repetitionWork.id_exercise and wk_c.id_workouts=repetitionWork.id_workout limit 1),(select repetition from repetitionWork where wk_c.id = repetitionWork.id_exercise and wk_c.id_workouts=repetitionWork.id_workout limit 1)) repetition from work_custom as wk_c  where wk_c.id_workouts="
                + item_id, null);


        while (cursor.moveToNext()) {

            // Column indexes 0 to 9 follow the order of the select list above.
            String id = cursor.getString(0);
            String day = cursor.getString(1);
            String editable = cursor.getString(2);
            String nume_exercitiu = cursor.getString(3);
            String nume_tip = cursor.getString(4);
            String nume_workout = cursor.getString(5);
            String foto = cursor.getString(6);
            String id_exercices = cursor.getString(7);
            String custom_exercise = cursor.getString(8);
            String repetition = cursor.getString(9);
            String num_day = "-1";

            // Normalizes the custom flag: "true" becomes "1", any other text becomes "0"; for
            // example "false" or "0" both give "0".
            if (custom_exercise.equals("true")) custom_exercise = "1";
            else custom_exercise = "0";

            Log.e("TestExerciseCustom", "Exercise name==>" + custom_exercise);

            // Only non-custom exercises have their stored name passed through
            // TranslatorService.getValue; custom names are shown as the user entered them.
            if (custom_exercise.equals("0")) {
                nume_exercitiu = TranslatorService.getValue(nume_exercitiu);
            }
            all_workouts.add(new IndividualWorkout(id, day, editable, nume_exercitiu, nume_tip, nume_workout,
                    foto, id_exercices, num_day, custom_exercise, false, repetition));
        }

        cursor.close();
        db.close();
        dataBase.close();

        return all_workouts;

    }

    /**
     * Inserts one work_custom row; the editable value chosen here later decides which exercise
     * table getWorkoutsExercices reads.
     */
    public void saveCustomWorkout(Context cxt, String day, String id_ex, String editable, String id_wt) {

        String query;
        DataBase db_d = new DataBase(cxt);
        SQLiteDatabase s = db_d.getReadableDatabase();
        query = "insert  into work_custom (day,id_exercices,editable,id_workouts) values" +
                "('" + day + "'," + "'" + id_ex + "'," + "'" + editable + "'," + "'" + id_wt + "')";

        s.execSQL(query);
        s.close();
        db_d.close();
    }

    /**
     * Inserts one work_custom row per SmartItem, all with the same day and workout; an empty list
     * inserts nothing.
     */
    public void saveSmartCustomWorkout(Context cxt, ArrayList<SmartItem> data, String day, String id_wt) {

        String query;
        DataBase db_d = new DataBase(cxt);
        SQLiteDatabase s = db_d.getReadableDatabase();
        SmartItem smartItem;
        for (int j = 0; j < data.size(); j++) {
            smartItem = data.get(j);
            Log.e("SaveTest", "Save day==>" + day + " idEx==>" + smartItem.idExercise + " isCustom==>" + smartItem.isCustom
                    + " idWorkout=>" + id_wt);
            // The item's isCustom value is stored, in its string form, into the editable column
            // that getWorkoutsExercices tests.
            query = "insert  into work_custom (day,id_exercices,editable,id_workouts) values" +
                    "('" + day + "'," + "'" + smartItem.idExercise + "'," + "'" + smartItem.isCustom + "'," + "'" + id_wt + "')";

            s.execSQL(query);
        }
        s.close();
        db_d.close();
    }

    /**
     * Returns the workout's name, or "" when no row has that id.
     */
    public String getNameWorkout(Context cxt, int id) {

        String name = "";
        String query;

        DataBase db_d = new DataBase(cxt);
        SQLiteDatabase s = db_d.getReadableDatabase();
        query = "SELECT nume FROM workouts where id='" + id + "'";
        Cursor cursor = s.rawQuery(query, null);

        // The loop keeps the last row read, so with several matches the last one wins.
        while (cursor.moveToNext()) {
            name = cursor.getString(0);

        }

        cursor.close();
        s.close();
        db_d.close();

        return name;
    }

    /**
     * Returns nmb_days as text, or "" when no workout has that id.
     */
    public String getDaysWorkout(Context cxt, int id) {

        String days = "";
        String query;


        DataBase db_d = new DataBase(cxt);
        SQLiteDatabase s = db_d.getReadableDatabase();
        query = "SELECT nmb_days FROM workouts where id='" + id + "'";
        Cursor cursor = s.rawQuery(query, null);

        while (cursor.moveToNext()) {
            days = cursor.getString(0);

        }

        cursor.close();
        s.close();
        db_d.close();

        return days;
    }

}
