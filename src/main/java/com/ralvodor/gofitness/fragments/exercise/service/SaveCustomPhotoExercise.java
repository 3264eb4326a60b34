/*
 * Writes a workout exercise's custom photo rows to the local SQLite table photoDataCustom. Each
 * method opens its own DataBase helper, runs its statements and closes both the database and the
 * helper before returning, so callers hold no connection between calls. Values are quoted with
 * DatabaseUtils.sqlEscapeString before they are joined into the SQL text.
 */
package com.ralvodor.gofitness.fragments.exercise.service;

import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.ralvodor.gofitness.advanced_class.DataBase;
import com.ralvodor.gofitness.fragments.workouts.model.PhotoDataCustom;

import java.util.ArrayList;
import java.util.UUID;

public class SaveCustomPhotoExercise {
    Context context;

    public SaveCustomPhotoExercise(Context context) {
        this.context = context;
    }

    public void insertCustomPhotos(ArrayList<PhotoDataCustom> data, int idExercise) {

        // all photos go in as one multi-row insert, each with a fresh random id
        StringBuilder sb = new StringBuilder();


        DataBase myData = new DataBase(context);
        SQLiteDatabase db = myData.getReadableDatabase();
        for (PhotoDataCustom mData : data) {
            // A comma goes before every tuple but the first; two photos for exercise 5 give
            // "(id1,url1,'5'),(id2,url2,'5')". The exercise id is written as a quoted literal.
            if (sb.length() > 0) {
                sb.append(",");
            }
            String IDRandom = UUID.randomUUID().toString();
            IDRandom = DatabaseUtils.sqlEscapeString(IDRandom);
            sb.append("(");
            sb.append(IDRandom);
            sb.append(",");
            sb.append(DatabaseUtils.sqlEscapeString(mData.getUrlImage()));
            sb.append(",'");
            sb.append(idExercise);
            sb.append("')");

        }

        // An empty list would leave "values" with nothing after it, which is invalid SQL, so the
        // statement is skipped, but the connection is still closed.
        if (data.size() > 0) {
            String query = String.format("insert  into photoDataCustom (idPhoto, urlImage, idExercise) " +
                    "values%s", sb
                    .toString
                            ());

            db.execSQL(query);
        }
        db.close();
        myData.close();
    }


    /**
     * Runs one UPDATE per photo, matched on idPhoto. idPhoto is set to its own value, so only
     * urlImage changes. A photo whose id is not in the table changes no row.
     */
    public void updateCustomPhotos(ArrayList<PhotoDataCustom> data) {

        DataBase myData = new DataBase(context);
        SQLiteDatabase db = myData.getReadableDatabase();


        for (PhotoDataCustom mData : data) {
            String query = "update photoDataCustom set idPhoto=" + DatabaseUtils.sqlEscapeString(mData
                    .getIdPhoto()) + "," +
                    " urlImage=" + DatabaseUtils.sqlEscapeString(mData.getUrlImage()) + " where " +
                    "idPhoto=" + DatabaseUtils.sqlEscapeString(mData.getIdPhoto());

            db.execSQL(query);
        }
        db.close();
        myData.close();
    }


}
