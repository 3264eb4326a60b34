/*
 * Applies one Day change record to the daysData table. startUpdate parses the record's "id" and
 * dispatches on the action: delete removes matching rows at once, while insert and update call
 * getDayData. getDayData fetches the full day through Retrofit and, in its callback, passes it to
 * insertUpdateDayData to build and run an insert or update statement. Each finished delete or
 * write ends in saveTimeStamp, and a failed fetch calls ExecuteUpdate.recordFailed instead. Both
 * use ExecuteUpdate's static failed timestamp, so the stored sync point stays below any failed
 * record in whatever order the callbacks finish.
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
import com.ralvodor.gofitness.fragments.workouts.model.DayData;
import com.ralvodor.gofitness.image.loader.UILApplication;
import com.ralvodor.gofitness.util.PrefsUtilsWtContext;
import com.ralvodor.gofitness.util.SecDevice;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

public class DaysDataUpdate {

    /**
     * Lowercased by ExecuteUpdate and compared with the constants below by case-sensitive
     * equality.
     */
    private final String ACTION;
    private final String object;
    private final long timestamp;

    private final String ACTION_TYPE_UPDATE = "update";
    private final String ACTION_TYPE_INSERT = "insert";
    private final String ACTION_TYPE_DELETE = "delete";
    private int id;
    /**
     * Starts false for each instance and is set before the refresh, so a second 401 on the retry
     * goes to recordFailed instead of refreshing again.
     */
    private boolean tokenRetried;
    final Context context;


    public DaysDataUpdate(Context context, String action, String object, long timestamp) {
        this.context = context;
        this.ACTION = action;
        this.object = object;
        this.timestamp = timestamp;
    }


    /**
     * Runs on the caller's thread, removes every daysData row with this idDay and saves the
     * timestamp even when none matched.
     */
    private void deleteRowinDb(int id) {
        DataBase dataBase = new DataBase(context);
        SQLiteDatabase myDB = dataBase.getReadableDatabase();
        String where = " idDay = '" + id + "'";
        myDB.delete("daysData", where, null);
        myDB.close();
        dataBase.close();
        saveTimeStamp();
    }


    /**
     * On the first 401 the token is refreshed and the same id is retried once, whatever the refresh status. A
     * network failure or another failed answer keeps this record for the next sync.
     */
    final void getDayData(int id) {

        PrefsUtilsWtContext prefsUtils = new PrefsUtilsWtContext(context);
        String token = prefsUtils.getStringPreference(Constant.ACCESS_TOKEN);

        UILApplication.getApi().getDayData(token,id)
                .enqueue(new Callback<DayData>() {
                    @Override
                    public void onResponse(Call<DayData> call, Response<DayData> response) {
                        if (response.isSuccessful()) {


                            // A successful answer with a null body leaves the record unapplied,
                            // with no timestamp saved and no failure recorded.
                            if (response.body() != null) {
                                DayData data = response.body();
                                insertUpdateDayData(data);

                            }

                        }  else {

                            if (response.code()==401 && !tokenRetried) {
                                tokenRetried = true;

                                SecDevice.getRefreshToken(new PrefsUtilsWtContext(context), (newToken, status) -> {
                                    getDayData(id);
                                });



                            } else {
                                ExecuteUpdate.recordFailed(context, timestamp);
                            }

                        }
                    }

                    @Override
                    public void onFailure(Call<DayData> call, Throwable t) {

                        Log.e("Error Update", "DaysDataUpdate=>" + t.getMessage());
                        ExecuteUpdate.recordFailed(context, timestamp);

                    }
                });


    }


    /**
     * Null text fields become empty strings before escaping; idDay, orderW and idWorkout are ints
     * and need no escaping.
     */
    final void insertUpdateDayData(DayData daysDataModel) {

        DataBase dataB = new DataBase(context);
        SQLiteDatabase db = dataB.getReadableDatabase();
        StringBuilder msb = new StringBuilder();

        String sql;

        int idDay = daysDataModel.getId();

        String name = daysDataModel.getName() != null ? daysDataModel.getName() : "";

        String urlImage = daysDataModel.getUrlImage() != null ? daysDataModel.getUrlImage() : "";

        String recommendationBefore = daysDataModel.getRecommendationBefore() != null ? daysDataModel.getRecommendationBefore() : "";

        String recommendationAfter = daysDataModel.getRecommendationAfter() != null ? daysDataModel.getRecommendationAfter() : "";

        int orderW = daysDataModel.getOrder();

        int idWorkout = daysDataModel.getIdWorkout();

        name = DatabaseUtils.sqlEscapeString(name);
        urlImage = DatabaseUtils.sqlEscapeString(urlImage );

        // sqlEscapeString adds the surrounding quotes and doubles inner ones, so Don't becomes
        // 'Don''t' and is appended without extra quotes.
        recommendationBefore = DatabaseUtils.sqlEscapeString(recommendationBefore);
        recommendationAfter = DatabaseUtils.sqlEscapeString(recommendationAfter);

        // Only "insert" builds an INSERT; any other action reaches the UPDATE branch, though
        // startUpdate sends only insert and update here.
        if (ACTION.equals(ACTION_TYPE_INSERT)) {

            // With id 3, name Day 1, empty image and recommendations, order 1 and workout 9, this
            // yields values('3','Day 1','','','','1','9'), in the column order below.
            msb.append("('")
                    .append(idDay)
                    .append("',").append(name)
                    .append(",").append(urlImage)
                    .append(",").append(recommendationBefore)
                    .append(",").append(recommendationAfter)
                    .append(",'").append(orderW)
                    .append("','").append(idWorkout)
                    .append("')");

            sql = String.format("insert into daysData (" +
                    "idDay, " +
                    "name, " +
                    "urlImage, " +
                    "recommendationBefore, " +
                    "recommendationAfter, " +
                    "orderW, " +
                    "idWorkout) values%s", msb);


        } else {

            // Rewrites every column of the row whose idDay matches, setting idDay to its own
            // value. An id with no row changes nothing but still saves the timestamp.
            sql = "update daysData set idDay"

                    + "=" + idDay + ", name"

                    + "=" + name + ", urlImage="
                    + urlImage + ", recommendationBefore="

                    + recommendationBefore + ", recommendationAfter="

                    + recommendationAfter + ", orderW="
                    + orderW + ",idWorkout=" + idWorkout
                    + " where idDay=" + idDay;

        }

        // The timestamp is saved only once execSQL returns, so a statement that throws doesn't
        // advance it.
        db.execSQL(sql);
        db.close();
        dataB.close();

        saveTimeStamp();

    }

    /**
     * Writes the same "timestamp" key as the other handlers, so whichever record finishes last
     * sets it, below the earliest record of the batch that failed.
     */
    private void saveTimeStamp() {
        SharedPreferance sharedPreferance = new SharedPreferance();
        sharedPreferance.savePreferanceLong("timestamp", ExecuteUpdate.timestampToStore(timestamp), context);

    }

    public void startUpdate() {

        try {
            JSONObject oj = new JSONObject(object);

            // A missing or non-numeric "id" throws JSONException; the catch logs it, and the
            // record is neither applied, saved nor marked failed.
            int id = oj.getInt("id");

            // Update and insert share the fetch path, since only "id" is read from the record
            // JSON.
            switch (ACTION) {
                case ACTION_TYPE_UPDATE:
                    getDayData(id);
                    break;
                case ACTION_TYPE_INSERT:
                    getDayData(id);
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
