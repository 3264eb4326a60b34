/*
 * startUpdate parses the change's "id" and either deletes locally or enqueues a fetch through
 * getExerciseDaysData. A successful fetch passes the body to insertUpdateExerciseDaysData, which
 * writes one row holding three ids (idDay, idExercise and idDayExercise) plus the order and the
 * set and repetition texts. Both write paths close the database and then call saveTimeStamp. Fetch
 * errors end in ExecuteUpdate.recordFailed after at most one token refresh and retry. The refresh
 * flag is per instance, so each change gets its own single retry.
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
import com.ralvodor.gofitness.fragments.workouts.model.ExerciseDaysData;
import com.ralvodor.gofitness.image.loader.UILApplication;
import com.ralvodor.gofitness.util.PrefsUtilsWtContext;
import com.ralvodor.gofitness.util.SecDevice;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Applies one server change to the local exerciseDaysData table, whose rows carry an idDay and an
 * idExercise. Insert and update fetch the record by id, and delete works only locally. The shared
 * "timestamp" preference is written after a local write completes, and kept below a record whose
 * fetch failed.
 */
public class ExerciseDaysDataUpdate {
    final Context context;
    private final String ACTION;
    /**
     * JSON text of the change; only its integer "id" is used.
     */
    private final String object;
    /**
     * Time of this change, passed to timestampToStore after a write or to recordFailed after a
     * failed fetch.
     */
    private final long timestamp;
    /**
     * False by default; set on the first 401, so that instance retries at most once.
     */
    private boolean refreshTried;
    private final String ACTION_TYPE_UPDATE = "update";
    private final String ACTION_TYPE_INSERT = "insert";
    private final String ACTION_TYPE_DELETE = "delete";

    public ExerciseDaysDataUpdate(Context context, String ACTION, String object, long timestamp) {
        this.context = context;
        this.ACTION = ACTION;
        this.object = object;
        this.timestamp = timestamp;
    }

    private void deleteRowinDb(int id) {
        DataBase db = new DataBase(context);
        SQLiteDatabase sqdb = db.getReadableDatabase();
        // idDay holds the entry's own id (JSON "id"; the day is in idDayExercise), so only the
        // single entry with this id is deleted.
        String selection = " idDay = '" + id + "'";
        // The number of deleted rows is not checked, so a missing entry still leads to
        // saveTimeStamp below.
        sqdb.delete("exerciseDaysData", selection, null);
        sqdb.close();
        db.close();
        saveTimeStamp();
    }

    /**
     * Enqueues the request with the token stored in preferences; the result arrives later in the
     * callback, not as a return value.
     */
    final void getExerciseDaysData(final int id) {
        String token = new PrefsUtilsWtContext(context).getStringPreference(Constant.ACCESS_TOKEN);
        UILApplication.getApi()
                .getExerciseDayData(token, id).enqueue(new Callback<ExerciseDaysData>() {
            @Override
            public void onResponse(Call<ExerciseDaysData> call, Response<ExerciseDaysData> response) {
                if (response.isSuccessful()) {
                    // A successful response with an empty body writes nothing and leaves the
                    // timestamp untouched, since neither saveTimeStamp nor recordFailed runs.
                    if (response.body() != null) {
                        insertUpdateExerciseDaysData(response.body());
                    }
                } else {
                    // expired token: refresh it and retry the request
                    if (response.code() == 401 && !refreshTried) {
                        refreshTried = true;
                        // Whatever result and status the refresh reports, the lambda repeats the
                        // fetch, which reads the token again.
                        SecDevice.getRefreshToken(new PrefsUtilsWtContext(context), (result, status) -> {
                            getExerciseDaysData(id);
                        });
                    } else {
                        // Any non-401 error, or a 401 after the one retry, is handed to
                        // recordFailed with this change's timestamp.
                        ExecuteUpdate.recordFailed(context, timestamp);
                    }
                }
            }

            @Override
            public void onFailure(Call<ExerciseDaysData> call, Throwable t) {
                // A network failure writes nothing and keeps the stored timestamp below this record.
                Log.e("ErrorUpdate", "ExerciseDaysDataUpdate=>" + t.getMessage());
                ExecuteUpdate.recordFailed(context, timestamp);
            }
        });
    }

