/*
 * Fills the local exerciseData table with the exercise catalogue once, from the remote API or from
 * a bundled offline copy when the call fails or returns no usable body. getExerciseData creates
 * the table, counts its rows and, only if it is empty, enqueues the API call. The resulting list
 * goes to an AsyncTask whose background work runs insertAllExercise. That method tries one
 * multi-row INSERT, falls back to one INSERT per exercise if it throws, then closes the database
 * and reports true through FilledDB. A non-empty table reports true at once, and false is reported
 * only when the offline list is null too.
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
import com.ralvodor.gofitness.fragments.workouts.model.ExerciseData;
import com.ralvodor.gofitness.image.loader.UILApplication;
import com.ralvodor.gofitness.util.PrefsUtilsWtContext;
import com.ralvodor.gofitness.util.offline_reader.ModelType;
import com.ralvodor.gofitness.util.offline_reader.ReaderOffline;

import java.util.ArrayList;

import okhttp3.OkHttpClient;

/**
 * Keeps no rows between calls; each SQLite step opens its own DataBase helper rather than sharing
 * one through a field.
 */
public class ExerciseDataService {

    private final Context context;
    private final FilledDB filledDB;
    private OkHttpClient okHttpClient;

    public ExerciseDataService(Context context, FilledDB filledDB, OkHttpClient okHttpClient) {
        this.context = context;
        this.filledDB = filledDB;
        this.okHttpClient = okHttpClient;
    }

    /**
     * count(*) returns one row even for an empty table, so count ends as the row total. Reading it
     * needs the table, which createTableExercises has made by the time getExerciseData calls this.
     */
    private boolean checkExistExerciseDataInDB() {
        int count = 0;
        DataBase dataBase = new DataBase(context);
        SQLiteDatabase sqLiteDatabase = dataBase.getReadableDatabase();
        Cursor cursor = sqLiteDatabase.rawQuery("select count(*) from exerciseData", null);
        while (cursor.moveToNext()) {
            count = cursor.getInt(0);
        }
        cursor.close();
        sqLiteDatabase.close();
        dataBase.close();
        return (count > 0);
    }

    /**
     * The id column is INTEGER PRIMARY KEY and never listed in inserts, so SQLite numbers rows
     * itself. idExercise keeps the value of ExerciseData.getId, the same value
     * ExerciseDaysDataService stores in its own idExercise column.
     */
    private void createTableExercises() {
        DataBase dataBase = new DataBase(context);
        SQLiteDatabase db = dataBase.getReadableDatabase();
        String createExerciseData = " CREATE TABLE IF NOT EXISTS exerciseData( id INTEGER " +
                " PRIMARY KEY  NOT NULL ,idExercise INTEGER, " +
                "name TEXT, " +
                "description TEXT, " +
                "video TEXT, " +
                "category INTEGER, " +
                "custom BOOLEAN" +
                ")";
        db.execSQL(createExerciseData);
        db.close();
        dataBase.close();
    }

