/*
 * Reads custom exercises from the local SQLite database: the highest ids in work_custom and
 * exerciseDataCustom, one exercise as ExerciseData, and a joined detail row with category name and
 * repetition as ExerciseDetails. Each method opens its own DataBase helper and readable database,
 * runs one raw query, copies rows out of the cursor and closes cursor, database and helper before
 * returning, so no connection is kept between calls. The stored Context serves all methods except
 * getCustomMaximId and the list-returning getExerciseDataCustom, which use the context passed to
 * them.
 */
package com.ralvodor.gofitness.fragments.exercise.service;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ralvodor.gofitness.advanced_class.DataBase;
import com.ralvodor.gofitness.advanced_class.ExerciseDetails;
import com.ralvodor.gofitness.fragments.workouts.model.ExerciseData;

import java.util.ArrayList;

public class RetrieveCustomExercise {
    Context context;

    public RetrieveCustomExercise(Context context) {
        this.context = context;
    }

    /*
    It is used to retrieve the highest id in the custom workouts table.
     */
    public int getCustomMaximId(Context context) {
        // Starts at 0 and is only replaced by what the cursor holds; the context argument, not the
        // field, opens the database here.
        int idmax = 0;
        SQLiteDatabase db = null;
        Cursor cursor;
        DataBase manager = new DataBase(context);
        db = manager.getReadableDatabase();
        String selectQuery = "SELECT max(id) FROM work_custom";
        cursor = db.rawQuery(selectQuery, null);
        // An aggregate query without GROUP BY yields exactly one row, so this loop body runs once.
        while (cursor.moveToNext()) {
            idmax = cursor.getInt(0);
        }
        cursor.close();
        if (db != null) {
            db.close();
        }
        if (manager != null) {
            manager.close();
        }
        return idmax;
    }

    /*
    It is used to retrieve custom exercises.
 */
    public ExerciseData getExerciseDataCustom(int id) {
        ExerciseData exerciseData = new ExerciseData();
        SQLiteDatabase db = null;
        Cursor cursor;
        DataBase manager = new DataBase(context);
        db = manager.getReadableDatabase();
        // The id is concatenated into the SQL as a quoted literal, and select * makes every read
        // below depend on the table's column order.
        String selectQuery = "select * from exerciseDataCustom where idExercise='" + id + "'";
        cursor = db.rawQuery(selectQuery, null);
        // If several rows match, each pass overwrites the same object, so the last row wins; with
        // no match the freshly constructed ExerciseData is returned unchanged.
        while (cursor.moveToNext()) {

            int idExercise = cursor.getInt(1);
            String name = cursor.getString(2);
            String description = cursor.getString(3);
            // Column 4 is never read; video is always set to an empty string for custom exercises.
            String video = "";
            int category = cursor.getInt(5);
            // The custom column is accepted either as text or as a number. For example, "TRUE"
            // passes the case-insensitive check, "1" passes through getInt giving 1, and "0" fails
            // both checks, yielding false.
            boolean custom = "true".equalsIgnoreCase(cursor.getString(6)) || cursor.getInt(6) > 0;
            exerciseData.setId(idExercise);
            exerciseData.setName(name);
            exerciseData.setDescription(description);
            exerciseData.setVideo(video);
            exerciseData.setCategory(category);
            exerciseData.setCustom(custom);

        }
        cursor.close();
        if (db != null) {
            db.close();
        }
        if (manager != null) {
            manager.close();
        }
        return exerciseData;
    }

    /*
   It is used to retrieve the highest id of the custom exercises in the table.
    */
    public int getExerciseMaximId() {
        int idmax = 0;
        SQLiteDatabase db = null;
        Cursor cursor;
        DataBase manager = new DataBase(context);
        db = manager.getReadableDatabase();
        // Same single-row aggregate pattern as getCustomMaximId, but over
        // exerciseDataCustom.idExercise and using the stored Context.
        String selectQuery = "SELECT max(idExercise) FROM exerciseDataCustom";
        cursor = db.rawQuery(selectQuery, null);
        while (cursor.moveToNext()) {
            idmax = cursor.getInt(0);
        }
        cursor.close();
        if (db != null) {
            db.close();
        }
        if (manager != null) {
            manager.close();
        }
        return idmax;
    }

    /*
    It is used to retrieve exercises within a workout.
 */
    public ArrayList<ExerciseDetails> getExerciseDataCustom(Context context, int id, int work, String repetitionSubject) {
        ArrayList<ExerciseDetails> exerciseDetails = new ArrayList<ExerciseDetails>();
        SQLiteDatabase db = null;
        Cursor cursor;
        DataBase manager = new DataBase(context);
        db = manager.getReadableDatabase();
        // The inner join with categoryData means an exercise whose category has no matching
        // categoryData row produces an empty list. Both ifnull branches select the first
        // repetitionWork row for the same exercise and workout, so the repetition column is that
        // value or NULL. The work and id values are concatenated, while the two ? placeholders are
        // bound below.
        String selectQuery = "select exerciseDataCustom.name , exerciseDataCustom.description ,exerciseDataCustom.video, exerciseDataCustom.custom , categoryData.name nameCategory, " +
                "ifnull((select repetition from repetitionWork where repetitionWork.id_exercise =? and repetitionWork.id_workout=" + work + " limit 1),(select " +
                "repetition from repetitionWork where repetitionWork.id_exercise =? and repetitionWork.id_workout=" + work + "  limit 1)) repetition, exerciseDataCustom.category " +
                " from exerciseDataCustom, categoryData  where  categoryData.idCategory = exerciseDataCustom.category and exerciseDataCustom.idExercise =" + id;


        // The same string is passed twice because the query has two ? placeholders, one per
        // repetition subquery.
        String subject = String.valueOf(repetitionSubject);
        cursor = db.rawQuery(selectQuery, new String[]{subject, subject});
        while (cursor.moveToNext()) {

            String name = cursor.getString(0);
            String description = cursor.getString(1);
            String video = cursor.getString(2);
            // Unlike getExerciseDataCustom(int), custom is passed on as the raw stored string
            // without conversion to a boolean.
            String custom = cursor.getString(3);
            String nameCat = cursor.getString(4);
            // No photo column is selected for custom exercises, so each detail gets an empty photo
            // string.
            String photo = "";
            String reps = cursor.getString(5);
            int idCat = cursor.getInt(6);
            exerciseDetails.add(new ExerciseDetails(name, description, video, custom, nameCat, photo, 0, reps, idCat));

        }
        cursor.close();
        if (db != null) {
            db.close();
        }
        if (manager != null) {
            manager.close();
        }
        return exerciseDetails;
    }
}
