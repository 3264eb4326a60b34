/*
 * Reads and deletes rows of the photoDataCustom table that link photos to custom exercises. Each
 * method opens its own DataBase helper and database, performs one query or delete, and closes the
 * database and helper before returning. Deletions can target one exercise, one photo, or the whole
 * table; reads return PhotoDataCustom objects in cursor order.
 */
package com.ralvodor.gofitness.fragments.exercise.service;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.ralvodor.gofitness.advanced_class.DataBase;
import com.ralvodor.gofitness.fragments.workouts.model.PhotoDataCustom;

import java.util.ArrayList;

public class RetrieveCustomPhoto {

    private Context context;

    public RetrieveCustomPhoto(Context context) {
        this.context = context;
    }
    /*
     * It is used to delete all photos of a custom exercise from the database.
     */

    public void cleanPhotoExercise(int id) {
        SQLiteDatabase db = null;
        DataBase manager = new DataBase(context);
        db = manager.getReadableDatabase();
        // The id goes into the where clause as a quoted literal, so every photo row of that
        // exercise is removed in one call.
        String where = " idExercise = '" + id + "'";
        db.delete("photoDataCustom", where, null);
        db.close();
        manager.close();
    }

    /*
    It is used to delete all photos from the database.
 */
    public void deleteAllPhoto() {
        SQLiteDatabase db = null;
        DataBase manager = new DataBase(context);
        db = manager.getReadableDatabase();
        // A null where clause makes SQLiteDatabase.delete remove every row of the table, not only
        // those of one exercise.
        db.delete("photoDataCustom", null, null);
        db.close();
        manager.close();
    }


    /*
    Funzione per cancellare una foto dal database
    */
    public void deletePhotoFromDb(String idPhoto) {
        SQLiteDatabase db = null;
        DataBase manager = new DataBase(context);
        db = manager.getReadableDatabase();
        String where = "idPhoto=?";
        // Here the photo id is bound through the ? placeholder instead of being concatenated into
        // the clause.
        db.delete("photoDataCustom", where, new String[]{String.valueOf(idPhoto)});
        db.close();
        manager.close();
    }


    /*
  It is used to retrieve custom photos.
 */
    public ArrayList<PhotoDataCustom> getPhotoExericeCustom(int id) {
        ArrayList<PhotoDataCustom> photoExerciseList = new ArrayList<>();
        SQLiteDatabase db = null;
        Cursor cursor;
        DataBase manager = new DataBase(context);
        db = manager.getReadableDatabase();
        // One PhotoDataCustom is added per matching row; an exercise without photos gives an empty
        // list.
        String selectQuery = "select * from photoDataCustom where idExercise='" + id + "'";
        cursor = db.rawQuery(selectQuery, null);
        while (cursor.moveToNext()) {

            // Reads by position from select *: 1 is the photo id, 2 the image path and 3 the
            // exercise id, so a change in column order breaks the mapping.
            String idPhoto = cursor.getString(1);
            String urlImage = cursor.getString(2);
            int idExercise = cursor.getInt(3);
            PhotoDataCustom photo = new PhotoDataCustom();
            photo.setIdExercise(idExercise);
            photo.setIdPhoto(idPhoto);
            photo.setUrlImage(urlImage);
            photoExerciseList.add(photo);
            // Every photo read is written to the log at error level under the tag TestPhoto.
            Log.e("TestPhoto", "Url Photo==>" + photo.getUrlImage());
        }
        cursor.close();
        if (db != null) {
            db.close();
        }
        if (manager != null) {
            manager.close();
        }

        return photoExerciseList;
    }
}
