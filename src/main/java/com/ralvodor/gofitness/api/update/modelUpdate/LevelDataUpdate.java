/*
 * startUpdate reads the change's "id" and then either deletes the levelData row at once or
 * enqueues getLevelData to fetch the record. A successful fetch is written by
 * insertUpdateLevelData, and every finished local write ends with saveTimeStamp. A 401 triggers
 * one token refresh and a repeat fetch; any later error goes to ExecuteUpdate.recordFailed.
 * Unknown action strings fall through the switch without effect.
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
import com.ralvodor.gofitness.fragments.workouts.model.LevelData;
import com.ralvodor.gofitness.image.loader.UILApplication;
import com.ralvodor.gofitness.util.PrefsUtilsWtContext;
import com.ralvodor.gofitness.util.SecDevice;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Applies one server change to the local levelData table, keyed by idLevel. Insert and update
 * fetch the record by id, and delete is local. The shared "timestamp" preference is written after
 * a local write, and kept below a record whose fetch failed.
 */
public class LevelDataUpdate {
    final Context context;
    private final String ACTION;
    /**
     * JSON text of the change, from which only "id" is read.
     */
    private final String object;
    private final long timestamp;
    /**
     * Defaults to false and is set on the first 401, limiting each instance to one refresh and
     * retry.
     */
    private boolean refreshTried;
    private final String ACTION_TYPE_UPDATE = "update";
    private final String ACTION_TYPE_INSERT = "insert";
    private final String ACTION_TYPE_DELETE = "delete";

    public LevelDataUpdate(Context context, String ACTION, String object, long timestamp) {
        this.context = context;
        this.ACTION = ACTION;
        this.object = object;
        this.timestamp = timestamp;
    }

    private void deleteRowinDb(int id) {
        DataBase db = new DataBase(context);
        SQLiteDatabase sqdb = db.getReadableDatabase();
        String selection = " idLevel = '" + id + "'";
        // A delete that matches no row raises no error, and saveTimeStamp still runs.
        sqdb.delete("levelData", selection, null);
        sqdb.close();
        db.close();
        saveTimeStamp();
    }

    /**
     * Enqueues the fetch with the stored access token; the row is written later from the callback.
     */
    final void getLevelData(final int id) {
        String token = new PrefsUtilsWtContext(context).getStringPreference(Constant.ACCESS_TOKEN);
        UILApplication.getApi()
                .getLevelData(token, id).enqueue(new Callback<LevelData>() {
            @Override
            public void onResponse(Call<LevelData> call, Response<LevelData> response) {
                if (response.isSuccessful()) {
                    // With an empty body nothing is written and no failure is recorded, so the
                    // timestamp stays unchanged.
                    if (response.body() != null) {
                        insertUpdateLevelData(response.body());
                    }
                } else {
                    // expired token: refresh it and retry the request
                    if (response.code() == 401 && !refreshTried) {
                        refreshTried = true;
                        // The fetch is repeated whatever the refresh result or status is.
                        SecDevice.getRefreshToken(new PrefsUtilsWtContext(context), (result, status) -> {
                            getLevelData(id);
                        });
                    } else {
                        // Non-401 errors, and a 401 after the retry, are recorded as failed for
                        // this timestamp.
                        ExecuteUpdate.recordFailed(context, timestamp);
                    }
                }
            }

            @Override
            public void onFailure(Call<LevelData> call, Throwable t) {
                // A network failure writes nothing and keeps the stored timestamp below this record.
                Log.e("Error Update", "LevelDataUpdate=>" + t.getMessage());
                ExecuteUpdate.recordFailed(context, timestamp);
            }
        });
    }

    /**
     * Builds an INSERT or UPDATE for one levelData row, with null name or description stored as
     * empty text.
     */
    final void insertUpdateLevelData(LevelData levelData) {

        DataBase db = new DataBase(context);
        SQLiteDatabase sqdb = db.getReadableDatabase();
        StringBuilder valuesString = new StringBuilder();
        int id = levelData.getId();
        String name = levelData.getName();
        if (name == null) {
            name = "";
        }
        String description = levelData.getDescription();
        if (description == null) {
            description = "";
        }
        // Escaping adds the enclosing single quotes and doubles inner quotes, so these values are
        // appended as they are.
        name = DatabaseUtils.sqlEscapeString(name);
        description = DatabaseUtils.sqlEscapeString(description);
        // Example: id 2, name Beginner, description Easy gives ('2','Beginner','Easy').
        valuesString.append("(").append("'").append(id).append("'").append(",").append(name).append(",")
                .append(description).append(")");
        String query;
        // Only "insert" builds INSERT; anything else reaching here builds the UPDATE.
        if (ACTION.equals(ACTION_TYPE_INSERT)) {
            query = String.format("insert into levelData (idLevel, name, description) values%s", valuesString);
        } else {
            // An UPDATE whose idLevel matches no row changes nothing and raises no error.
            query = "update levelData"
                    + " set idLevel=" + id + ", "
                    + "name=" + name + ", "
                    + "description=" + description
                    + " where idLevel=" + id;
        }
        // If this throws, the closes and saveTimeStamp are skipped and the timestamp stays where
        // it was.
        sqdb.execSQL(query);
        sqdb.close();
        db.close();
        // Saved after the write so that the stored timestamp moves past this change only once it
        // is applied.
        saveTimeStamp();
    }

    private void saveTimeStamp() {
        SharedPreferance sh = new SharedPreferance();
        // Writes ExecuteUpdate.timestampToStore's result under the "timestamp" key that the other
        // update classes also use.
        sh.savePreferanceLong("timestamp", ExecuteUpdate.timestampToStore(timestamp), context);
    }

    public void startUpdate() {

        try {

            JSONObject json = new JSONObject(object);
            // A missing or non-numeric "id" throws JSONException; it is only logged, so nothing is
            // written.
            int id = json.getInt("id");
            switch (ACTION) {
                case ACTION_TYPE_UPDATE:
                    // Update and insert both fetch first; ACTION picks the SQL once the record
                    // arrives.
                    getLevelData(id);
                    break;
                case ACTION_TYPE_INSERT:
                    getLevelData(id);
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
