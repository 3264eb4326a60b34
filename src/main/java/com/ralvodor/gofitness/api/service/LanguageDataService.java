/*
 * Fills the local languageData table once. It creates the table if it is absent and counts its
 * rows. When the table is empty, it fetches the language list from the API with the stored access
 * token, falling back to a bundled offline response. Rows are inserted on an AsyncTask, first as
 * one multi-row INSERT and then row by row if that statement throws. The FilledDB listener is told
 * true when rows already exist or after an insert finishes, and false only when neither the
 * network nor the offline reader supplies a list.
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
import com.ralvodor.gofitness.fragments.workouts.model.LanguageData;
import com.ralvodor.gofitness.image.loader.UILApplication;
import com.ralvodor.gofitness.util.PrefsUtilsWtContext;
import com.ralvodor.gofitness.util.offline_reader.ModelType;
import com.ralvodor.gofitness.util.offline_reader.ReaderOffline;

import java.util.ArrayList;

import okhttp3.OkHttpClient;

public class LanguageDataService {
    /**
     * Receives the outcome. isFilled may be called on the caller's thread, from the Retrofit
     * callback, or from the insert's background thread, depending on which path runs.
     */
    private final FilledDB filledDB;
    private final Context context;
    /**
     * Passed to UILApplication.getApiAdvanced for each request.
     */
    private OkHttpClient okHttpClient;

    public LanguageDataService(Context context, FilledDB filledDB, OkHttpClient okHttpClient) {
        this.context = context;
        this.filledDB = filledDB;
        this.okHttpClient = okHttpClient;
    }

    /**
     * Runs insertLanguageData off the calling thread. Each instance holds one list and, as an
     * AsyncTask, can be executed only once.
     */
    private class InsertLanguageData extends AsyncTask<Void, Void, Void> {
        private ArrayList<LanguageData> listLanguageData;

        public InsertLanguageData(ArrayList<LanguageData> listLanguageData) {
            this.listLanguageData = listLanguageData;
        }

        @Override
        protected Void doInBackground(Void... param) {
            insertLanguageData(listLanguageData);
            return null;
        }
    }
    /**
     * Returns true when languageData has at least one row. The table must already exist, because
     * count(*) on a missing table makes rawQuery throw.
     */
    private boolean checkExistLanguageDataInDB() {
        DataBase db = new DataBase(context);
        SQLiteDatabase data = db.getReadableDatabase();
        Cursor c = data.rawQuery("select count(*) from languageData", null);
        int count = 0;
        // count(*) yields exactly one row, so the loop reads it once.
        while (c.moveToNext()) {
            count = c.getInt(0);
        }
        c.close();
        data.close();
        db.close();
        return count > 0;
    }

    public void getLanguage() {
        // Must run before the existence check, which queries this table.
        createTableLanguageData();
        PrefsUtilsWtContext prefsUtils = new PrefsUtilsWtContext(context);
        // Read from preferences on each call and passed unchanged to the request.
        String accessToken = prefsUtils.getStringPreference(Constant.ACCESS_TOKEN);
        // Any existing row skips the download and reports success at once, so rows already present
        // are not refreshed by this method.
        if (!checkExistLanguageDataInDB()) {
            UILApplication.getApiAdvanced(okHttpClient).getAllLanguages(accessToken).enqueue(new Callback<ArrayList<LanguageData>>() {
                @Override
                public void onResponse(Call<ArrayList<LanguageData>> call, Response<ArrayList<LanguageData>> response) {
                    // A non-2xx reply falls back to the offline copy, and so does a transport
                    // failure. A 2xx reply with a null body also falls back to the offline copy.
                    if (response.isSuccessful()) {
                        if (response.body() != null) {
                            // The insert runs on a background thread, and the listener is notified
                            // from there when it completes.
                            new InsertLanguageData(response.body()).execute();
                        } else {
                            offlineVersion();
                        }
                    } else {
                        offlineVersion();
                    }
                }

                @Override
                public void onFailure(Call<ArrayList<LanguageData>> call, Throwable t) {
                    offlineVersion();
                }
            });
        } else {
            filledDB.isFilled(true);
        }
    }

    private void createTableLanguageData() {
        DataBase db = new DataBase(context);
        SQLiteDatabase data = db.getReadableDatabase();
        // id is the local row key, and the server's id goes into idLang.
        String firstTable = " CREATE TABLE IF NOT EXISTS languageData( id INTEGER  PRIMARY KEY  NOT NULL ," +
                "idLang INTEGER, name TEXT, iso_639_1_code TEXT, iso_639_2_code TEXT, script_language_id TEXT)";
        data.execSQL(firstTable);
        data.close();
        db.close();
    }

    /**
     * Builds one statement holding every row. A model with id 5, name English, codes en and eng
     * and no script id becomes the tuple ('5','English','en','eng','null').
     */
    private void insertLanguageData(ArrayList<LanguageData> listLanguageData) {
        DataBase db = new DataBase(context);
        SQLiteDatabase data = db.getReadableDatabase();

        StringBuilder s = new StringBuilder();
        try {
            // The length check puts a comma before every tuple but the first.
            for (LanguageData model : listLanguageData) {
                if (s.length() > 0) {
                    s.append(",");
                }
                // The id is quoted as text below, and SQLite's INTEGER affinity stores '5' as the
                // number 5.
                int id = model.getId();
                String name = model.getName();
                String iso_639_1_code = model.getIso_639_1_code();
                String iso_639_2_code = model.getIso_639_2_code();
                String script_language_id = model.getScript_language_id();
                // Null strings become empty text before escaping.
                if (name == null) {
                    name = "";
                }
                if (iso_639_1_code == null) {
                    iso_639_1_code = "";
                }
                if (iso_639_2_code == null) {
                    iso_639_2_code = "";
                }
                // Unlike the other fields, a missing script id is stored as the four-letter text
                // null, not as SQL NULL or empty text.
                if (script_language_id == null) {
                    script_language_id = "null";
                }
                // sqlEscapeString wraps the value in single quotes and doubles any quote inside
                // it, so these values are appended without extra quotes.
                name = DatabaseUtils.sqlEscapeString(name);
                iso_639_1_code = DatabaseUtils.sqlEscapeString(iso_639_1_code);
                iso_639_2_code = DatabaseUtils.sqlEscapeString(iso_639_2_code);
                script_language_id = DatabaseUtils.sqlEscapeString(script_language_id);

                s.append("('").append(id).append("',").append(name).append(",").append(iso_639_1_code).append(",").append(iso_639_2_code).append(",").append(script_language_id).append(")");
            }
            // An empty list leaves s empty, so the statement ends at values and fails to parse.
            // The fallback loop then does nothing, and the listener still gets true.
            data.execSQL(String.format("insert into languageData (idLang, name, iso_639_1_code, iso_639_2_code, script_language_id) values%s", s));
        } catch (Exception e) {
            // Batch insert failed: insert the rows one at a time
            for (LanguageData model : listLanguageData) {
                // A single execSQL statement is atomic in SQLite, so the failed batch left no rows
                // and this loop does not duplicate any.
                int id = model.getId();
                String name = model.getName();
                String iso_639_1_code = model.getIso_639_1_code();
                String iso_639_2_code = model.getIso_639_2_code();
                String script_language_id = model.getScript_language_id();
                if (name == null) {
                    name = "";
                }
                if (iso_639_1_code == null) {
                    iso_639_1_code = "";
                }
                if (iso_639_2_code == null) {
                    iso_639_2_code = "";
                }
                if (script_language_id == null) {
                    script_language_id = "null";
                }
                name = DatabaseUtils.sqlEscapeString(name);
                iso_639_1_code = DatabaseUtils.sqlEscapeString(iso_639_1_code);
                iso_639_2_code = DatabaseUtils.sqlEscapeString(iso_639_2_code);
                script_language_id = DatabaseUtils.sqlEscapeString(script_language_id);

                // Each row is its own statement, so rows inserted before a failing one remain.
                data.execSQL(String.format("insert into languageData (idLang, name, iso_639_1_code, iso_639_2_code, script_language_id) values%s", "('" + id + "'," + name + "," + iso_639_1_code + "," + iso_639_2_code + "," + script_language_id + ")"));
            }
        }
        data.close();
        db.close();
        // Called from the background thread, after the connection is closed.
        filledDB.isFilled(true);
    }

    /**
     * Loads the bundled LANGUAGE_DATA response. A null result is the only case in this class that
     * reports false.
     */
    private void offlineVersion() {
        ArrayList<LanguageData> listLanguageData = ReaderOffline.loadResponse(context, ModelType.LANGUAGE_DATA);
        if (listLanguageData != null) {
            new InsertLanguageData(listLanguageData).execute();
            // Logged right after execute, before the insert has finished.
            Log.d("JsonReader", "PARSER   listLanguageData size->" + listLanguageData.size());
        } else {
            filledDB.isFilled(false);
        }
    }
}
