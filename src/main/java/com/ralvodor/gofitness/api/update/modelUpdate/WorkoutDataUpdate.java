/*
 * Applies one change record to the local workoutsData table. startUpdate reads the record's
 * integer "id" from the JSON text. For a delete it removes the row at once. For an insert or
 * update it fetches the workout from the API, and the callback writes it through
 * insertUpdateWorkoutData. After a local write or delete, saveTimeStamp stores the value
 * ExecuteUpdate.timestampToStore derives from the record's timestamp, while a failed fetch passes
 * that timestamp to ExecuteUpdate.recordFailed instead. The fetch is asynchronous, so startUpdate
 * returns before the row is written.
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
import com.ralvodor.gofitness.fragments.workouts.model.WorkoutsData;
import com.ralvodor.gofitness.image.loader.UILApplication;
import com.ralvodor.gofitness.util.PrefsUtilsWtContext;
import com.ralvodor.gofitness.util.SecDevice;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

import org.json.JSONException;
import org.json.JSONObject;

public class WorkoutDataUpdate {

    final Context context;
    /**
     * JSON text of the change record; only its "id" key is read.
     */
    private final String object;
    /**
     * Picks the branch in startUpdate and later the statement type in insertUpdateWorkoutData,
     * where any value other than "insert" produces an update.
     */
    private final String ACTION;
    private final String ACTION_TYPE_UPDATE = "update";
    private final String ACTION_TYPE_INSERT = "insert";
    private final String ACTION_TYPE_DELETE = "delete";
    /**
     * The change record's timestamp, saved after a local change or handed to recordFailed when the
     * fetch fails.
     */
    private final long timestamp;

    public WorkoutDataUpdate(Context context, String ACTION, String object, long timestamp) {
        this.context = context;
        this.ACTION = ACTION;
        this.object = object;
        this.timestamp = timestamp;
    }

    /**
     * Runs synchronously with no network call; id 7 gives the clause idWorkout = '7'. The
     * deleted-row count is ignored, so the timestamp is saved even when no row matched.
     */
    private void deleteRowinDb(int worktoutId) {
        DataBase dataBase = new DataBase(context);
        SQLiteDatabase database = dataBase.getReadableDatabase();
        database.delete("workoutsData",
                " idWorkout = '"+worktoutId+"'" ,
                null);
        database.close();
        dataBase.close();
        saveTimeStamp();
    }

    /**
     * Fetches the workout by id using the stored access token and writes it locally. On 401 it
     * refreshes and, if that succeeds, calls itself again with the same id. If body() is null,
     * nothing is written and no timestamp is saved. Any other failure keeps this record for the
     * next sync.
     */
    final void getWorkoutData(int workoutId) {
        // The token is read from preferences on every call, so the retry after a refresh sends the
        // new one.
        PrefsUtilsWtContext prefsUtilsWtContext= new PrefsUtilsWtContext(context);
        String token = prefsUtilsWtContext.getStringPreference(Constant.ACCESS_TOKEN);
        Call<WorkoutsData> userCall = UILApplication.getApi().getWorkout(token, workoutId);
        userCall.enqueue(new Callback<WorkoutsData>() {
            @Override
            public void onResponse(Call<WorkoutsData> call, Response<WorkoutsData> response) {
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                      insertUpdateWorkoutData(response.body());
                    }
                } else if (response.code() == 401) {
                    // The callback ignores accessToken and retries only when error is 200. The
                    // retry reads the token from preferences again.
                    SecDevice.getRefreshToken(prefsUtilsWtContext, (accessToken, error) -> {
                        if (error == 200) {
                            getWorkoutData(workoutId);
                        } else {
                            ExecuteUpdate.recordFailed(context, timestamp);
                        }
                    });
                } else {
                    // Any other non-success status, such as 404 or 500, marks the record failed
                    // without touching the table.
                    ExecuteUpdate.recordFailed(context, timestamp);
                }
            }

            @Override
            public void onFailure(Call<WorkoutsData> call, Throwable t) {
                Log.e("Error Update", "WorkoutDataUpdate=>"+t.getMessage());
                ExecuteUpdate.recordFailed(context, timestamp);
            }
        });
    }

        /**
         * Null text fields become empty strings before escaping, but getLevel() itself is
         * dereferenced without a check, so the data must carry a level object.
         */
        final void insertUpdateWorkoutData(WorkoutsData data) {
            DataBase dataBase = new DataBase(context);
            SQLiteDatabase database = dataBase.getReadableDatabase();

            StringBuilder stringBuffer = new StringBuilder();

            String sqlQuery;

            int idWorkout = data.getIdWorkout();
            String headTitleWorkout =data.getHeadTitleWorkout();
            if (headTitleWorkout==null) headTitleWorkout="";
            String shortDescription =data.getShortDescription();
            if (shortDescription==null) shortDescription="";
            String descritptionWorkout =data.getDescritptionWorkout();
            if (descritptionWorkout==null) descritptionWorkout="";
            String urlImage =data.getUrlImage();
            if (urlImage==null) urlImage="";
            int order= data.getOrder();
            String level = data.getLevel().getName();
            if (level==null) level="";
            boolean custom =data.isCustom();
            // sqlEscapeString wraps each value in single quotes and doubles embedded ones, so It's
            // becomes 'It''s'; the builders below therefore append these values with no quotes of
            // their own.
            headTitleWorkout= DatabaseUtils.sqlEscapeString(headTitleWorkout);
            shortDescription= DatabaseUtils.sqlEscapeString(shortDescription);
            descritptionWorkout= DatabaseUtils.sqlEscapeString(descritptionWorkout);
            urlImage = DatabaseUtils.sqlEscapeString(urlImage);
            level= DatabaseUtils.sqlEscapeString(level);

            Log.e("TestUpdateWork", "Update Work==>"+descritptionWorkout);

            if (ACTION.equals(ACTION_TYPE_INSERT)) {
                  // For id 5, order 2 and custom false, the values part reads
                  // ('5','Title','Short','Desc','url','2','Beginner','false'), so the id, the
                  // order and the boolean's text are all quoted literals.
                  sqlQuery = String.format("insert into workoutsData " +
                        "(idWorkout, headTitleWorkout, shortDescription," +
                        " descritptionWorkout, urlImage, orderW, level, custom) values%s",
                        stringBuffer
                                .append("('").append(idWorkout).append("',")
                                .append(headTitleWorkout).append(",")
                                .append(shortDescription).append(",")
                                .append(descritptionWorkout).append(",")
                                .append(urlImage).append(",'")
                                .append(order).append("',")
                                .append(level).append(",'")
                                .append(custom)
                                .append("')")
                );
            } else {
                // Matches the row by idWorkout and rewrites every column, the id included. If no
                // row matches, nothing changes and the timestamp is still saved. Numbers are
                // unquoted here, and custom stays quoted text.
                sqlQuery = "update workoutsData" +
                        " set idWorkout=" + idWorkout +
                        " , headTitleWorkout= " + headTitleWorkout +
                        " , shortDescription= " + shortDescription +
                        " , descritptionWorkout= " + descritptionWorkout +
                        " , urlImage= " + urlImage +
                        " , orderW= " + order +
                        " , level= " + level +
                        ", custom='" + custom+ "'" +
                        " where idWorkout= " + idWorkout;
            }
            // The finally block closes the database even if execSQL throws; that exception then
            // skips saveTimeStamp.
            try {
                database.execSQL(sqlQuery);
            } finally {
                database.close();
                dataBase.close();
            }
            saveTimeStamp();
    }

    /**
     * Uses the same "timestamp" key as ExecuteDailyWorkoutUpdate, so whichever writes last wins.
     */
    private void saveTimeStamp() {
        SharedPreferance sharedPreferance =new SharedPreferance();
        sharedPreferance.savePreferanceLong("timestamp", ExecuteUpdate.timestampToStore(timestamp), context);
    }

    /**
     * Verifica se para chamar un altro update (insert, update, delete)
     */
    public void startUpdate() {
        try {
            JSONObject jsonObject = new JSONObject(object);
            int idWorkout = jsonObject.getInt("id");

            // Insert and update both fetch the workout and differ only inside
            // insertUpdateWorkoutData; any other action string does nothing.
            switch (ACTION) {
                case ACTION_TYPE_UPDATE:
                    getWorkoutData(idWorkout);
                    break;
                case ACTION_TYPE_INSERT:
                    getWorkoutData(idWorkout);
                    break;
                case ACTION_TYPE_DELETE:
                    deleteRowinDb(idWorkout);
                    break;
            }
        } catch (JSONException e){
            // A missing "id" or malformed JSON ends here with no write, no saved timestamp and no
            // recordFailed call.
            Log.e("JsonTest", "JsonError ==>"+e.getMessage());
            e.printStackTrace();
        }
    }
}
