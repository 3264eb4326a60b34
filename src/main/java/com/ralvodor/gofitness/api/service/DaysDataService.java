/*
 * Keeps the local daysData SQLite table filled with workout day rows, taking them once from the
 * remote API or, when that gives nothing usable, from a bundled offline copy. getDaysData creates
 * the table if needed and counts its rows. A non-empty table is reported to the FilledDB callback
 * as filled straight away, while an empty one starts an asynchronous API call. A successful
 * response with a body, or else the list read by ReaderOffline, goes to an AsyncTask whose
 * background work runs the batch insert and then reports true. The callback receives false only
 * when the offline list is missing as well.
 */
package com.ralvodor.gofitness.api.service;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.util.Log;

import com.ralvodor.gofitness.advanced_class.Constant;
import com.ralvodor.gofitness.advanced_class.DataBase;
import com.ralvodor.gofitness.api.callback.FilledDB;
import com.ralvodor.gofitness.fragments.workouts.model.DayData;
import com.ralvodor.gofitness.image.loader.UILApplication;
import com.ralvodor.gofitness.util.PrefsUtilsWtContext;
import com.ralvodor.gofitness.util.offline_reader.ModelType;
import com.ralvodor.gofitness.util.offline_reader.ReaderOffline;

import java.util.ArrayList;

import okhttp3.OkHttpClient;

/**
 * Keeps no rows between calls; each method that touches SQLite opens its own DataBase helper
 * instead of sharing one through a field.
 */
public class DaysDataService {

    private final Context context;
    /**
     * Told the outcome: true once rows exist or have been inserted, false when neither the API nor
     * the offline copy supplied a list.
     */
    private final FilledDB filledDB;
    private OkHttpClient okHttpClient;

    public DaysDataService(Context context, FilledDB filledDB, OkHttpClient okHttpClient) {
        this.context = context;
        this.filledDB = filledDB;
        this.okHttpClient = okHttpClient;
    }

    /**
     * count(*) always yields exactly one row, so the loop runs once and leaves the table's row
     * total in count. The table must exist by now, which getDaysData ensures by creating it first.
     */
    private boolean checkExistDaysDataInDB() {
        int count = 0;
        DataBase dataBase = new DataBase(context);
        SQLiteDatabase sqLiteDatabase = dataBase.getReadableDatabase();
        Cursor cursor = sqLiteDatabase.rawQuery("select count(*) from daysData", null);
        while (cursor.moveToNext()) {
            count = cursor.getInt(0);
        }
        cursor.close();
        sqLiteDatabase.close();
        dataBase.close();
        return (count > 0);
    }

    /**
     * IF NOT EXISTS leaves an existing table and its rows untouched on later calls. The id column
     * is INTEGER PRIMARY KEY and is left out of every insert, so SQLite numbers rows itself, while
     * idDay keeps the server's id.
     */
    private void createTableDaysData() {
        DataBase dataBase = new DataBase(context);
        SQLiteDatabase db = dataBase.getReadableDatabase();
        String createDays = " CREATE TABLE IF NOT EXISTS daysData( id INTEGER " +
                " PRIMARY KEY  NOT NULL ,idDay INTEGER, " +
                "name TEXT, " +
                "urlImage TEXT, " +
                "recommendationBefore TEXT, " +
                "recommendationAfter TEXT, " +
                "orderW INTEGER, " +
                "idWorkout INTEGER)";
        db.execSQL(createDays);
        db.close();
        dataBase.close();
    }