    /**
     * Called only from InsertAllExercise.doInBackground, so the SQL work and the isFilled(true)
     * call happen on the AsyncTask worker thread.
     */
    private void insertAllExercise(ArrayList<ExerciseData> listExerciseData) {
        String name, description, video;
        int categoryId, id;
        boolean custom;
        DataBase dataBase = new DataBase(context);
        SQLiteDatabase db = dataBase.getReadableDatabase();
        StringBuilder insertExerciseData = new StringBuilder();
        // Gathers the images of every exercise for the count logged before the insert; images are
        // not written to exerciseData.
        ArrayList<Object> listExerciseImages = new ArrayList<>();

        try {

            for (ExerciseData exerciseData : listExerciseData) {
                if (insertExerciseData.length() > 0) {
                    insertExerciseData.append(",");
                }
                id = exerciseData.getId();
                name = exerciseData.getName();
                String nameString = name;
                // Null text fields become empty strings, so no column receives SQL NULL from this
                // path.
                if (name == null) {
                    nameString = "";
                }
                description = exerciseData.getDescription();
                String descriptionString = description;
                if (description == null) {
                    descriptionString = "";
                }
                video = exerciseData.getVideo();
                String videoString = video;
                if (video == null) {
                    videoString = "";
                }
                categoryId = exerciseData.getCategory();
                custom = exerciseData.isCustom();

                // Quoted numbers are stored as integers through the column's INTEGER affinity, and
                // custom is appended as Java's true or false. sqlEscapeString wraps text and
                // doubles inner quotes, so exercise 12 in category 4 with description it's and no
                // video gives ('12','Squat','it''s','','4','false').
                insertExerciseData.append("('");
                insertExerciseData.append(id);
                insertExerciseData.append("',");
                insertExerciseData.append(DatabaseUtils.sqlEscapeString(nameString));
                insertExerciseData.append(",");
                insertExerciseData.append(DatabaseUtils.sqlEscapeString(descriptionString));
                insertExerciseData.append(",");
                insertExerciseData.append(DatabaseUtils.sqlEscapeString(videoString));
                insertExerciseData.append(",'");
                insertExerciseData.append(categoryId);
                insertExerciseData.append("','");
                insertExerciseData.append(custom);
                insertExerciseData.append("')");

                if (exerciseData.getImages().size() > 0) {
                    listExerciseImages.addAll(exerciseData.getImages());
                }
            }

            Log.e("ExercisePhotos","ExercisePhotos =>" + listExerciseImages.size());

            // All tuples share one statement, so SQLite inserts every row or none. An empty list
            // leaves nothing after values, the statement fails, and the catch loop inserts
            // nothing.
            db.execSQL(String.format("insert  into exerciseData (idExercise, name, description, " +
                            "video, category, custom ) values%s",
                    insertExerciseData));

        } catch (Exception e) {
            // batch insert failed, insert the rows one by one
            for (ExerciseData exerciseData : listExerciseData) {
                // Repeats the batch loop's null handling so rows inserted one at a time hold the
                // same values.
                id = exerciseData.getId();
                name = exerciseData.getName();
                String nameString = name;
                if (name == null) {
                    nameString = "";
                }
                description = exerciseData.getDescription();
                String descriptionString = description;
                if (description == null) {
                    descriptionString = "";
                }
                video = exerciseData.getVideo();
                String videoString = video;
                if (video == null) {
                    videoString = "";
                }
                categoryId = exerciseData.getCategory();
                custom = exerciseData.isCustom();

                if (exerciseData.getImages().size() > 0) {
                    listExerciseImages.addAll(exerciseData.getImages());
                }

                String sql = String.format("insert  into exerciseData " +
                                "(idExercise, name, description, " +
                                "video, category, custom ) values%s",
                        "('" + id + "'," +
                                DatabaseUtils.sqlEscapeString(nameString) + "," +
                                DatabaseUtils.sqlEscapeString(descriptionString) + "," +
                                DatabaseUtils.sqlEscapeString(videoString) + "," +
                                "'" + categoryId + "'," +
                                "'" + custom + "')");
                // No transaction wraps these statements, so each row is committed as soon as it
                // executes.
                db.execSQL(sql);
            }
        }

        // isFilled(true) follows the close, so the callback is told only after the rows are
        // written.
        db.close();
        dataBase.close();
        filledDB.isFilled(true);
    }

    private class InsertAllExercise extends AsyncTask<Void, Void, Void> {
        private ArrayList<ExerciseData> listExerciseData;

        public InsertAllExercise(ArrayList<ExerciseData> listExerciseData) {
            this.listExerciseData = listExerciseData;
        }

        @Override
        protected Void doInBackground(Void... params) {
            insertAllExercise(listExerciseData);

            return null;
        }

    }

    /**
     * Reads the bundled EXERCISE_DATA copy; a list is inserted in the background like API data,
     * while null ends the fill with isFilled(false).
     */
    private void offlineVersion() {
        ArrayList<ExerciseData> listExerciseData = ReaderOffline.loadResponse(
                context, ModelType.EXERCISE_DATA);
        if (listExerciseData != null) {
            new InsertAllExercise(listExerciseData).execute();
            Log.d("JsonReader", "PARSER   listExerciseData size->" + listExerciseData.size());
        } else {
            filledDB.isFilled(false);
        }
    }

    /**
     * The table is created before the row count because the count query needs it; the stored
     * bearer token is sent only when the table is empty.
     */
    public void getExerciseData() {
        createTableExercises();
        PrefsUtilsWtContext prefsUtils = new PrefsUtilsWtContext(context);
        String bearer = prefsUtils.getStringPreference(Constant.ACCESS_TOKEN);
        if (!checkExistExerciseDataInDB()) {
            Call<ArrayList<ExerciseData>> callGetExercisesData =
                    UILApplication.getApiAdvanced(okHttpClient).getExercisesData(bearer);
            callGetExercisesData.enqueue(new Callback<ArrayList<ExerciseData>>() {
                @Override
                public void onResponse(Call<ArrayList<ExerciseData>> call, Response<ArrayList<ExerciseData>> response) {
                    // Only when isSuccessful() is true and body() is non-null is anything inserted; otherwise
                    // the offline copy is used instead.
                    if (response.isSuccessful()){
                        if (response.body() != null) {
                            new InsertAllExercise(response.body()).execute();
                        } else {
                            offlineVersion();
                        }
                    } else {
                        offlineVersion();
                    }
                    // Logged for every response, after the insert task or the offline fallback has
                    // already been started.
                    Log.e("Response", "Response code exercise=>" + response.code());
                }

                @Override
                public void onFailure(Call<ArrayList<ExerciseData>> call, Throwable t) {
                    Log.e("Error Service", "ExerciseDataService=>" + t.getMessage());
                    // A network failure takes the same offline route as an unsuccessful response.
                    offlineVersion();
                }
            });
        } else {
            filledDB.isFilled(true);
        }
    }
}
