/*
 * Holds one entry of a user-built workout plan and runs the SQLite statements that read and change
 * plans. Three tables are involved: workouts stores each plan with its name and day count,
 * work_custom places an exercise on a day of a plan, and repetitionWork keeps repetition text per
 * entry. Each instance method opens its own DataBase helper from the given Context, builds raw SQL
 * by string concatenation, and closes the cursor, database and helper before returning, so no
 * connection is shared between calls. Read methods return new instances filled through the
 * constructor that matches the columns they select. repetitionWork must exist before anything
 * reads or writes it; createRepsCustomExercise creates it when absent.
 */
package com.ralvodor.gofitness.advanced_class;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

public class Individual_Workout {
    /**
     * Each constructor fills only its own subset of these fields; the rest stay null, 0 or false,
     * so callers must know which constructor produced an instance.
     */
    public String id, day, id_exercices, editable, num_day, custom, repetition, foto, nume_exercitiu, nume_tip, nume_workout, nmb_days;
    /**
     * Numeric key of the owning workouts row; update_drag_and_drop reads it from the first list
     * item to decide which repetitions to clear.
     */
    public int id_workouts;
    public boolean divid_visible;

    /**
     * Display row without repetition, so repetition stays null.
     */
    public Individual_Workout(String id, String day, String editable, String nume_exercitiu, String nume_tip, String nume_workout, String foto, String id_exercices, String num_day, String custom, boolean divid_visible) {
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
     * Built by getWorkoutsExercices; repetition is null when no repetitionWork row matches the
     * entry.
     */
    public Individual_Workout(String id, String day, String editable, String nume_exercitiu, String nume_tip, String nume_workout, String foto, String id_exercices, String num_day, String custom, boolean divid_visible, String repetition) {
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

    /**
     * One workouts row as read by getWorkouts; every exercise-related field stays null.
     */
    public Individual_Workout(String id, String nume_workout, String nmb_days) {
        this.id = id;
        this.nume_workout = nume_workout;
        this.nmb_days = nmb_days;
    }

    /**
     * Entry for a work_custom row before it has an id; id and repetition stay null.
     */
    public Individual_Workout(String day, String id_exercices, String editable, int id_workouts) {
        this.day = day;
        this.id_exercices = id_exercices;
        this.editable = editable;
        this.id_workouts = id_workouts;
    }

    /**
     * Shape read by update_drag_and_drop: id, day, id_exercices, editable and id_workouts feed the
     * work_custom update, and repetition feeds the repetitionWork insert.
     */
    public Individual_Workout(String id, String day, String id_exercices, String editable, int id_workouts, String repetition) {
        this.id = id;
        this.day = day;
        this.id_exercices = id_exercices;
        this.editable = editable;
        this.id_workouts = id_workouts;
        this.repetition = repetition;
    }

    /**
     * Lets callers create an instance just to reach the query methods.
     */
    public Individual_Workout() {


    }


    public ArrayList<Individual_Workout> getWorkoutsExercices(String id_workout, Context ctx) {
        ArrayList<Individual_Workout> array = new ArrayList<Individual_Workout>();
        DataBase datab = new DataBase(ctx);
        SQLiteDatabase db = datab.getReadableDatabase();
        Localizable localizable = new Localizable();

        // Joins work_custom, exercices, exercices_types and workouts for one workout, keeping only
        // exercise and type rows in Constants.locale. foto and repetition come from correlated
        // subqueries with limit 1, so each is the first match or null. Repetitions are matched on
        // repetitionWork.id_exercise equal to work_custom.id, not the exercise id.
        String query = "select work_custom.id,work_custom.day,work_custom.editable,exercices.nume nume_exercitiu ,exercices_types.nume nume_tip," +
                "workouts.nume nume_workout, ifnull((select name from foto where foto.id_exercice = exercices.id_exercice  limit 1),(select name from foto where foto.id_exercice = exercices.id_exercice  limit 1)) foto ," +
                " exercices.id_exercice ,exercices.custom, ifnull((select repetition from repetitionWork where work_custom.id = repetitionWork.id_exercise and work_custom.id_workouts=repetitionWork.id_workout limit 1),(select repetition from repetitionWork where work_custom.id = repetitionWork.id_exercise and work_custom.id_workouts=repetitionWork.id_workout limit 1)) repetition  from work_custom, exercices,exercices_types,workouts " +
                "where work_custom.id_workouts = workouts.id and work_custom.id_exercices = exercices.id_exercice  and exercices.id_type = exercices_types.id_type and " +
                "work_custom.id_workouts='" + id_workout + "' and exercices_types.lang='" + Constants.locale + "' and exercices.lang='" + Constants.locale + "'";


        System.out.println(query);
        Cursor cursor = db.rawQuery(query, null);
        while (cursor.moveToNext()) {
            // Indexes 0 to 9 follow the order of the select list, not the table layout.
            String id = cursor.getString(0);
            String day = cursor.getString(1);
            String editable = cursor.getString(2);
            String nume_exercitiu = cursor.getString(3);
            String nume_tip = cursor.getString(4);
            String nume_workout = cursor.getString(5);
            String foto = cursor.getString(6);
            String id_exercices = cursor.getString(7);
            String custom = cursor.getString(8);
            String repetition = cursor.getString(9);
            // Built-in exercises, where custom is "0", take their name from a localized string
            // keyed by exercise id: id 12 looks up "ex_name_12". Custom exercises keep their
            // stored name.
            if (custom.equals("0")) {
                nume_exercitiu = localizable.getLocale(ctx, "ex_name_" + id_exercices);
            }

            // num_day is fixed at "-1" and divid_visible at false for every row returned here.
            array.add(new Individual_Workout(id, day, editable, nume_exercitiu, nume_tip, nume_workout, foto, id_exercices, "-1", custom, false, repetition));
        }
        cursor.close();

        db.close();
        datab.close();
        return array;
    }


    public ArrayList<Individual_Workout> getWorkouts(Context ctx) {
        ArrayList<Individual_Workout> array = new ArrayList<Individual_Workout>();
        DataBase datab = new DataBase(ctx);
        SQLiteDatabase db = datab.getReadableDatabase();
        // select * is read by position, with 0 as id, 1 as the workout name and 2 as nmb_days. A
        // change in column order would shift these values.
        Cursor cursor = db.rawQuery("select * from workouts", null);
        while (cursor.moveToNext()) {
            String id = cursor.getString(0);
            String nume_exercitiu = cursor.getString(1);
            String nmb_days = cursor.getString(2);


            array.add(new Individual_Workout(id, nume_exercitiu, nmb_days));
        }
        cursor.close();

        db.close();
        datab.close();
        return array;
    }

    public void saveWorkout(Context ctx, String nume, String num_days) {
        DataBase datab = new DataBase(ctx);
        SQLiteDatabase db = datab.getReadableDatabase();
        // The name is escaped with sqlEscapeString, while num_days is quoted as given.
        // getCurrentSavedWorkout returns the highest id afterward, which is how callers find the
        // new row.
        String query = "insert  into workouts (nume,nmb_days) values(" + DatabaseUtils.sqlEscapeString(nume) + ",'" + num_days + "')";


        db.execSQL(query);
        db.close();
        datab.close();
    }

    public void createRepsCustomExercise(Context ctx) {
        DataBase datab = new DataBase(ctx);
        SQLiteDatabase db = datab.getReadableDatabase();
        // IF NOT EXISTS makes repeated calls harmless. id is INTEGER PRIMARY KEY, so inserts that
        // leave it out get a new id assigned.
        db.execSQL(" CREATE TABLE IF NOT EXISTS repetitionWork( id INTEGER  PRIMARY KEY  NOT NULL ,id_workout INTEGER, id_exercise INTEGER, repetition TEXT)");
        db.close();
        datab.close();
    }

    public void updateWorkoutname(Context ctx, String nume, int id_workouts) {
        DataBase datab = new DataBase(ctx);
        SQLiteDatabase db = datab.getReadableDatabase();

        // Changes only the name; nmb_days is left untouched.
        String query = "update workouts set nume=" + DatabaseUtils.sqlEscapeString(nume) + " where id='" + id_workouts + "'";
        db.execSQL(query);
        db.close();
        datab.close();
    }

    public void updateWorkoutNameDays(Context ctx, String nume, String nmb_days, int id_workouts) {
        DataBase datab = new DataBase(ctx);
        SQLiteDatabase db = datab.getReadableDatabase();

        // nmb_days is placed without quotes, so it has to be numeric text such as "3" for the
        // statement to parse.
        String query = "update workouts set nume=" + DatabaseUtils.sqlEscapeString(nume) + " ,nmb_days= " + nmb_days + " where id='" + id_workouts + "'";
        db.execSQL(query);
        db.close();
        datab.close();
    }

    /**
     * Rewrites every listed work_custom entry after a reorder and rebuilds that workout's
     * repetitions. An empty list throws IndexOutOfBoundsException at get(0). Only repetitions of
     * the first item's workout are cleared, so every item is expected to share that id_workouts.
     */
    public void update_drag_and_drop(Context ctx, ArrayList<Individual_Workout> my_update_day_list) {
        DataBase datab = new DataBase(ctx);
        SQLiteDatabase db = datab.getReadableDatabase();
        // The workout's repetitions are rebuilt from the list below
        db.delete("repetitionWork", " id_workout = '" +  my_update_day_list.get(0).id_workouts + "'", null);
        // Items are processed in list order. Each update targets its row by id, so the order does
        // not affect which row changes.
        for (int i = 0; i < my_update_day_list.size(); i++) {

            String id = my_update_day_list.get(i).id;
            String day = my_update_day_list.get(i).day;
            String id_exercices = my_update_day_list.get(i).id_exercices;
            int id_workouts = my_update_day_list.get(i).id_workouts;
            String editable = my_update_day_list.get(i).editable;

            // day, id_exercices, editable and id are placed unquoted, so each must be numeric
            // text. Moving an entry to another day only changes its day value.
            String query = "update work_custom set day=" + day + ", id_exercices=" + id_exercices + ", editable=" + editable + ", id_workouts=" + id_workouts + " where id= " + id;
            db.execSQL(query);

            String repetitions = my_update_day_list.get(i).repetition;
            // An item whose repetition is null gets no new row. Because all rows were deleted
            // above, that entry ends up with no repetition.
            if (repetitions != null) {
                query = "insert  into repetitionWork (id_workout, id_exercise, repetition) values('" + id_workouts + "','" + id + "'," + DatabaseUtils.sqlEscapeString(repetitions) + ")";
                db.execSQL(query);
            }
        }

        db.close();
        datab.close();
    }

    public int getCurrentSavedWorkout(Context ctx) {
        String id = "0";
        DataBase datab = new DataBase(ctx);
        SQLiteDatabase db = datab.getReadableDatabase();

        // Selects the row with the highest id, or nothing when the table is empty. In that case id
        // stays "0" and the method returns 0.
        Cursor cursor = db.rawQuery("SELECT * FROM workouts  ORDER BY ID DESC LIMIT 1", null);
        while (cursor.moveToNext()) {
            id = cursor.getString(0);

        }
        cursor.close();

        db.close();
        datab.close();
        return Integer.valueOf(id);
    }


    public void saveSmartCustomWorkout(Context ctx, ArrayList<SmartItem> listSelected, String day, String id_workouts) {
        DataBase datab = new DataBase(ctx);
        SQLiteDatabase db = datab.getReadableDatabase();

        // Every item in the list is inserted regardless of its selected flag, so filtering is left
        // to the caller. All rows share the given day and workout, and isCustom is stored in the
        // editable column.
        for (SmartItem item : listSelected) {

            String query = "insert  into work_custom (day,id_exercices,editable,id_workouts) values('" + day + "','" + item.idExercise + "','" + item.isCustom + "','" + id_workouts + "')";

            db.execSQL(query);
        }

        db.close();
        datab.close();
    }

    public String getNameWorkout(Context ctx, int id_workout) {
        // Stays "" when no workouts row has this id.
        String nameWorkout = "";
        DataBase datab = new DataBase(ctx);
        SQLiteDatabase db = datab.getReadableDatabase();
        String query = "SELECT nume FROM workouts where id='" + id_workout + "'";
        Cursor cursor = db.rawQuery(query, null);
        while (cursor.moveToNext()) {
            nameWorkout = cursor.getString(0);
        }
        cursor.close();
        db.close();
        datab.close();

        return nameWorkout;
    }


    public void saveExerciseRepetition(Context ctx, int id_workout, int id_exercise, String repetitionInfo) {


        DataBase datab = new DataBase(ctx);
        SQLiteDatabase db = datab.getReadableDatabase();
        // This is a plain insert, so a second call for the same pair adds a duplicate row.
        // getWorkoutsExercices then reads only one of them, because of limit 1. It matches
        // id_exercise against work_custom.id.
        String query = "insert  into repetitionWork (id_workout, id_exercise, repetition) values('" + id_workout + "','" + id_exercise + "'," + DatabaseUtils.sqlEscapeString(repetitionInfo) + ")";
        db.execSQL(query);

        db.close();
        datab.close();


    }

    public void updateExerciseRepetition(Context ctx, int id_workout, int id_exercise, String repetitionInfo) {

        DataBase datab = new DataBase(ctx);
        SQLiteDatabase db = datab.getReadableDatabase();


        // Upsert in one statement. If a row for this workout and exercise exists, the subquery
        // returns its id and insert or replace overwrites that row. If none exists, the subquery
        // gives null and a new id is assigned. For example, an existing row 7 for (3, 15) keeps id
        // 7 with the new text.
        String sql = "insert or replace into repetitionWork (id, id_workout, id_exercise, repetition) values ((select id from repetitionWork where id_workout='"+id_workout+"' and  id_exercise='"+id_exercise+"'), '"+id_workout+"', '"+id_exercise+"' ," + DatabaseUtils.sqlEscapeString(repetitionInfo) + ") " ;

        db.execSQL(sql);

        db.close();
        datab.close();


    }

    public String getDaysWorkout(Context ctx, int id_workout) {
        // Stays "" when no workouts row has this id.
        String nmb_days = "";
        DataBase datab = new DataBase(ctx);
        SQLiteDatabase db = datab.getReadableDatabase();
        String query = "SELECT nmb_days FROM workouts where id='" + id_workout + "'";
        Cursor cursor = db.rawQuery(query, null);
        while (cursor.moveToNext()) {
            nmb_days = cursor.getString(0);
        }
        cursor.close();
        db.close();
        datab.close();

        return nmb_days;
    }


    public void saveCustomWorkout(Context ctx, String day, String id_exercices, String editable, String id_workouts) {
        DataBase datab = new DataBase(ctx);
        SQLiteDatabase db = datab.getReadableDatabase();


        // All four values are quoted as given; id is left out so a new one is assigned.
        String query = "insert  into work_custom (day,id_exercices,editable,id_workouts) values('" + day + "','" + id_exercices + "','" + editable + "','" + id_workouts + "')";


        db.execSQL(query);
        db.close();
        datab.close();
    }


    public void deleteCustomWorkout(Context ctx, String id) {
        DataBase datab = new DataBase(ctx);
        SQLiteDatabase db = datab.getReadableDatabase();
        // Removes one work_custom entry by its id; repetitionWork rows for it are not touched
        // here.
        db.delete("work_custom", " id = " + id, null);
        db.close();
        datab.close();
    }


    public void deleteExerciseFromAllCustomWorkout(Context ctx, int id) {
        DataBase datab = new DataBase(ctx);
        SQLiteDatabase db = datab.getReadableDatabase();
        // Removes the exercise from every plan first, then deletes the exercise rows themselves.
        // The id filter ignores lang, so rows in every locale go.
        db.delete("work_custom", " id_exercices = '" + id + "'", null);
        db.delete("exercices", " id_exercice = '" + id + "'", null);
        db.close();
        datab.close();
    }

    public void deleteCustomWorkout_before_update(Context ctx, String id_workouts) {
        DataBase datab = new DataBase(ctx);
        SQLiteDatabase db = datab.getReadableDatabase();
        // Clears every work_custom entry of one workout; the workouts row and its repetitionWork
        // rows are left in place.
        db.delete("work_custom", " id_workouts = " + id_workouts, null);
        db.close();
        datab.close();
    }

    public void deleteWorkout(Context ctx, String id) {
        DataBase datab = new DataBase(ctx);
        SQLiteDatabase db = datab.getReadableDatabase();
        // Deletes only the workouts row; deleteCustomWorkout_before_update is what clears that
        // workout's work_custom entries.
        db.delete("workouts", " id = " + id, null);
        db.close();
        datab.close();
    }
}
