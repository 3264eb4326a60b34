/*
 * Stores which exercises belong to each workout day, with their order and set and repetition
 * values, in the local exerciseDaysData table. The table is filled once, from the API or from a
 * bundled offline copy. getExerciseDaysData creates the table, counts its rows and fetches only
 * when it is empty; a usable response body, or otherwise the offline list, is inserted by an
 * AsyncTask. Each row links a day through idDay and an exercise through the id of its nested
 * ExerciseData. FilledDB receives true after the insert finishes, or straight away when rows
 * already exist, and false only when the offline list is missing too.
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
import com.ralvodor.gofitness.fragments.workouts.model.ExerciseDaysData;
import com.ralvodor.gofitness.image.loader.UILApplication;
import com.ralvodor.gofitness.util.PrefsUtilsWtContext;
import com.ralvodor.gofitness.util.offline_reader.ModelType;
import com.ralvodor.gofitness.util.offline_reader.ReaderOffline;

import java.util.ArrayList;

import okhttp3.OkHttpClient;

/**
 * Keeps no rows between calls; each SQLite step opens and closes its own DataBase helper.
 */
public class ExerciseDaysDataService {

    private final Context context;
    /**
     * Told true once rows exist or have been inserted, false when neither source produced a list.
     */
    private final FilledDB filledDB;
    private OkHttpClient okHttpClient;

    public ExerciseDaysDataService(Context context, FilledDB filledDB, OkHttpClient okHttpClient) {
        this.context = context;
        this.filledDB = filledDB;
        this.okHttpClient = okHttpClient;
    }

    /**
     * count(*) always yields one row, so the loop reads it once and count holds the table's total.
     * The table must already exist, which getExerciseDaysData ensures by creating it first.
     */
    private boolean checkExistExerciseDaysDataInDB() {
        int count = 0;
        DataBase dataBase = new DataBase(context);
        SQLiteDatabase sqLiteDatabase = dataBase.getReadableDatabase();
        Cursor cursor = sqLiteDatabase.rawQuery("select count(*) from exerciseDaysData", null);
        while (cursor.moveToNext()) {
            count = cursor.getInt(0);
        }
        cursor.close();
        sqLiteDatabase.close();
        dataBase.close();
        return (count > 0);
    }

    /**
     * IF NOT EXISTS keeps an existing table and its rows. The INTEGER PRIMARY KEY id is never
     * inserted explicitly, so SQLite assigns it. The warm-up, set and repetition values are TEXT
     * and are stored as received.
     */
    private void createTableExerciseDaysData() {
        DataBase dataBase = new DataBase(context);
        SQLiteDatabase db = dataBase.getReadableDatabase();
        String createExerciseDaysData = " CREATE TABLE IF NOT EXISTS exerciseDaysData( id INTEGER " +
                " PRIMARY KEY  NOT NULL ," +
                "idDay INTEGER, " +
                "idExercise INTEGER, " +
                "orderW INTEGER, " +
                "warmUpSets TEXT," +
                "warmUpRepetitions TEXT, " +
                "sets TEXT," +
                "repetitions TEXT, " +
                "idDayExercise INTEGER)";
        db.execSQL(createExerciseDaysData);
        db.close();
        dataBase.close();
    }

