/*
 * startUpdate reads the integer "id" from the change's JSON and branches on the action string.
 * Delete goes straight to deleteRowinDb. Insert and update instead enqueue an asynchronous API
 * fetch, whose success callback hands the body to insertUpdateExerciseData. Each local write opens
 * a DataBase, runs one statement, closes it and then calls saveTimeStamp, while a failed fetch
 * goes to ExecuteUpdate.recordFailed. An action matching none of the three strings does nothing,
 * and the refresh flag lives per instance, so one instance handles one change.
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
import com.ralvodor.gofitness.fragments.workouts.model.ExerciseData;
import com.ralvodor.gofitness.image.loader.UILApplication;
import com.ralvodor.gofitness.util.PrefsUtilsWtContext;
import com.ralvodor.gofitness.util.SecDevice;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Applies one server change to the local exerciseData table. Insert and update first fetch the
 * full record by id, while delete works only on local data. The shared "timestamp" preference is
 * written after a local write finishes, and kept below a record whose fetch failed.
 */
public class ExerciseDataUpdate {
    final Context context;
    private final String ACTION;
    /**
     * JSON text of the change; startUpdate reads only its integer "id" from it.
     */
    private final String object;
    /**
     * Time of this change, passed to ExecuteUpdate.timestampToStore after a local write and to
     * ExecuteUpdate.recordFailed after a failed fetch.
     */
    private final long timestamp;
    private final String ACTION_TYPE_UPDATE = "update";
    private final String ACTION_TYPE_INSERT = "insert";
    private final String ACTION_TYPE_DELETE = "delete";
    /**
     * Set on the first 401, so a second 401 on this instance is recorded as a failure rather than
     * starting another refresh and retry.
     */
    private boolean tokenRefreshed = false;

    public ExerciseDataUpdate(Context context, String ACTION, String object, long timestamp) {
        this.context = context;
        this.ACTION = ACTION;
        this.object = object;
        this.timestamp = timestamp;
    }

    private void deleteRowinDb(int id) {
        DataBase db = new DataBase(context);
        SQLiteDatabase sqdb = db.getReadableDatabase();
        String selection = " idExercise = '" + id + "'";
        // Every row matching the selection is removed; if none match, nothing is removed, no error
        // arises, and the timestamp is still saved below.
        sqdb.delete("exerciseData", selection, null);
        sqdb.close();
        db.close();
        saveTimeStamp();
    }

    /**
     * Reads the stored access token and enqueues the request; the callbacks run later, so this
     * returns before any row is written.
     */
    final void getExerciseData(final int id) {
        String token = new PrefsUtilsWtContext(context).getStringPreference(Constant.ACCESS_TOKEN);
        UILApplication.getApi()
                .getExerciseData(token, id).enqueue(new Callback<ExerciseData>() {
            @Override
            public void onResponse(Call<ExerciseData> call, Response<ExerciseData> response) {
                if (response.isSuccessful()) {
                    // A successful response with no body writes nothing and calls neither
                    // saveTimeStamp nor recordFailed, so the stored timestamp stays as it was.
                    if (response.body() != null) {
                        insertUpdateExerciseData(response.body());
                    }
                } else {
                    // expired token: refresh it and retry the request once
                    if (response.code() == 401 && !tokenRefreshed) {
                        tokenRefreshed = true;
                        // The retry runs whenever the refresh callback fires, whatever result or
                        // status it reports, and it reads the token from preferences again.
                        SecDevice.getRefreshToken(new PrefsUtilsWtContext(context), (result, status) -> {
                            getExerciseData(id);
                        });
                    } else {
                        // Any other error code, or a second 401 after the one retry, counts as a
                        // failed fetch.
                        ExecuteUpdate.recordFailed(context, timestamp);
                    }
                }
            }

            @Override
            public void onFailure(Call<ExerciseData> call, Throwable t) {
                // A network failure writes nothing and keeps the stored timestamp below this
                // record, so this change is not recorded as applied.
                Log.e("Error Update", "ExerciseDataUpdate=>" + t.getMessage());
                ExecuteUpdate.recordFailed(context, timestamp);
            }
        });
    }

    /**
     * Builds both SQL forms from the fetched record, turning null strings into empty text before
     * escaping them.
     */
    final void insertUpdateExerciseData(ExerciseData exerciseData) {

        DataBase db = new DataBase(context);
        SQLiteDatabase sqdb = db.getReadableDatabase();
        StringBuilder valuesString = new StringBuilder();
        int idExercise = exerciseData.getId();
        String name = exerciseData.getName();
        if (name == null) {
            name = "";
        }
        String description = exerciseData.getDescription();
        if (description == null) {
            description = "";
        }
        String video = exerciseData.getVideo();
        if (video == null) {
            video = "";
        }
        int category = exerciseData.getCategory();
        boolean custom = exerciseData.isCustom();
        // sqlEscapeString wraps a value in single quotes and doubles any inner quote, so Bob's
        // becomes 'Bob''s'; these three values are therefore appended without extra quotes.
        name = DatabaseUtils.sqlEscapeString(name);
        description = DatabaseUtils.sqlEscapeString(description);
        video = DatabaseUtils.sqlEscapeString(video);
        // Example: id 5, name Squat, description Legs, video v1, category 2, custom false gives
        // ('5','Squat','Legs','v1','2','false').
        valuesString.append("(").append("'").append(idExercise).append("'").append(",").append(name).append(",").append(description);
        valuesString.append(",").append(video).append(",").append("'").append(category).append("'").append(",").append("'").append(custom)
                .append("'").append(")");
        String query;
        // Only the exact string "insert" selects INSERT; "update", and any other action that
        // reaches here, takes the UPDATE branch.
        if (ACTION.equals(ACTION_TYPE_INSERT)) {
            query = String.format("insert  into exerciseData (idExercise, name, description, video, category, custom ) values%s",
                    valuesString);
        } else {
            // Here idExercise and category go in unquoted, while custom is stored as the text
            // 'true' or 'false'; a where clause that matches no row changes nothing.
            query = "update exerciseData"
                    + " set idExercise=" + idExercise + ", "
                    + "name=" + name + ", "
                    + "description=" + description + ","
                    + "video=" + video + ", "
                    + "category=" + category + ", "
                    + "custom='" + custom + "' where  idExercise=" + idExercise;
        }
        // execSQL runs the single statement; if it throws, the close calls and saveTimeStamp below
        // are skipped.
        sqdb.execSQL(query);
        sqdb.close();
        db.close();
        // Called only after the statement ran, so the stored timestamp moves past this change only
        // once it has been applied locally.
        saveTimeStamp();
    }

    private void saveTimeStamp() {
        SharedPreferance sh = new SharedPreferance();
        // The stored value comes from ExecuteUpdate.timestampToStore, under the "timestamp" key
        // that every update class here writes.
        sh.savePreferanceLong("timestamp", ExecuteUpdate.timestampToStore(timestamp), context);
    }

    public void startUpdate() {

        try {

            JSONObject json = new JSONObject(object);
            // getInt throws JSONException when "id" is missing or not numeric; the catch below
            // only logs, so nothing is written and neither timestamp path runs.
            int id = json.getInt("id");
            switch (ACTION) {
                case ACTION_TYPE_UPDATE:
                    // Update and insert share the same fetch; ACTION is checked again later to
                    // pick the SQL form.
                    getExerciseData(id);
                    break;
                case ACTION_TYPE_INSERT:
                    getExerciseData(id);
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