    /**
     * Turns the fetched entry into one INSERT or UPDATE statement, replacing null text fields with
     * empty strings before escaping.
     */
    final void insertUpdateExerciseDaysData(ExerciseDaysData exerciseDaysData) {

        DataBase db = new DataBase(context);
        SQLiteDatabase sqdb = db.getReadableDatabase();
        StringBuilder valuesString = new StringBuilder();
        int idDay = exerciseDaysData.getIdDay();
        // idExercise comes from the nested exercise object, which must be present; if it were
        // null, this call would throw before any SQL ran.
        int idExercise = exerciseDaysData.getExerciseData().getId();
        int order = exerciseDaysData.getOrder();
        String warmUpSet = exerciseDaysData.getWarmUpSets();
        if (warmUpSet == null) {
            warmUpSet = "";
        }
        String warmUpRepetitions = exerciseDaysData.getWarmUpRepetitions();
        if (warmUpRepetitions == null) {
            warmUpRepetitions = "";
        }
        String sets = exerciseDaysData.getSets();
        if (sets == null) {
            sets = "";
        }
        String repetitions = exerciseDaysData.getRepetitions();
        if (repetitions == null) {
            repetitions = "";
        }
        int idDayExercise = exerciseDaysData.getIdDayExercise();
        // The four escaped texts already carry their surrounding single quotes, with inner quotes
        // doubled.
        warmUpSet = DatabaseUtils.sqlEscapeString(warmUpSet);
        warmUpRepetitions = DatabaseUtils.sqlEscapeString(warmUpRepetitions);
        sets = DatabaseUtils.sqlEscapeString(sets);
        repetitions = DatabaseUtils.sqlEscapeString(repetitions);
        // Example: idDay 7, idExercise 5, order 1, warmUpSets 2, warmUpRepetitions 10, sets 3,
        // repetitions 8, idDayExercise 4 gives ('7','5','1','2','10','3','8','4').
        valuesString.append("(")
                .append("'").append(idDay).append("'").append(",")
                .append("'").append(idExercise).append("'").append(",")
                .append("'").append(order).append("'").append(",")
                .append(warmUpSet).append(",").append(warmUpRepetitions).append(",")
                .append(sets).append(",").append(repetitions).append(",")
                .append("'").append(idDayExercise).append("'").append(")");
        String query;
        // Only "insert" produces INSERT; every other action reaching here produces the UPDATE
        // below.
        if (ACTION.equals(ACTION_TYPE_INSERT)) {
            // The order value is written to the column orderW, and the column list must stay in
            // the same order as valuesString.
            query = String.format("insert into exerciseDaysData (idDay , idExercise, orderW, warmUpSets, warmUpRepetitions, sets, repetitions, idDayExercise) values%s",
                    valuesString);
        } else {
            // The where clause is on idDay, the entry's own id, so only this entry receives these
            // values.
            // With no matching row, nothing changes and no error is raised.
            query = "update  exerciseDaysData"
                    + " set idDay=" + idDay + ", "
                    + "idExercise=" + idExercise + ", "
                    + "orderW=" + order + ", "
                    + "warmUpSets=" + warmUpSet + ", "
                    + "warmUpRepetitions=" + warmUpRepetitions + ", "
                    + "sets=" + sets + ", "
                    + "repetitions=" + repetitions + ", "
                    + "idDayExercise=" + idDayExercise
                    + " where idDay=" + idDay;
        }
        // If execSQL throws, the closes and saveTimeStamp are skipped, so the timestamp does not
        // advance.
        sqdb.execSQL(query);
        sqdb.close();
        db.close();
        // Saving only after the statement ran means the stored timestamp passes this change only
        // once its row is written.
        saveTimeStamp();
    }

    private void saveTimeStamp() {
        SharedPreferance sh = new SharedPreferance();
        // The saved value comes from ExecuteUpdate.timestampToStore, under the "timestamp" key
        // shared with the other update classes.
        sh.savePreferanceLong("timestamp", ExecuteUpdate.timestampToStore(timestamp), context);
    }

    public void startUpdate() {

        try {

            JSONObject json = new JSONObject(object);
            // A missing or non-numeric "id" throws JSONException, which is only logged, so nothing
            // is fetched, written or recorded.
            int id = json.getInt("id");
            switch (ACTION) {
                case ACTION_TYPE_UPDATE:
                    // Insert and update run the same fetch; ACTION decides the SQL form only once
                    // the record arrives.
                    getExerciseDaysData(id);
                    break;
                case ACTION_TYPE_INSERT:
                    getExerciseDaysData(id);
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