    /**
     * Tries one multi-row INSERT and, if it throws, inserts each entry separately, then closes the
     * database and reports true. It runs only inside InsertExerciseDaysData.doInBackground, so
     * both the SQL and the isFilled call happen on the AsyncTask worker thread.
     */
    private void insertAllExerciseDaysData(ArrayList<ExerciseDaysData> listExerciseDaysData) {
        String warmUpSets, warmUpRepetitions, sets, repetitions;
        int idDay, idExercise, order, idDayExercise;
        DataBase dataBase = new DataBase(context);
        SQLiteDatabase db = dataBase.getReadableDatabase();
        StringBuilder exerciseDaysData = new StringBuilder();

        try {
            for (ExerciseDaysData exerciseDaysDataModel : listExerciseDaysData) {
                if (exerciseDaysData.length() > 0) {
                    exerciseDaysData.append(",");
                }

                idDay = exerciseDaysDataModel.getIdDay();

                // The exercise id comes from the nested ExerciseData, the same getId value that
                // ExerciseDataService stores as exerciseData.idExercise, so the two tables match
                // on that column. getExerciseData() must return an object here.
                idExercise = exerciseDaysDataModel.getExerciseData().getId();

                order = exerciseDaysDataModel.getOrder();

                warmUpSets = exerciseDaysDataModel.getWarmUpSets();
                String warmUpSetsString = warmUpSets;
                // Null text values are stored as empty strings rather than SQL NULL.
                if (warmUpSets == null) {
                    warmUpSetsString = "";
                }

                warmUpRepetitions = exerciseDaysDataModel.getWarmUpRepetitions();
                String warmUpRepetitionsString = warmUpRepetitions;
                if (warmUpRepetitions == null) {
                    warmUpRepetitionsString = "";
                }

                sets = exerciseDaysDataModel.getSets();
                String setsString = sets;
                if (sets == null) {
                    setsString = "";
                }

                repetitions = exerciseDaysDataModel.getRepetitions();
                String repetitionsString = repetitions;
                if (repetitions == null) {
                    repetitionsString = "";
                }

                idDayExercise = exerciseDaysDataModel.getIdDayExercise();

                // Numeric fields are quoted and converted back to integers by SQLite's INTEGER
                // affinity, and text goes through sqlEscapeString, which adds quotes and doubles
                // inner ones. Day 2, exercise 12, order 1, one warm-up set of 10, three sets of 8
                // and idDayExercise 40 give ('2','12','1','1','10','3','8','40').
                exerciseDaysData.append("('");
                exerciseDaysData.append(idDay);
                exerciseDaysData.append("','");
                exerciseDaysData.append(idExercise);
                exerciseDaysData.append("','");
                exerciseDaysData.append(order);
                exerciseDaysData.append("',");
                exerciseDaysData.append(DatabaseUtils.sqlEscapeString(warmUpSetsString));
                exerciseDaysData.append(",");
                exerciseDaysData.append(DatabaseUtils.sqlEscapeString(warmUpRepetitionsString));
                exerciseDaysData.append(",");
                exerciseDaysData.append(DatabaseUtils.sqlEscapeString(setsString));
                exerciseDaysData.append(",");
                exerciseDaysData.append(DatabaseUtils.sqlEscapeString(repetitionsString));
                exerciseDaysData.append(",'");
                exerciseDaysData.append(idDayExercise);
                exerciseDaysData.append("')");
            }

            // Every tuple sits in one statement, so SQLite stores all rows or none. With an empty
            // list nothing follows values, the statement fails, and the catch loop has nothing to
            // insert.
            db.execSQL(String.format("insert into exerciseDaysData " +
                            "(idDay , idExercise, orderW, warmUpSets, warmUpRepetitions, sets, " +
                            "repetitions, idDayExercise) values%s",
                    exerciseDaysData));
        } catch (Exception e) {
            // batch insert failed, insert the rows one by one
            for (ExerciseDaysData exerciseDaysDataModel : listExerciseDaysData) {
                // Rebuilds each row with the batch loop's null handling, so one-by-one inserts
                // hold identical values.
                idDay = exerciseDaysDataModel.getIdDay();

                idExercise = exerciseDaysDataModel.getExerciseData().getId();

                order = exerciseDaysDataModel.getOrder();

                warmUpSets = exerciseDaysDataModel.getWarmUpSets();
                String warmUpSetsString = warmUpSets;
                if (warmUpSets == null) {
                    warmUpSetsString = "";
                }

                warmUpRepetitions = exerciseDaysDataModel.getWarmUpRepetitions();
                String warmUpRepetitionsString = warmUpRepetitions;
                if (warmUpRepetitions == null) {
                    warmUpRepetitionsString = "";
                }

                sets = exerciseDaysDataModel.getSets();
                String setsString = sets;
                if (sets == null) {
                    setsString = "";
                }

                repetitions = exerciseDaysDataModel.getRepetitions();
                String repetitionsString = repetitions;
                if (repetitions == null) {
                    repetitionsString = "";
                }

                idDayExercise = exerciseDaysDataModel.getIdDayExercise();

                String sql = String.format("insert into exerciseDaysData " +
                                "(idDay , idExercise, orderW, warmUpSets, warmUpRepetitions, sets, " +
                                "repetitions, idDayExercise) values%s",
                        "('" + idDay + "','" + idExercise + "','" + order + "'," +
                                DatabaseUtils.sqlEscapeString(warmUpSetsString) + "," +
                                DatabaseUtils.sqlEscapeString(warmUpRepetitionsString) + "," +
                                DatabaseUtils.sqlEscapeString(setsString) + "," +
                                DatabaseUtils.sqlEscapeString(repetitionsString) + "," +
                                "'" + idDayExercise + "')");
                // No transaction wraps these statements, so each row is committed when it
                // executes.
                db.execSQL(sql);
            }
        }

        // Closing before isFilled(true) means the callback is told only once every row is written.
        db.close();
        dataBase.close();
        filledDB.isFilled(true);
    }

