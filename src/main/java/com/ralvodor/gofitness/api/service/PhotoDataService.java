/*
 * Fills the local photoData table once, from the server or else from an offline copy, and tells
 * the FilledDB callback whether photo data is available. getPhotoData creates the table, reports
 * true at once when it already has rows, and otherwise requests the list with the stored access
 * token. A usable response body or the offline list goes to an InsertAllPhotos task, which writes
 * all rows on a background thread and then reports true; false is reported only when neither
 * source yields a list.
 */
package com.ralvodor.gofitness.api.service;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.util.Log;

import com.ralvodor.gofitness.advanced_class.Constant;
import com.ralvodor.gofitness.advanced_class.DataBase;
import com.ralvodor.gofitness.api.callback.FilledDB;
import com.ralvodor.gofitness.fragments.workouts.model.PhotoData;
import com.ralvodor.gofitness.image.loader.UILApplication;
import com.ralvodor.gofitness.util.PrefsUtilsWtContext;
import com.ralvodor.gofitness.util.offline_reader.ModelType;
import com.ralvodor.gofitness.util.offline_reader.ReaderOffline;

import java.util.ArrayList;

import okhttp3.OkHttpClient;

public class PhotoDataService {

    private final Context context;
    private final FilledDB filledDB;
    private OkHttpClient okHttpClient;

    public PhotoDataService(Context context, FilledDB filledDB, OkHttpClient okHttpClient) {
        this.context = context;
        this.filledDB = filledDB;
        this.okHttpClient = okHttpClient;
    }

    /**
     * count(*) returns a single row, so the loop reads it once and any positive count means photos
     * were stored before. The table has to exist, which getPhotoData ensures first.
     */
    private boolean checkExistPhotoDataInDB() {
        DataBase db = new DataBase(context);
        SQLiteDatabase writableDatabase = db.getReadableDatabase();
        Cursor cCount = writableDatabase.rawQuery("select count(*) from photoData", null);
        int count = 0;
        while (cCount.moveToNext()) {
            count = cCount.getInt(0);
        }
        cCount.close();
        writableDatabase.close();
        db.close();
        return count > 0;
    }

    public void getPhotoData() {
        // Runs before the count below, which would fail on a missing table.
        createTablePhotoData();

        String token = new PrefsUtilsWtContext(context).getStringPreference(Constant.ACCESS_TOKEN);
        // Once any photo row is stored, no request is made and the stored rows are never
        // refreshed.
        if (!checkExistPhotoDataInDB()) {
            Call<ArrayList<PhotoData>> call = UILApplication.getApiAdvanced(okHttpClient).getAllPhotoData(token);

            call.enqueue(new Callback<ArrayList<PhotoData>>() {
                @Override
                public void onResponse(Call<ArrayList<PhotoData>> call, Response<ArrayList<PhotoData>> response) {
                    // When response.isSuccessful() is false the offline copy is used. A true result with a
                    // null body also falls back to the offline copy.
                    if (response.isSuccessful()) {
                        if (response.body() != null)
                            new InsertAllPhotos(response.body()).execute();
                        else
                            offlineVersion();
                    } else {
                        offlineVersion();
                    }
                }

                @Override
                public void onFailure(Call<ArrayList<PhotoData>> call, Throwable throwable) {
                    offlineVersion();
                }
            });
        } else {
            filledDB.isFilled(true);
        }
    }

    /**
     * Moves the insert off the calling thread: insertAllPhotos, and with it isFilled(true), runs
     * inside doInBackground on the task's background thread.
     */
    private class InsertAllPhotos extends AsyncTask<Void, Void, Void> {

        private ArrayList<PhotoData> listPhoto;

        public InsertAllPhotos(ArrayList<PhotoData> listPhoto) {
            this.listPhoto = listPhoto;
        }

        @Override
        protected Void doInBackground(Void... params) {
            insertAllPhotos(listPhoto);
            return null;
        }
    }

    private void createTablePhotoData() {
        DataBase db = new DataBase(context);
        SQLiteDatabase writableDatabase = db.getReadableDatabase();
        // id is the SQLite row key and is assigned automatically because the inserts leave it out;
        // the server's id goes in idPhoto.
        String sql = " CREATE TABLE IF NOT EXISTS photoData( " +
                "id INTEGER  PRIMARY KEY  NOT NULL ,idPhoto INTEGER,urlImage TEXT," +
                "idExercise INTEGER,FOREIGN KEY(idExercise) REFERENCES exerciseData(idExercise))";

        writableDatabase.execSQL(sql);
        writableDatabase.close();
        db.close();
    }

    private void insertAllPhotos(ArrayList<PhotoData> listPhotoDatas) {
        DataBase db = new DataBase(context);
        SQLiteDatabase writableDatabase = db.getReadableDatabase();

        StringBuilder sb = new StringBuilder();
        try {
            // Builds one VALUES list, e.g. idPhoto 7, url a'b and idExercise 3 give
            // ('7','a''b','3'): sqlEscapeString wraps text in quotes and doubles inner quotes, and
            // the quoted ids are stored as integers through the INTEGER column affinity. A null
            // url is stored as an empty string.
            for (PhotoData data : listPhotoDatas) {
                if (sb.length() > 0) {
                    sb.append(",");
                }
                int idPhoto = data.getIdPhoto();
                String urlImage = data.getUrlImage() == null ? "" : data.getUrlImage();
                int idExercise = data.getIdExercise();
                sb.append("('").append(idPhoto).append("',").append(DatabaseUtils.sqlEscapeString(urlImage)).append(",'").append(idExercise).append("')");
            }

            // An empty list leaves nothing after values, so this statement fails and the per-row
            // loop below has nothing to insert; isFilled(true) is still reached.
            String sql = String.format("insert  into photoData (idPhoto, urlImage, idExercise) values%s", sb);
            writableDatabase.execSQL(sql);
        } catch (Exception e) {
            // fall back to inserting rows one by one
            for (PhotoData data : listPhotoDatas) {
                // A single INSERT is applied whole or not at all, so after the combined statement
                // fails none of its rows are stored and inserting them one by one does not
                // duplicate any.
                int idPhoto = data.getIdPhoto();
                String urlImage = data.getUrlImage() == null ? "" : data.getUrlImage();
                int idExercise = data.getIdExercise();
                sb = new StringBuilder();
                sb.append("('").append(idPhoto).append("',").append(DatabaseUtils.sqlEscapeString(urlImage)).append(",'").append(idExercise).append("')");
                String sql = String.format("insert  into photoData (idPhoto, urlImage, idExercise) values%s", sb);
                writableDatabase.execSQL(sql);
            }
        }

        writableDatabase.close();
        db.close();

        filledDB.isFilled(true);
    }

    private void offlineVersion() {
        // The offline list takes the same background insert as a server response; the log below
        // runs before that insert finishes.
        ArrayList<PhotoData> listPhotoData = ReaderOffline.loadResponse(context, ModelType.PHOTO_DATA);
        if (listPhotoData != null) {
            new InsertAllPhotos(listPhotoData).execute();
            Log.d("JsonReader", "PARSER   listPhotoData size->" + listPhotoData.size());
        } else {
            filledDB.isFilled(false);
        }
    }
}
