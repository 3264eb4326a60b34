/*
 * Lists the photos of one built-in exercise from the photoData table as PhotoDataCustom objects,
 * opening and closing its own DataBase helper and database on each call.
 */
package com.ralvodor.gofitness.fragments.exercise.service;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ralvodor.gofitness.advanced_class.DataBase;
import com.ralvodor.gofitness.fragments.workouts.model.PhotoDataCustom;

import java.util.ArrayList;

public class RetrieveSimplePhoto {
    private Context context;

    public RetrieveSimplePhoto(Context context) {
        this.context = context;
    }

    /*
  It is used to retrieve photos of simple exercises.
 */
    public ArrayList<PhotoDataCustom> getPhotoExericeSimple(int id) {
        ArrayList<PhotoDataCustom> photoExerciseList = new ArrayList<>();
        SQLiteDatabase db = null;
        Cursor cursor;
        DataBase manager = new DataBase(context);
        db = manager.getReadableDatabase();
        // The exercise id is concatenated as a quoted literal; an exercise with no photos yields
        // an empty list.
        String selectQuery = "select * from photoData where idExercise='" + id + "'";
        cursor = db.rawQuery(selectQuery, null);
        while (cursor.moveToNext()) {

            // Positions 1, 2 and 3 of select * are read as photo id, image path and exercise id,
            // the same layout used for photoDataCustom.
            String idPhoto = cursor.getString(1);
            String urlImage = cursor.getString(2);
            int idExercise = cursor.getInt(3);
            PhotoDataCustom photo = new PhotoDataCustom();
            photo.setIdExercise(idExercise);
            photo.setIdPhoto(idPhoto);
            photo.setUrlImage(urlImage);
            photoExerciseList.add(photo);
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