    /**
     * Runs insertAllExerciseDaysData off the thread that calls execute, holding the list until
     * doInBackground starts.
     */
    private class InsertExerciseDaysData extends AsyncTask<Void, Void, Void> {
        private ArrayList<ExerciseDaysData> listExerciseDaysData;

        public InsertExerciseDaysData(ArrayList<ExerciseDaysData> listExerciseDaysData) {
            this.listExerciseDaysData = listExerciseDaysData;
        }

        @Override
        protected Void doInBackground(Void... params) {
            insertAllExerciseDaysData(listExerciseDaysData);

            return null;
        }
    }

    /**
     * Reads the bundled EXERCISE_DAYS_DATA copy; a list takes the same background insert as API
     * data, and null ends the fill with isFilled(false).
     */
    private void offlineVersion(){
        ArrayList<ExerciseDaysData> listExerciseDaysData  =
                ReaderOffline.loadResponse(context,
                        ModelType.EXERCISE_DAYS_DATA);
        if (listExerciseDaysData != null) {
            new InsertExerciseDaysData(listExerciseDaysData).execute();
            Log.d("JsonReader", "PARSER   listExerciseDaysData size->" + listExerciseDaysData.size());
        } else {
            filledDB.isFilled(false);
        }
    }

    /**
     * The table is created before the row count because the count query needs it; the bearer token
     * from preferences is only sent when a fetch is needed.
     */
    public void getExerciseDaysData() {
        createTableExerciseDaysData();
        PrefsUtilsWtContext prefsUtils = new PrefsUtilsWtContext(context);
        String bearer = prefsUtils.getStringPreference(Constant.ACCESS_TOKEN);
        // Any existing row skips the network altogether, so entries are fetched only into an empty
        // table.
        if (!checkExistExerciseDaysDataInDB()) {
            Call<ArrayList<ExerciseDaysData>> callGetExerciseDayData =
                    UILApplication.getApiAdvanced(okHttpClient).getExerciseDayData(bearer);
            callGetExerciseDayData.enqueue(new Callback<ArrayList<ExerciseDaysData>>() {
                @Override
                public void onResponse(Call<ArrayList<ExerciseDaysData>> call,
                                       Response<ArrayList<ExerciseDaysData>> response) {
                    // Only when isSuccessful() is true and body() is non-null is anything inserted; otherwise
                    // the offline copy is loaded.
                    if (response.isSuccessful()){
                        if (response.body() != null) {
                            new InsertExerciseDaysData(response.body()).execute();
                        } else {
                            offlineVersion();
                        }
                    } else {
                        offlineVersion();
                    }
                }

                @Override
                public void onFailure(Call<ArrayList<ExerciseDaysData>> call, Throwable t) {
                    // A network failure falls back to the offline copy, the same as a response
                    // where isSuccessful() is false.
                    offlineVersion();
                }
            });
        } else {
            filledDB.isFilled(true);
        }
    }
}
