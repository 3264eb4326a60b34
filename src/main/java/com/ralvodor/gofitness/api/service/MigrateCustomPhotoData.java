/*
 * Expands each row of the older foto table whose exercise id is above 69 into one record per
 * photo, and stores the records in photoDataCustom. startMigrate creates the target table and
 * builds the records. It inserts them in a single statement only when the target is empty and at
 * least one record exists.
 */
package com.ralvodor.gofitness.api.service;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.ralvodor.gofitness.advanced_class.DataBase;
import com.ralvodor.gofitness.fragments.workouts.model.PhotoDataCustom;

import java.util.ArrayList;
import java.util.UUID;

public class MigrateCustomPhotoData {

    private Context context;

    public MigrateCustomPhotoData(Context context) {
        this.context = context;
    }

    /**
     * True when photoDataCustom has any row. Run this only after the table has been created.
     */
    private boolean checkExistPhotoDataInDB() {
        DataBase db = new DataBase(context);
        SQLiteDatabase data = db.getReadableDatabase();
        Cursor c = data.rawQuery("select count(*) from photoDataCustom", null);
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
     * Reads columns by position: 1 is the folder name, 2 the exercise id and 3 the photo count.
     * Each photo gets a fresh random UUID, so rebuilding the list yields different ids.
     */
    private ArrayList<PhotoDataCustom> collectDataOldTable() {
        ArrayList<PhotoDataCustom> list = new ArrayList<>();
        DataBase db = new DataBase(context);
        SQLiteDatabase data = db.getReadableDatabase();
        Cursor c = data.rawQuery("select * from foto where id_exercice>69", null);
        while (c.moveToNext()) {
            String nameFolder = c.getString(1);
            int idExercise = c.getInt(2);
            int countPhoto = c.getInt(3);
            // i is raised before the URL is built, so names are numbered from 1: folder pic with a
            // count of 3 gives pic1, pic2 and pic3. A count of zero or less adds nothing.
            for (int i = 0; i < countPhoto; ) {
                PhotoDataCustom model = new PhotoDataCustom();
                model.setIdPhoto(UUID.randomUUID().toString());
                i++;
                String urlImage = nameFolder.concat(String.valueOf(i));
                model.setIdExercise(idExercise);
                model.setUrlImage(urlImage);
                list.add(model);
            }
        }
        c.close();
        data.close();
        db.close();
        return list;
    }

    private void createTablePhotoDataCustom() {
        DataBase db = new DataBase(context);
        SQLiteDatabase data = db.getReadableDatabase();
        // idPhoto stores the UUID text, and id remains the local row key.
        String secondTable = " CREATE TABLE IF NOT EXISTS photoDataCustom( id INTEGER  PRIMARY KEY  NOT NULL ," + "idPhoto TEXT," +
                "urlImage TEXT," +
                "idExercise INTEGER," +
                "FOREIGN KEY(idExercise) REFERENCES exerciseData(idExercise))";
        data.execSQL(secondTable);
        data.close();
        db.close();
    }

    private void insertAllPhotos(ArrayList<PhotoDataCustom> modelsPhotos) {
        DataBase db = new DataBase(context);
        SQLiteDatabase data = db.getReadableDatabase();

        StringBuilder s = new StringBuilder();
        for (PhotoDataCustom photoDataCustom : modelsPhotos) {
            if (s.length() > 0) {
                s.append(",");
            }
            String idPhoto = photoDataCustom.getIdPhoto();
            String urlImage = photoDataCustom.getUrlImage();
            if (urlImage == null) {
                urlImage = "";
            }
            int idExercise = photoDataCustom.getIdExercise();
            idPhoto = DatabaseUtils.sqlEscapeString(idPhoto);
            // idExercise is quoted as text, and INTEGER affinity stores it as a number.
            s.append("(").append(idPhoto).append(",").append(DatabaseUtils.sqlEscapeString(urlImage)).append(",'").append(idExercise).append("')");
        }
        // Needs a non-empty list, which startMigrate checks, or the statement has no values.
        data.execSQL(String.format("insert  into photoDataCustom (idPhoto, urlImage, idExercise) values%s", s.toString()));
        data.close();
        db.close();
    }

    public void startMigrate() {
        createTablePhotoDataCustom();
        ArrayList<PhotoDataCustom> modelsPhotos = new ArrayList<>(collectDataOldTable());
        // Skips when the target already has rows, so photos are not copied again under new UUIDs.
        if (!checkExistPhotoDataInDB() && modelsPhotos.size() > 0) {
            insertAllPhotos(modelsPhotos);
        }
    }
}