    /**
     * Tries one multi-row INSERT first and, if that throws, inserts each day with its own
     * statement, then closes the database and reports true. It is called only from
     * InsertDaysData.doInBackground, so the SQL work and the isFilled call run on the AsyncTask
     * worker thread.
     */
    private void insertAllDaysData(ArrayList<DayData> listDaysData) {
        String name, urlImage, recommendationBefore, recommendationAfter;
        int order, id, idWorkout;
        DataBase dataBase = new DataBase(context);
        SQLiteDatabase db = dataBase.getReadableDatabase();
        StringBuilder insertDaysData = new StringBuilder();

        try {
            for (DayData daysData : listDaysData) {
                if (insertDaysData.length() > 0) {
                    insertDaysData.append(",");
                }
                id = daysData.getId();
                name = daysData.getName();
                String nameString = name;
                // Null text fields are stored as empty strings rather than SQL NULL.
                if (name == null) {
                    nameString = "";
                }
                urlImage = daysData.getUrlImage();
                String urlImageString = urlImage;
                if (urlImage == null) {
                    urlImageString = "";
                }
                recommendationBefore = daysData.getRecommendationBefore();
                String recommendationBeforeString = recommendationBefore;
                if (recommendationBefore == null) {
                    recommendationBeforeString = "";
                }
                recommendationAfter = daysData.getRecommendationAfter();
                String recommendationAfterString = recommendationAfter;
                if (recommendationAfter == null) {
                    recommendationAfterString = "";
                }
                order = daysData.getOrder();
                idWorkout = daysData.getIdWorkout();

                // Numbers are written inside quotes, and the INTEGER affinity of idDay, orderW and
                // idWorkout makes SQLite store such text as integers. sqlEscapeString adds the
                // surrounding quotes and doubles inner ones, so day 3 named Day's plan in order 1
                // of workout 7, with no image or tips, becomes ('3','Day''s
                // plan','','','','1','7').
                insertDaysData.append("('");
                insertDaysData.append(id);
                insertDaysData.append("',");
                insertDaysData.append(DatabaseUtils.sqlEscapeString(nameString));
                insertDaysData.append(",");
                insertDaysData.append(DatabaseUtils.sqlEscapeString(urlImageString));
                insertDaysData.append(",");
                insertDaysData.append(DatabaseUtils.sqlEscapeString(recommendationBeforeString));
                insertDaysData.append(",");
                insertDaysData.append(DatabaseUtils.sqlEscapeString(recommendationAfterString));
                insertDaysData.append(",'");
                insertDaysData.append(order);
                insertDaysData.append("','");
                insertDaysData.append(idWorkout);
                insertDaysData.append("')");
            }

            // One statement carries every tuple, so SQLite stores all rows or none. With an empty
            // list nothing follows values and the statement fails; the catch loop then has no
            // rows, and isFilled(true) is still reported.
            db.execSQL(String.format("insert into daysData " +
                            "(idDay, name, urlImage, recommendationBefore, recommendationAfter, orderW, idWorkout) values%s",
                    insertDaysData));
        } catch (Exception e) {
            // batch insert failed, insert the rows one by one
            for (DayData daysData : listDaysData) {
                id = daysData.getId();
                name = daysData.getName();
                String nameString = name;
                if (name == null) {
                    nameString = "";
                }
                urlImage = daysData.getUrlImage();
                String urlImageString = urlImage;
                if (urlImage == null) {
                    urlImageString = "";
                }
                recommendationBefore = daysData.getRecommendationBefore();
                String recommendationBeforeString = recommendationBefore;
                if (recommendationBefore == null) {
                    recommendationBeforeString = "";
                }
                recommendationAfter = daysData.getRecommendationAfter();
                String recommendationAfterString = recommendationAfter;
                if (recommendationAfter == null) {
                    recommendationAfterString = "";
                }
                order = daysData.getOrder();
                idWorkout = daysData.getIdWorkout();

                @SuppressLint("DefaultLocale") String sql = String.format("insert into daysData " +
                                "(idDay, name, urlImage, recommendationBefore, recommendationAfter, orderW, idWorkout) values%s",
                        "('" + id + "'," +
                                DatabaseUtils.sqlEscapeString(nameString) + "," +
                                DatabaseUtils.sqlEscapeString(urlImageString) +"," +
                                DatabaseUtils.sqlEscapeString(recommendationBeforeString) + "," +
                                DatabaseUtils.sqlEscapeString(recommendationAfterString) + "," +
                                "'" + order + "','" + idWorkout + "')");
                db.execSQL(sql);
            }
        }

        // Reached after either insert path; reporting true only after closing means the callback
        // fires once the rows are written.
        db.close();
        dataBase.close();
        filledDB.isFilled(true);
    }

    /**
     * Runs insertAllDaysData off the thread that calls execute, holding the list until
     * doInBackground starts.
     */
    private class InsertDaysData extends AsyncTask<Void, Void, Void> {
        private ArrayList<DayData> listdaysData;

        public InsertDaysData(ArrayList<DayData> listdaysData) {
            this.listdaysData = listdaysData;
        }

        @Override
        protected Void doInBackground(Void... params) {
            insertAllDaysData(listdaysData);

            return null;
        }

    }

    /**
     * Reads the bundled DAY_DATA copy; a list goes to the same background insert as API data, and
     * null ends the fill with isFilled(false).
     */
    private void offlineVersion(){
        ArrayList<DayData> listDayData = ReaderOffline.loadResponse(
                context, ModelType.DAY_DATA);
        if (listDayData != null) {
            new InsertDaysData(listDayData).execute();
            Log.d("JsonReader", "PARSER   listDayData size->" + listDayData.size());
        } else {
            filledDB.isFilled(false);
        }
    }

    /**
     * The table is created before the row count because the count query needs it; the bearer token
     * from preferences is only sent when a fetch is needed.
     */
    public void getDaysData(){
        createTableDaysData();
        PrefsUtilsWtContext prefsUtils = new PrefsUtilsWtContext(context);
        String bearer = prefsUtils.getStringPreference(Constant.ACCESS_TOKEN);
        // Any existing row skips the network altogether, so data is fetched only into an empty
        // table.
        if (!checkExistDaysDataInDB()) {
            Call<ArrayList<DayData>> callGetDaysData = UILApplication.getApiAdvanced(okHttpClient).getDaysData(bearer);
            callGetDaysData.enqueue(new Callback<ArrayList<DayData>>() {
                @Override
                public void onResponse(Call<ArrayList<DayData>> call, Response<ArrayList<DayData>> response) {
                    // Only when isSuccessful() is true and body() is non-null is anything inserted; otherwise
                    // the offline copy is used.
                    if (response.isSuccessful()){
                        if (response.body() != null) {
                            new InsertDaysData(response.body()).execute();
                        } else {
                            offlineVersion();
                        }
                    } else {
                        offlineVersion();
                    }
                }

                @Override
                public void onFailure(Call<ArrayList<DayData>> call, Throwable t) {
                    Log.e("Error Service", "DaysDataService=>" + t.getMessage());
                    // A network failure takes the same offline path as a response where isSuccessful() is
                    // false.
                    offlineVersion();
                }
            });
        } else {
            filledDB.isFilled(true);
        }
    }
}
