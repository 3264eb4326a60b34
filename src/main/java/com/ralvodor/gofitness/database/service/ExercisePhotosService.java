/*
 * Reads and writes the exercise_photos table, which links numeric photo ids to photo names and
 * exercise ids. Queries use select * and read columns by position (0 photo_id, 1 photo_name, 2
 * exercise_id), so every reader depends on that order. insertAllPhotos writes with insert or
 * replace, so a row that collides on a unique key overwrites the stored one instead of failing.
 */
package com.ralvodor.gofitness.database.service;

import android.database.Cursor;
import android.database.DatabaseUtils;

import com.ralvodor.gofitness.database.DatabaseHelper;
import com.ralvodor.gofitness.database.model.ExercisePhotos;
import com.ralvodor.gofitness.fragments.workouts.model.PhotoDataCustom;

import java.util.ArrayList;
import java.util.List;

public class ExercisePhotosService extends BaseService<ExercisePhotos> {
    public ExercisePhotosService(DatabaseHelper dbHelper) {
        super(dbHelper);
    }
    /**
     * Returns every photo of one exercise in cursor order; the list is empty when the exercise has
     * none.
     */
    public List<ExercisePhotos> loadPhotosNameByExerciseId(long exerciseId) {

        String query = "SELECT * FROM " + "exercise_photos" + " WHERE " + "exercise_id" + "=" + exerciseId;
        Cursor cursor = sqLiteDatabase.rawQuery(query, null);
        ExercisePhotos nameForSearch;
        List<ExercisePhotos> exercisePhotosList = new ArrayList<>();
        while (cursor.moveToNext()) {

            nameForSearch = new ExercisePhotos();

            nameForSearch.setPhotoId(cursor.getInt(0));
            nameForSearch.setPhotoName(cursor.getString(1));
            nameForSearch.setExerciseId(cursor.getInt(2));

            exercisePhotosList.add(nameForSearch);
        }
        cursor.close();
        return exercisePhotosList;
    }

    /**
     * Same query as loadPhotosNameByExerciseId but maps into PhotoDataCustom. The numeric photo_id
     * becomes a string (12 becomes "12"), and photo_name fills urlImage.
     */
    public ArrayList<PhotoDataCustom> getPhotoExerciseSimple(long id_exercise) {
        ArrayList<PhotoDataCustom> photoDataCustomList = new ArrayList<>();
        String query = "SELECT * FROM " + "exercise_photos" + " WHERE " + "exercise_id" + "=" + id_exercise;
        Cursor cursor = sqLiteDatabase.rawQuery(query, null);
        PhotoDataCustom photoDataCustom;
        while (cursor.moveToNext()) {
            photoDataCustom = new PhotoDataCustom();
            photoDataCustom.setIdPhoto(String.valueOf(cursor.getInt(0)));
            photoDataCustom.setUrlImage(cursor.getString(1));
            photoDataCustom.setIdExercise(cursor.getInt(2));
            photoDataCustomList.add(photoDataCustom);
        }
        cursor.close();
        return photoDataCustomList;
    }

    /**
     * Writes the whole list as one multi-row statement and falls back to one statement per row if
     * that throws. An empty list makes the bulk SQL end in a bare 'values', which throws; the
     * fallback loop then runs zero times, so nothing is written.
     */
    public void insertAllPhotos(ArrayList<ExercisePhotos> exercisePhotos) {

        StringBuilder finalValues = new StringBuilder();
        String sql = "";
        try {
            for (int i = 0; i < exercisePhotos.size(); i++) {
                ExercisePhotos currentExercisePhotos = exercisePhotos.get(i);
                if (finalValues.length() > 0)
                    finalValues.append(",");
                finalValues.append("('");
                finalValues.append(currentExercisePhotos.getPhotoId());
                finalValues.append("',");
                // String.valueOf turns a null name into the text 'null' before escaping, so the
                // name is never SQL NULL.
                finalValues.append(DatabaseUtils.sqlEscapeString(String.valueOf(currentExercisePhotos.getPhotoName())));
                finalValues.append(",'");
                finalValues.append(currentExercisePhotos.getExerciseId());
                finalValues.append("')");
            }
            sql = String.format("insert or replace into exercise_photos" + " (photo_id, photo_name, " +
                    "exercise_id) " +
                    "values%s", finalValues.toString());

            sqLiteDatabase.execSQL(sql);
        } catch (Exception e) {
            // Bulk insert failed: insert the photos one row at a time
            for (ExercisePhotos exercisePhotos1 : exercisePhotos) {
                String sql1 = String.format("insert or replace into exercise_photos " +
                        "(photo_id, photo_name, exercise_id) " +
                        "values%s", "('" + exercisePhotos1.getPhotoId() + "'," +
                        DatabaseUtils.sqlEscapeString(String.valueOf(exercisePhotos1.getPhotoName())) + ",'" +
                        exercisePhotos1.getExerciseId() + "')");
                // A row that fails here throws out of the method, and rows written before it stay
                // stored.
                sqLiteDatabase.execSQL(sql1);
            }
        }
    }




