/*
 * Fills the local workoutsData table once, from the server or else from an offline copy, and
 * reports through FilledDB whether it holds data. getWorkouts creates the table and, when rows
 * already exist, reports true without any request. Otherwise the workouts are fetched with the
 * stored access token and written inside the response callback itself, on the thread that delivers
 * it, with no background task. Only when neither source yields a list is false reported.
 */
package com.ralvodor.gofitness.api.service;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.ralvodor.gofitness.advanced_class.Constant;
import com.ralvodor.gofitness.advanced_class.DataBase;
import com.ralvodor.gofitness.api.callback.FilledDB;
import com.ralvodor.gofitness.fragments.workouts.model.WorkoutsData;
import com.ralvodor.gofitness.image.loader.UILApplication;
import com.ralvodor.gofitness.util.PrefsUtilsWtContext;
import com.ralvodor.gofitness.util.offline_reader.ModelType;
import com.ralvodor.gofitness.util.offline_reader.ReaderOffline;

import java.util.ArrayList;

import okhttp3.OkHttpClient;

public class WorkoutsService {

    private final Context context;
    private final FilledDB filledDB;
    private OkHttpClient okHttpClient;

    public WorkoutsService(Context context, FilledDB filledDB, OkHttpClient okHttpClient) {
        this.context = context;
        this.filledDB = filledDB;
        this.okHttpClient = okHttpClient;
    }

    /**
     * Reads the single count(*) row; needs the table, which getWorkouts creates first.
     */
    private boolean checkExistWorkoutsInDB() {
        DataBase db = new DataBase(context);
        SQLiteDatabase writableDatabase = db.getReadableDatabase();
        Cursor cCount = writableDatabase.rawQuery("select count(*) from workoutsData", null);
        int count = 0;
        while (cCount.moveToNext()) {
            count = cCount.getInt(0);
        }

        cCount.close();
        writableDatabase.close();
        db.close();
        return count > 0;
    }

    public void getWorkouts() {
        // Must precede the count, which fails on a missing table.
        createTableWorkouts();

        String token = new PrefsUtilsWtContext(context).getStringPreference(Constant.ACCESS_TOKEN);
        // Stored workouts are never refreshed from the server here; any row at all counts as
        // filled.
        if (!checkExistWorkoutsInDB()) {
            Call<ArrayList<WorkoutsData>> call = UILApplication.getApiAdvanced(okHttpClient).getWorkouts(token);

            call.enqueue(new Callback<ArrayList<WorkoutsData>>() {
                @Override
                public void onResponse(Call<ArrayList<WorkoutsData>> call, Response<ArrayList<WorkoutsData>> response) {

                    // When response.isSuccessful() is false, or the body is null, the offline copy is
                    // used.
                    if (response.isSuccessful()) {
                        if (response.body() != null)
                            insertAllWorkouts(response.body());
                        else
                            offlineVersion();
                    } else {
                        offlineVersion();
                    }
                }

                @Override
                public void onFailure(Call<ArrayList<WorkoutsData>> call, Throwable t) {
                    Log.e("Error Service", "WorkoutsService=>" + t.getMessage());
                    offlineVersion();
                }
            });

        } else {
            filledDB.isFilled(true);
        }
    }

    private void createTableWorkouts() {
        DataBase db = new DataBase(context);
        SQLiteDatabase writableDatabase = db.getReadableDatabase();
        // id is the SQLite row key, filled in automatically since the insert omits it; the server
        // id goes in idWorkout and the sort order in orderW.
        String sql = " CREATE TABLE IF NOT EXISTS workoutsData( " +
                "id INTEGER  PRIMARY KEY  NOT NULL ," +
                "idWorkout INTEGER, " +
                "headTitleWorkout TEXT, " +
                "shortDescription TEXT, " +
                "descritptionWorkout TEXT, " +
                "urlImage TEXT, " +
                "orderW INTEGER, " +
                "level TEXT, " +
                "custom BOOLEAN" +
                ")";

        writableDatabase.execSQL(sql);
        writableDatabase.close();
        db.close();
    }

    /**
     * One multi-row INSERT with no per-row fallback. An empty list skips the INSERT and still
     * reaches isFilled.
     */
    private void insertAllWorkouts(ArrayList<WorkoutsData> listWorkoutDatas) {
        DataBase db = new DataBase(context);
        SQLiteDatabase writableDatabase = db.getReadableDatabase();

        StringBuilder sb = new StringBuilder();
        // Each workout becomes one tuple in column order, e.g.
        // ('12','Title','Short','Long','url','3','beginner','true'), with text fields quoted by
        // sqlEscapeString and null text replaced by an empty string.
        for (WorkoutsData data : listWorkoutDatas) {
            if (sb.length() > 0) {
                sb.append(",");
            }

            int idWorkout = data.getIdWorkout();
            String headTitleWorkout = data.getHeadTitleWorkout() == null ?
                    "" : data.getHeadTitleWorkout();
            String shortDescription = data.getShortDescription() == null ?
                    "" : data.getShortDescription();
            String descritptionWorkout = data.getDescritptionWorkout() == null ?
                    "" : data.getDescritptionWorkout();
            String urlImage = data.getUrlImage() == null ?
                    "" : data.getUrlImage();
            int order = data.getOrder();

            String level = data.getLevel().getName() == null ?
                    "" : data.getLevel().getName();

            // Appended as the word true or false; under the BOOLEAN column's numeric affinity
            // SQLite keeps it as the text 'true' or 'false', not as 1 or 0, so readers must
            // compare against that text.
            boolean custom = data.isCustom();
            // The quoted id and order values are turned back into integers by the INTEGER column
            // affinity.
            sb.append("('").append(idWorkout).append("',")
                    .append(DatabaseUtils.sqlEscapeString(headTitleWorkout)).append(",")
                    .append(DatabaseUtils.sqlEscapeString(shortDescription)).append(",")
                    .append(DatabaseUtils.sqlEscapeString(descritptionWorkout)).append(",")
                    .append(DatabaseUtils.sqlEscapeString(urlImage)).append(",'")
                    .append(order).append("',")
                    .append(DatabaseUtils.sqlEscapeString(level)).append(",'")
                    .append(custom).append("')");

        }

        if (sb.length() > 0) {
            String sql = String.format("insert  into workoutsData (idWorkout, headTitleWorkout, shortDescription, descritptionWorkout, urlImage, orderW, level, custom) values%s", sb);
            writableDatabase.execSQL(sql);
        }
        writableDatabase.close();
        db.close();

        // Called on the thread that ran the insert, which for a server response is the Retrofit
        // callback thread.
        filledDB.isFilled(true);
    }

    private void offlineVersion() {
        // The offline list takes the same synchronous insert path as a server response.
        ArrayList<WorkoutsData> listWorkoutsData = ReaderOffline.loadResponse(context, ModelType.WORKOUTS_DATA);
        if (listWorkoutsData != null) {
            insertAllWorkouts(listWorkoutsData);
            Log.d("JsonReader", "PARSER   listWorkoutsData size->" + listWorkoutsData.size());
        } else {
            filledDB.isFilled(false);
        }
    }
}
