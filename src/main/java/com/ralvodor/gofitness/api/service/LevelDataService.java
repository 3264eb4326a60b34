/*
 * Fills the local levelData table once. It creates the table and counts its rows. When the table
 * is empty, it fetches the level list with the stored access token, and it falls back to the
 * bundled offline response on a failed call, an error reply or a null body. Inserts run on an
 * AsyncTask as one multi-row INSERT, retried row by row if that statement throws. The FilledDB
 * listener gets true when rows exist or an insert finishes, and false when no offline list is
 * available.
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
import com.ralvodor.gofitness.fragments.workouts.model.LevelData;
import com.ralvodor.gofitness.image.loader.UILApplication;
import com.ralvodor.gofitness.util.PrefsUtilsWtContext;
import com.ralvodor.gofitness.util.offline_reader.ModelType;
import com.ralvodor.gofitness.util.offline_reader.ReaderOffline;

import java.util.ArrayList;

import okhttp3.OkHttpClient;

public class LevelDataService {
    /**
     * isFilled is called from the caller's thread, the Retrofit callback, or the insert's
     * background thread, depending on the path taken.
     */
    private final FilledDB filledDB;
    private final Context context;
    private OkHttpClient okHttpClient;

    public LevelDataService(Context context, FilledDB filledDB, OkHttpClient okHttpClient) {
        this.context = context;
        this.filledDB = filledDB;
        this.okHttpClient = okHttpClient;
    }

    /**
     * Wraps insertAllLevelData for background execution. Each instance holds one list and runs
     * once.
     */
    private class InsertLevelData extends AsyncTask<Void, Void, Void> {
        private ArrayList<LevelData> listLevelData;

        public InsertLevelData(ArrayList<LevelData> listLevelData) {
            this.listLevelData = listLevelData;
        }

        @Override
        protected Void doInBackground(Void... param) {
            insertAllLevelData(listLevelData);
            return null;
        }
    }

    /**
     * Needs createTableLevelData to have run first, since counting a missing table throws. Returns
     * true for one or more rows.
     */
    private boolean checkExistLevelDataInDB() {
        DataBase db = new DataBase(context);
        SQLiteDatabase data = db.getReadableDatabase();
        Cursor c = data.rawQuery("select count(*) from levelData", null);
        int count = 0;
        while (c.moveToNext()) {
            count = c.getInt(0);
        }
        c.close();
        data.close();
        db.close();
        return count > 0;
    }

    public void getLevelData() {
        // Creating the table first keeps the count query from failing on a fresh database.
        createTableLevelData();
        PrefsUtilsWtContext prefsUtils = new PrefsUtilsWtContext(context);
        String accessToken = prefsUtils.getStringPreference(Constant.ACCESS_TOKEN);
        // Existing rows lead straight to success without a network call.
        if (!checkExistLevelDataInDB()) {
            UILApplication.getApiAdvanced(okHttpClient).getLevelsData(accessToken).enqueue(new Callback<ArrayList<LevelData>>() {
                @Override
                public void onResponse(Call<ArrayList<LevelData>> call, Response<ArrayList<LevelData>> response) {
                    // A non-2xx reply, a 2xx reply with a null body or a failure uses the offline
                    // copy.
                    if (response.isSuccessful()) {
                        if (response.body() != null) {
                            new InsertLevelData(response.body()).execute();
                        } else {
                            offlineVersion();
                        }
                    } else {
                        offlineVersion();
                    }
                }

                @Override
                public void onFailure(Call<ArrayList<LevelData>> call, Throwable t) {
                    offlineVersion();
                }
            });
        } else {
            filledDB.isFilled(true);
        }
    }

    private void createTableLevelData() {
        DataBase db = new DataBase(context);
        SQLiteDatabase data = db.getReadableDatabase();
        // idLevel holds the server id, and id is the local key, assigned by SQLite when omitted.
        String firstTable = " CREATE TABLE IF NOT EXISTS levelData( id INTEGER  PRIMARY KEY  NOT NULL ," +
                "idLevel INTEGER, name TEXT, description TEXT)";
        data.execSQL(firstTable);
        data.close();
        db.close();
    }

    private void insertAllLevelData(ArrayList<LevelData> listLevelData) {
        DataBase db = new DataBase(context);
        SQLiteDatabase data = db.getReadableDatabase();

        // A level with id 2, name Beginner and no description becomes ('2','Beginner',''). Tuples
        // are joined with commas into one statement.
        StringBuilder s = new StringBuilder();
        try {
            for (LevelData model : listLevelData) {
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
                // Escaping adds the surrounding quotes, so name and description are appended bare.
                name = DatabaseUtils.sqlEscapeString(name);
                description = DatabaseUtils.sqlEscapeString(description);
                s.append("('").append(id).append("',").append(name).append(",").append(description).append(")");
            }
            // With an empty list the statement has no tuples and throws. The fallback then inserts
            // nothing, and success is still reported.
            data.execSQL(String.format("insert into levelData (idLevel, name, description) values%s", s));
        } catch (Exception e) {
            // Batch insert failed: insert the rows one at a time
            for (LevelData model : listLevelData) {
                // The failed batch statement inserted nothing, so rows are not doubled here.
                int id = model.getId();
                String name = model.getName();
                if (name == null) {
                    name = "";
                }
                String description = model.getDescription();
                if (description == null) {
                    description = "";
                }
                name = DatabaseUtils.sqlEscapeString(name);
                description = DatabaseUtils.sqlEscapeString(description);
                data.execSQL(String.format("insert into levelData (idLevel, name, description) values%s", "('" + id + "'," + name + "," + description + ")"));
            }
        }
        data.close();
        db.close();
        // Runs on the AsyncTask's background thread.
        filledDB.isFilled(true);
    }

    private void offlineVersion() {
        // A null result from the offline reader is the one case reported as failure.
        ArrayList<LevelData> listLevelData = ReaderOffline.loadResponse(context, ModelType.LEVEL_DATA);
        if (listLevelData != null) {
            new InsertLevelData(listLevelData).execute();
            Log.d("JsonReader", "PARSER   listLevelData size->" + listLevelData.size());
        } else {
            filledDB.isFilled(false);
        }
    }
}
