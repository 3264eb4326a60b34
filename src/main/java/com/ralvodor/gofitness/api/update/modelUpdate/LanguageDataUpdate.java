/*
 * startUpdate takes the integer "id" from the change's JSON. For delete it removes the row at
 * once; for insert or update it enqueues getLanguageData. The response callback either writes the
 * fetched record through insertUpdateLanguageData, retries once after a 401 by refreshing the
 * token, or reports the change to ExecuteUpdate.recordFailed. Each write closes the database
 * before saveTimeStamp stores the processed time. Actions other than the three known strings are
 * ignored.
 */
package com.ralvodor.gofitness.api.update.modelUpdate;

import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.ralvodor.gofitness.advanced_class.Constant;
import com.ralvodor.gofitness.advanced_class.DataBase;
import com.ralvodor.gofitness.advanced_class.SharedPreferance;
import com.ralvodor.gofitness.api.update.ExecuteUpdate;
import com.ralvodor.gofitness.fragments.workouts.model.LanguageData;
import com.ralvodor.gofitness.image.loader.UILApplication;
import com.ralvodor.gofitness.util.PrefsUtilsWtContext;
import com.ralvodor.gofitness.util.SecDevice;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Applies one server change to the local languageData table, keyed by idLang. Insert and update
 * fetch the full record by id, and delete is local. The "timestamp" preference, shared with the
 * other update classes, is written after a local write, and kept below a record whose fetch failed.
 */
public class LanguageDataUpdate {
    final Context context;
    private final String ACTION;
    /**
     * Change payload as JSON text; only its integer "id" is used.
     */
    private final String object;
    private final long timestamp;
    /**
     * Starts false; set on the first 401, so this instance refreshes and retries just once.
     */
    private boolean refreshTried;
    private final String ACTION_TYPE_UPDATE = "update";
    private final String ACTION_TYPE_INSERT = "insert";
    private final String ACTION_TYPE_DELETE = "delete";

    public LanguageDataUpdate(Context context, String ACTION, String object, long timestamp) {
        this.context = context;
        this.ACTION = ACTION;
        this.object = object;
        this.timestamp = timestamp;
    }

    private void deleteRowinDb(int id) {
        DataBase db = new DataBase(context);
        SQLiteDatabase sqdb = db.getReadableDatabase();
        String selection = " idLang = '" + id + "'";
        // Rows whose idLang matches are removed; zero matches is not an error, and the timestamp
        // is saved anyway.
        sqdb.delete("languageData", selection, null);
        sqdb.close();
        db.close();
        saveTimeStamp();
    }

    /**
     * The call is asynchronous: this returns at once, and the database write happens later inside
     * onResponse.
     */
    final void getLanguageData(final int id) {
        String token = new PrefsUtilsWtContext(context).getStringPreference(Constant.ACCESS_TOKEN);
        UILApplication.getApi()
                .getLanguage(token, id).enqueue(new Callback<LanguageData>() {
            @Override
            public void onResponse(Call<LanguageData> call, Response<LanguageData> response) {
                if (response.isSuccessful()) {
                    // A successful but empty response causes no write and no failure record,
                    // leaving the stored timestamp where it was.
                    if (response.body() != null) {
                        insertUpdateLanguageData(response.body());
                    }
                } else {
                    // expired token: refresh it and retry the request
                    if (response.code() == 401 && !refreshTried) {
                        refreshTried = true;
                        // The retry is started regardless of what the refresh reports, and it
                        // reads the token from preferences afresh.
                        SecDevice.getRefreshToken(new PrefsUtilsWtContext(context), (result, status) -> {
                            getLanguageData(id);
                        });
                    } else {
                        // Other error codes, and a second 401, mark the change as failed.
                        ExecuteUpdate.recordFailed(context, timestamp);
                    }
                }
            }

            @Override
            public void onFailure(Call<LanguageData> call, Throwable t) {
                // A network failure writes nothing and keeps the stored timestamp below this record.
                Log.e("Error Update", "LanguageDataUpdate=>" + t.getMessage());
                ExecuteUpdate.recordFailed(context, timestamp);
            }
        });
    }

    /**
     * Writes one languageData row from the fetched record, choosing INSERT or UPDATE from ACTION.
     */
    final void insertUpdateLanguageData(LanguageData languageData) {

        DataBase db = new DataBase(context);
        SQLiteDatabase sqdb = db.getReadableDatabase();
        StringBuilder valuesString = new StringBuilder();
        int id = languageData.getId();
        String name = languageData.getName();
        String iso_639_1_code = languageData.getIso_639_1_code();
        String iso_639_2_code = languageData.getIso_639_2_code();
        String script_language_id = languageData.getScript_language_id();
        // All four strings are read first and then defaulted to empty text, so a null field is
        // stored as an empty string rather than causing an error.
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
            script_language_id = "";
        }
        // Each escaped value gains surrounding single quotes with inner quotes doubled, so none is
        // quoted again below.
        name = DatabaseUtils.sqlEscapeString(name);
        iso_639_1_code = DatabaseUtils.sqlEscapeString(iso_639_1_code);
        iso_639_2_code = DatabaseUtils.sqlEscapeString(iso_639_2_code);
        script_language_id = DatabaseUtils.sqlEscapeString(script_language_id);
        // Example: id 3, name English, codes en and eng, script_language_id 1 gives
        // ('3','English','en','eng','1').
        valuesString.append("(").append("'").append(id).append("'").append(",").append(name).append(",").append(iso_639_1_code)
                .append(",").append(iso_639_2_code).append(",").append(script_language_id).append(")");
        String query;
        // Any action other than exactly "insert" builds the UPDATE form.
        if (ACTION.equals(ACTION_TYPE_INSERT)) {
            query = String.format("insert into languageData (idLang, name, iso_639_1_code, iso_639_2_code, script_language_id) values%s",
                    valuesString);
        } else {
            // The id goes in unquoted here; if no row has this idLang, the statement changes
            // nothing.
            query = "update languageData"
                    + " set idLang=" + id + ", "
                    + "name=" + name + ", "
                    + "iso_639_1_code=" + iso_639_1_code + ", "
                    + "iso_639_2_code=" + iso_639_2_code + ", "
                    + "script_language_id=" + script_language_id
                    + " where idLang=" + id;
        }
        // An exception here skips the closes and saveTimeStamp, so the timestamp is not advanced.
        sqdb.execSQL(query);
        sqdb.close();
        db.close();
        // Stored only after the write, so the timestamp passes this change only once the row is
        // applied.
        saveTimeStamp();
    }

    private void saveTimeStamp() {
        SharedPreferance sh = new SharedPreferance();
        // The value stored under the shared "timestamp" key comes from
        // ExecuteUpdate.timestampToStore.
        sh.savePreferanceLong("timestamp", ExecuteUpdate.timestampToStore(timestamp), context);
    }

    public void startUpdate() {

        try {

            JSONObject json = new JSONObject(object);
            // getInt throws JSONException on a missing or non-numeric "id"; the catch only logs,
            // so neither the database nor the timestamp changes.
            int id = json.getInt("id");
            switch (ACTION) {
                case ACTION_TYPE_UPDATE:
                    // Insert and update share this fetch; ACTION is checked again when the SQL is
                    // built.
                    getLanguageData(id);
                    break;
                case ACTION_TYPE_INSERT:
                    getLanguageData(id);
                    break;
                case ACTION_TYPE_DELETE:
                    deleteRowinDb(id);
                    break;
            }
        } catch (JSONException e) {
            Log.e("JsonTest", "JsonError ==>" + e.getMessage());
            e.printStackTrace();
        }
    }
}