    /**
     * Returns the photo with this photo_id, or an ExercisePhotos with default fields when no row
     * matches. A null id builds photo_id=null, which matches no row and so also gives the empty
     * object.
     */
    @Override
    public ExercisePhotos load(Long exercisePhotoId) {

        String query = "SELECT * FROM exercise_photos WHERE photo_id"
                + "=" + exercisePhotoId;
        Cursor cursor = sqLiteDatabase.rawQuery(query, null);
        ExercisePhotos exercisePhotos = new ExercisePhotos();
        while (cursor.moveToNext()) {
            exercisePhotos.setPhotoId(cursor.getInt(0));
            exercisePhotos.setPhotoName(cursor.getString(1));
            exercisePhotos.setExerciseId(cursor.getInt(2));

        }
        cursor.close();

        return exercisePhotos;
    }

    /**
     * Returns every row of the table with the same positional mapping as load.
     */
    @Override
    public List<ExercisePhotos> loadAll() {

        List<ExercisePhotos> exercisePhotosList = new ArrayList<>();
        String query = "SELECT * FROM exercise_photos";
        Cursor cursor = sqLiteDatabase.rawQuery(query, null);
        while (cursor.moveToNext()) {
            ExercisePhotos exercisePhotos = new ExercisePhotos();

            exercisePhotos.setPhotoId(cursor.getInt(0));
            exercisePhotos.setPhotoName(cursor.getString(1));
            exercisePhotos.setExerciseId(cursor.getInt(2));
            exercisePhotosList.add(exercisePhotos);
        }
        cursor.close();
        return exercisePhotosList;

    }

    /**
     * SQLite's built-in LOWER folds only ASCII letters, e.g. 'Squat.PNG' becomes 'squat.png', so
     * callers should lowercase a name the same way before comparing.
     */
    public List<String> loadAllPhotosNames() {

        List<String> exercisePhotosList = new ArrayList<>();
        String query = "SELECT " + "LOWER(photo_name)" + " FROM exercise_photos";
        Cursor cursor = sqLiteDatabase.rawQuery(query, null);
        while (cursor.moveToNext()) {
            exercisePhotosList.add(cursor.getString(0));
        }
        cursor.close();

        return exercisePhotosList;

    }

    /**
     * Empties exercise_photos in one statement.
     */
    private void cleanPhotosTable() {
        String sql = "delete from exercise_photos";
        sqLiteDatabase.execSQL(sql);
    }

    /**
     * Returns names in their stored case, unlike loadAllPhotosNames. A null exerciseId builds
     * exercise_id=null, which matches no row and gives an empty list.
     */
    public List<String> loadAllPhotosNamesByExerciseId(Long exerciseId) {

        List<String> exercisePhotosList = new ArrayList<>();
        String query = "SELECT photo_name FROM exercise_photos WHERE exercise_id" + "=" + exerciseId;
        Cursor cursor = sqLiteDatabase.rawQuery(query, null);
        while (cursor.moveToNext()) {
            exercisePhotosList.add(cursor.getString(0));
        }
        cursor.close();

        return exercisePhotosList;

    }
}
