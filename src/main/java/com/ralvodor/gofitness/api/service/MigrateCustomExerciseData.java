/*
 * Copies custom English exercises from the older exercices table into exerciseDataCustom.
 * startMigrate creates the target table and reads the old rows. It inserts them in one statement
 * only when the target is still empty and there is something to copy, so repeated runs do not add
 * the rows twice. Failures are not caught here and propagate to the caller.
 */
package com.ralvodor.gofitness.api.service;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.ralvodor.gofitness.advanced_class.DataBase;
import com.ralvodor.gofitness.fragments.workouts.model.ExerciseData;

import java.util.ArrayList;

public class MigrateCustomExerciseData {

    private Context context;

    public MigrateCustomExerciseData(Context context) {
        this.context = context;
    }

    /**
     * Returns true once exerciseDataCustom holds any row. The table must exist before this is
     * called.
     */
    private boolean checkExistExerciseDataCustomInDB() {
        DataBase db = new DataBase(context);
        SQLiteDatabase data = db.getReadableDatabase();
        Cursor c = data.rawQuery("select count(*) from exerciseDataCustom", null);
        int count = 0;
        while (c.moveToNext()) {
            count = c.getInt(0);
        }
        c.close();
        data.close();
        db.close();
        return count > 0;
    }

    /**
     * Reads columns by position, so it depends on the column order of exercices: 1 is the
     * category, 2 the name, 3 the description, 5 the custom flag and 6 the exercise id. Video is
     * set to empty text, and any custom value above zero counts as true.
     */
    private ArrayList<ExerciseData> collectDataOldTable() {
        ArrayList<ExerciseData> list = new ArrayList<>();
        DataBase db = new DataBase(context);
        SQLiteDatabase data = db.getReadableDatabase();
        Cursor c = data.rawQuery("select * from exercices where custom=1 and lang='en'", null);
        while (c.moveToNext()) {
            ExerciseData model = new ExerciseData();
            int idExercise = c.getInt(6);
            String nameExercise = c.getString(2);
            String descriptionExercise = c.getString(3);
            int category = c.getInt(1);
            boolean custom = c.getInt(5) > 0;
            model.setId(idExercise);
            model.setName(nameExercise);
            model.setDescription(descriptionExercise);
            model.setVideo("");
            model.setCategory(category);
            model.setCustom(custom);
            list.add(model);
        }
        c.close();
        data.close();
        db.close();
        return list;
    }

    private void createTableExercises() {
        DataBase db = new DataBase(context);
        SQLiteDatabase data = db.getReadableDatabase();
        // id is the local row key, and idExercise keeps the old table's exercise id.
        String sql = " CREATE TABLE IF NOT EXISTS exerciseDataCustom( id INTEGER  PRIMARY KEY  NOT NULL ," +
                "idExercise INTEGER, name TEXT, description TEXT, video TEXT, category INTEGER, custom BOOLEAN)";
        data.execSQL(sql);
        data.close();
        db.close();
    }

    /**
     * Builds one multi-row INSERT. An exercise with id 80, name Plank, no description, category 3
     * and custom true gives ('80','Plank','','','3','true'), because the boolean is appended as
     * the text true or false.
     */
    private void insertAllExerciseCustom(ArrayList<ExerciseData> listExerciseDataCustom) {
        DataBase db = new DataBase(context);
        SQLiteDatabase data = db.getReadableDatabase();
        StringBuilder s = new StringBuilder();
        ArrayList<Object> mListExercisePhotos = new ArrayList<>();
        for (ExerciseData model : listExerciseDataCustom) {
            if (s.length() > 0) {
                s.append(",");
            }
            int id = model.getId();
            String name = model.getName();
            if (name == null) {
                name = "";
            }
            String description = model.getDescription();
            if (description == null) {
                description = "";
            }
            String video = model.getVideo();
            if (video == null) {
                video = "";
            }
            int category = model.getCategory();
            boolean custom = model.isCustom();
            name = DatabaseUtils.sqlEscapeString(name);
            description = DatabaseUtils.sqlEscapeString(description);
            video = DatabaseUtils.sqlEscapeString(video);
            s.append("('").append(id).append("',").append(name).append(",").append(description).append(",").append(video).append(",'").append(category).append("','").append(custom).append("')");
        }
        Log.e("ExercisePhotos", "ExercisePhotos =>" + mListExercisePhotos.size());
        // Called only with a non-empty list, since an empty s would leave a statement with no
        // values.
        data.execSQL(String.format("insert  into exerciseDataCustom (idExercise, name, description, video, category, custom ) values%s", s.toString()));
        data.close();
        db.close();
    }

    public void startMigrate() {
        createTableExercises();
        // Old rows are read before the emptiness check, so the source table is queried even when
        // no insert follows.
        ArrayList<ExerciseData> listExerciseDataCustom = new ArrayList<>(collectDataOldTable());
        // Both conditions are needed: a filled target skips the copy so rows are not added twice,
        // and an empty list would make the INSERT invalid.
        if (!checkExistExerciseDataCustomInDB() && listExerciseDataCustom.size() > 0) {
            insertAllExerciseCustom(listExerciseDataCustom);
        }
    }
}
