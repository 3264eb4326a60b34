/*
 * Reads built-in exercises from the exerciseData table: the highest id, one exercise as
 * ExerciseData, and detail rows joined with category, photo and repetition data as
 * ExerciseDetails. Each method opens its own DataBase helper and readable database, runs one raw
 * query, copies cursor rows into new objects and closes cursor, database and helper before
 * returning. The list-returning getExerciseSimple uses the context passed to it; the other methods
 * use the one stored by the constructor.
 */
package com.ralvodor.gofitness.fragments.exercise.service;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ralvodor.gofitness.advanced_class.DataBase;
import com.ralvodor.gofitness.advanced_class.ExerciseDetails;
import com.ralvodor.gofitness.fragments.workouts.model.ExerciseData;

import java.util.ArrayList;

public class RetrieveSimpleExercise {

    private Context context;

    public RetrieveSimpleExercise(Context context) {
        this.context = context;
    }

    /*
    It is used to retrieve the highest id of the exercises in the table.
    */
    public int getExerciseMaximId() {
        int idmax = 0;
        SQLiteDatabase db = null;
        Cursor cursor;
        DataBase manager = new DataBase(context);
        db = manager.getReadableDatabase();
        String selectQuery = "SELECT max(idExercise) FROM exerciseData";
        cursor = db.rawQuery(selectQuery, null);
        // A max() query without GROUP BY returns one row, so idmax is assigned once.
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
    It is used to retrieve a simple exercise by id.
 */
    public ExerciseData getExerciseSimple(int id) {
        ExerciseData exerciseData = new ExerciseData();
        SQLiteDatabase db = null;
        Cursor cursor;
        DataBase manager = new DataBase(context);
        db = manager.getReadableDatabase();
        // The id is concatenated as a quoted literal, and select * ties the reads below to the
        // table's column positions 1 to 6.
        String selectQuery = "select * from exerciseData where idExercise='" + id + "'";
        cursor = db.rawQuery(selectQuery, null);
        // Each matching row overwrites the same object, so the last one wins; with no match the
        // new ExerciseData keeps its defaults.
        while (cursor.moveToNext()) {

            int idExercise = cursor.getInt(1);
            String name = cursor.getString(2);
            String description = cursor.getString(3);
            // Unlike the custom reader, the video column is read from position 4.
            String video = cursor.getString(4);
            int category = cursor.getInt(5);
            // Only a positive integer value counts as custom here; there is no text check for
            // "true" as in RetrieveCustomExercise.
            boolean custom = cursor.getInt(6) > 0;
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
           It is used to retrieve simple exercises.
        */
    public ArrayList<ExerciseDetails> getExerciseSimple(Context context, int id, int work, String repetitionSubject) {
        ArrayList<ExerciseDetails> exerciseDetails = new ArrayList<ExerciseDetails>();
        SQLiteDatabase db = null;
        Cursor cursor;
        DataBase manager = new DataBase(context);
        db = manager.getReadableDatabase();
        // The join with photoData yields one row per photo, so an exercise with three photos
        // returns three ExerciseDetails that differ only in photo, and one with no photo or no
        // matching category returns an empty list. Both ifnull branches pick the first
        // repetitionWork row for the same exercise and workout, so repetition is that value or
        // NULL.
        String selectQuery = "select exerciseData.name , exerciseData.description ,exerciseData.video, exerciseData.custom , categoryData.name nameCategory, photoData.urlImage, " +
                "ifnull((select repetition from repetitionWork where repetitionWork.id_exercise =? and repetitionWork.id_workout=" + work + " limit 1),(select " +
                "repetition from repetitionWork where repetitionWork.id_exercise =? and repetitionWork.id_workout=" + work + "  limit 1)) repetition, exerciseData.category " +
                " from exerciseData, categoryData ,photoData  where photoData.idExercise = exerciseData.idExercise and categoryData.idCategory = exerciseData.category and exerciseData.idExercise =" + id;


        // The same string fills both ? placeholders in the repetition subqueries; id and work were
        // already concatenated into the SQL.
        String subject = String.valueOf(repetitionSubject);
        cursor = db.rawQuery(selectQuery, new String[]{subject, subject});
        while (cursor.moveToNext()) {

            String name = cursor.getString(0);
            String description = cursor.getString(1);
            String video = cursor.getString(2);
            String custom = cursor.getString(3);
            String nameCat = cursor.getString(4);
            // Photo comes from photoData.urlImage, which shifts repetition to index 6 and category
            // id to index 7 compared with the custom query.
            String photo = cursor.getString(5);
            String reps = cursor.getString(6);
            int idCat = cursor.getInt(7);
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
