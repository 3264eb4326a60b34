/*
 * Fills two local tables, dailyWorkoutData for workout days and exercDailyWorkData for the
 * exercises of those days, and reports to FilledDB with two isFilled calls, one per table.
 * getDaysData creates both tables and, when dailyWorkoutData is empty, requests the list from the
 * API. An error status, a null body or a failed request switch to the bundled offline data,
 * filtered by the profile's workout days and active workout type. InsertDailyWorkoutData writes
 * the days and then their exercises in the background, setting the two flags its completion
 * callbacks pass on. When dailyWorkoutData already has rows, true is reported twice without a
 * request.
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
import android.util.Log;

import com.ralvodor.gofitness.advanced_class.Constant;
import com.ralvodor.gofitness.advanced_class.DataBase;
import com.ralvodor.gofitness.api.callback.FilledDB;
import com.ralvodor.gofitness.async.AdvancedAsyncTask;
import com.ralvodor.gofitness.fragments.dailyWorkout.model.DailyWorkoutData;
import com.ralvodor.gofitness.fragments.dailyWorkout.model.DailyWorkoutExerciseData;
import com.ralvodor.gofitness.image.loader.UILApplication;
import com.ralvodor.gofitness.util.PrefsUtilsWtContext;
import com.ralvodor.gofitness.util.offline_reader.ModelType;
import com.ralvodor.gofitness.util.offline_reader.ReaderOffline;

import java.util.ArrayList;

public class DailyWorkoutDataService {

    /**
     * Set to true once the day rows are written and read by InsertDailyWorkoutData when reporting.
     * Both flags start false and are only ever set to true, so a second run on the same instance
     * starts from the values left by the first.
     */
    private boolean dailyWorkoutDataFilled = false;
    /**
     * Set to true after the exercise rows are written, or when exercDailyWorkData already had
     * rows.
     */
    private boolean exercDailyWorkDataFilled = false;

    private final Context context;
    private final FilledDB filledDB;

    public DailyWorkoutDataService(Context context, FilledDB filledDB) {
        this.context = context;
        this.filledDB = filledDB;
    }

    private boolean checkExistDailyWorkoutDataInDB() {
        DataBase mDb = new DataBase(context);

        int cursorInt = 0;

        @SuppressLint("Recycle") SQLiteDatabase db = mDb.getReadableDatabase();
        String selectQuery = "select count(*) from dailyWorkoutData";
        Cursor cursor = db.rawQuery(selectQuery, null);
        while (cursor.moveToNext()) {
            cursorInt = cursor.getInt(0);

        }
        cursor.close();
        db.close();
        mDb.close();
        if (cursorInt > 0) {
            return true;
        } else {
            return false;
        }

    }

    /**
     * Same count(*) check as checkExistDailyWorkoutDataInDB, applied to the exercise table.
     */
    private boolean checkExistExerDailyWorkoutInDB() {

        DataBase mDb = new DataBase(context);
        int cursorInt = 0;

        @SuppressLint("Recycle") SQLiteDatabase db = mDb.getReadableDatabase();
        String selectQuery = "select count(*) from exercDailyWorkData";
        Cursor cursor = db.rawQuery(selectQuery, null);
        while (cursor.moveToNext()) {
            cursorInt = cursor.getInt(0);
        }
        cursor.close();
        db.close();
        mDb.close();
        return cursorInt > 0;
    }

    private void compareIfDiffer(ArrayList<DailyWorkoutData> orig, ArrayList<DailyWorkoutData> parser) {
        for (int i = 0; i < orig.size(); i++) {
            DailyWorkoutData origObj = orig.get(i);
            DailyWorkoutData parserObj = parser.get(i);

            Log.d("TestCompare", "item desc orig  -->" + origObj.getIdDay());
            Log.d("TestCompare", "item desc parser-->" + parserObj.getIdDay());

            Log.d("TestCompare", "------------------------------------------------------");

        }
    }

    /**
     * Runs insertDailyWorkoutData in the background, then sends the two flags to filledDB in
     * order, days first and exercises second. onBackgroundError sends them as they stood when the
     * work stopped; if the day insert finished but the exercise insert threw, that is true then
     * false.
     */
    private class InsertDailyWorkoutData extends AdvancedAsyncTask<Void, Void, Void> {

        private ArrayList<DailyWorkoutData> listDayWorkout;


        public InsertDailyWorkoutData(ArrayList<DailyWorkoutData> listDayWorkout) {

            this.listDayWorkout = listDayWorkout;

        }

        @Override
        protected Void doInBackground(Void param) throws Exception {

            insertDailyWorkoutData(listDayWorkout);

            return null;
        }

        @Override
        protected void onPostExecute(Void voids) {
            super.onPostExecute(voids);
            filledDB.isFilled(dailyWorkoutDataFilled);
            filledDB.isFilled(exercDailyWorkDataFilled);
        }

        @Override
        protected void onBackgroundError(Exception e) {
            filledDB.isFilled(dailyWorkoutDataFilled);
            filledDB.isFilled(exercDailyWorkDataFilled);
        }
    }

    private void createTableDailyWorkoutData() {
        DataBase mDb = new DataBase(context);
        @SuppressLint("Recycle") SQLiteDatabase db = mDb.getReadableDatabase();
        // orderW holds the position in the inserted list, assigned in insertDailyWorkoutData
        // rather than taken from the data.
        String createDailyWorkoutData = " CREATE TABLE IF NOT EXISTS dailyWorkoutData( id INTEGER  PRIMARY KEY  NOT NULL,orderW Integer,idDay INTEGER, description TEXT, warmUpDescription TEXT, recommendations TEXT)";

        db.execSQL(createDailyWorkoutData);

        db.close();
        mDb.close();
    }

    private void createTableExerDailyWorkout() {
        DataBase mDb = new DataBase(context);
        @SuppressLint("Recycle") SQLiteDatabase db = mDb.getReadableDatabase();
        String createExercDailyWorkData = " CREATE TABLE IF NOT EXISTS exercDailyWorkData( id INTEGER  PRIMARY KEY  NOT NULL ,idDay INTEGER, sets TEXT, repetitions TEXT, description TEXT, restTime INTEGER, orderE INTEGER, exerciseId INTEGER)";

        db.execSQL(createExercDailyWorkData);

        db.close();
        mDb.close();
    }

    /**
     * Inserts all days in one multi-row statement and gathers every day's exercises into one list
     * for the second table. countOrder numbers the days from 1 in list order, so three days get
     * orderW 1, 2 and 3. Numbers are written as quoted text such as '2', and the INTEGER column
     * affinity stores them as integers.
     */
    private void insertDailyWorkoutData(ArrayList<DailyWorkoutData> listDayWorkout) {

        DataBase mDbNewE = new DataBase(context);

        final SQLiteDatabase dbNewE = mDbNewE.getReadableDatabase();

        StringBuilder multiInsertFull = new StringBuilder();

        ArrayList<DailyWorkoutExerciseData> listExerciseDailyData = new ArrayList<>();
        int countOrder = 1;
        for (DailyWorkoutData dailyWorkoutData : listDayWorkout) {
            if (multiInsertFull.length() > 0) {
                multiInsertFull.append(",");
            }
            int idDay = dailyWorkoutData.getIdDay();
            String description = dailyWorkoutData.getDescription();
            if (description == null) {
                description = "";
            }
            String warmUpDescription = dailyWorkoutData.getWarmUpDescription();
            if (warmUpDescription == null) {
                warmUpDescription = "";
            }
            String recommendations = dailyWorkoutData.getRecommendations();
            if (recommendations == null) {
                recommendations = "";
            }

            // addAll with a null list throws a NullPointerException, which happens here before any
            // day row is inserted.
            listExerciseDailyData.addAll(dailyWorkoutData.getListExercise());

            multiInsertFull.append("('").append(countOrder).append("','").append(idDay).append("',").append(DatabaseUtils.sqlEscapeString(description)).append(",").append(DatabaseUtils.sqlEscapeString(warmUpDescription)).
                    append(",").append(DatabaseUtils.sqlEscapeString(recommendations)).append(")");
            countOrder++;
        }

        // An empty list leaves the statement with no value groups, so execSQL throws before either
        // flag is set.
        dbNewE.execSQL(String.format("insert into dailyWorkoutData (orderW, idDay, description, warmUpDescription, recommendations) values%s",
                multiInsertFull));

        mDbNewE.close();
        dailyWorkoutDataFilled = true;

        Log.e("TestDailyExercise", "listExercise=>" + listExerciseDailyData.size());
        // Exercises are inserted only while exercDailyWorkData is empty. Otherwise the existing
        // rows count as filled and onPostExecute reports them.
        if (!checkExistExerDailyWorkoutInDB()) {
            Log.e("TestDailyExercise", "start Insert");
            insertExerDailyWorkoutInDB(listExerciseDailyData);
        } else {
            exercDailyWorkDataFilled = true;
        }


    }

    /**
     * Builds one multi-row INSERT for all collected exercises; text fields go through
     * sqlEscapeString, which adds their quotes, while idDay, restTime, orderE and exerciseId are
     * quoted by hand, giving groups like ('4','3','12','Slow','60','1','25').
     */
    private void insertExerDailyWorkoutInDB(ArrayList<DailyWorkoutExerciseData> listExerciseDailyData) {

        DataBase mDbDayExerDailyData = new DataBase(context);

        final SQLiteDatabase dbDayExerDailyData = mDbDayExerDailyData.getReadableDatabase();

        StringBuilder multiInsertExer = new StringBuilder();

        for (DailyWorkoutExerciseData dailyWorkoutExerciseData : listExerciseDailyData) {

            Log.e("itemTEst", "item==>" + dailyWorkoutExerciseData.getExerciseId());

            if (multiInsertExer.length() > 0) {
                multiInsertExer.append(",");
            }

            int idDay = dailyWorkoutExerciseData.getIdDay();

            String sets = dailyWorkoutExerciseData.getSets();
            if (sets == null) {
                sets = "";
            }

            String repetitions = dailyWorkoutExerciseData.getRepetitions();
            if (repetitions == null) {
                repetitions = "";
            }
            String exerDesc = dailyWorkoutExerciseData.getDescription();
            if (exerDesc == null) {
                exerDesc = "";
            }
            int restTime = dailyWorkoutExerciseData.getRestTime();
            int orderE = dailyWorkoutExerciseData.getOrder();
            int exerId = dailyWorkoutExerciseData.getExerciseId();

            multiInsertExer.append("('").append(idDay).append("',").append(DatabaseUtils.sqlEscapeString(sets)).append("," +
                    "").append(DatabaseUtils.sqlEscapeString(repetitions)).append(",").append(DatabaseUtils.sqlEscapeString(exerDesc)).append(",'").append(restTime).append("','").append(orderE).append("','").append(exerId).append("')");

        }

        dbDayExerDailyData.execSQL(String.format("insert into exercDailyWorkData (idDay, sets, repetitions, description, restTime, orderE, exerciseId) values%s",
                multiInsertExer));

        mDbDayExerDailyData.close();

        exercDailyWorkDataFilled = true;

    }

    /**
     * Keeps from the offline list only entries whose weekFrequency matches the profile. daysOfWeek
     * must equal the number of digits in the workout_days preference, 3 when it is null, and
     * workoutType must equal active_daily_workout parsed as an int, 1 when it is null. A
     * non-numeric value makes Integer.parseInt throw NumberFormatException. For example
     * workout_days "1,3,5" gives 3 and keeps only entries with daysOfWeek 3.
     */
    private void offlineVersion(Context context) {
        PrefsUtilsWtContext prefsUtils = new PrefsUtilsWtContext(context);
        ArrayList<DailyWorkoutData> listExerciseDaysData = ReaderOffline.loadResponse(context, ModelType.DAILY_WORKOUT_DATA);
        ArrayList<DailyWorkoutData> listExerciseDaysDataCompare = new ArrayList<>();

        String daysPerWeek = prefsUtils.getStringPreferenceProfile("workout_days");
        String dailyWorkout = prefsUtils.getStringPreferenceProfile("active_daily_workout");
        int days = 3;
        if (daysPerWeek != null) {
            days = countDigitsInString(daysPerWeek);
        }
        int workType = 1;
        if (dailyWorkout != null) {
            workType = Integer.parseInt(dailyWorkout);
        }
        if (listExerciseDaysData != null) {
            for (DailyWorkoutData dailyWorkoutData : listExerciseDaysData) {
                if (dailyWorkoutData.getWeekFrequency().daysOfWeek == days) {
                    if (dailyWorkoutData.getWeekFrequency().workoutType == workType) {
                        listExerciseDaysDataCompare.add(dailyWorkoutData);
                    }

                }
            }

            // When no entry matches, nothing is inserted and filledDB reports false for both tables.
            if (listExerciseDaysDataCompare.size() > 0) {
                new InsertDailyWorkoutData(listExerciseDaysDataCompare).execute();

            } else {
                // Two false calls, one per table, mirroring the two calls made after an insert.
                filledDB.isFilled(false);
                filledDB.isFilled(false);
            }
        } else {
            filledDB.isFilled(false);
            filledDB.isFilled(false);
        }

    }

    /**
     * Counts characters for which Character.isDigit is true, so "1,3,5" and "135" both give 3,
     * while "12" counts as 2. offlineVersion calls it only with a non-null value.
     */
    public int countDigitsInString(String str) {
        int digitCount = 0;
        for (int i = 0; i < str.length(); i++) {
            if (Character.isDigit(str.charAt(i))) {
                digitCount++;
            }
        }
        return digitCount;
    }

    public void getDaysData() {

        createTableDailyWorkoutData(); // create the table if it does not exist
        createTableExerDailyWorkout(); // create the table if it does not exist

        String accessToken = new PrefsUtilsWtContext(context).getStringPreference(Constant.ACCESS_TOKEN);

        // Only an empty dailyWorkoutData triggers the request; exercDailyWorkData is not counted
        // here.
        if (!checkExistDailyWorkoutDataInDB()) {

            Call<ArrayList<DailyWorkoutData>> getDailyWorkoutData = UILApplication.getApi().getDailyWorkoutData(accessToken);

            getDailyWorkoutData.enqueue(new Callback() {
                @Override
                public void onResponse(Call call, Response response) {
                    // Inserts only when response.isSuccessful() is true and response.body() is non-null. A null
                    // response.body() falls back to the offline data.
                    if (response.isSuccessful()) {
                        if (response.body() != null) {
                            new InsertDailyWorkoutData((ArrayList<DailyWorkoutData>) response.body()).execute();
                            Log.d("JsonReader", "Original listExerciseDaysData size->" + ((ArrayList<DailyWorkoutData>) response.body()).size());
                        } else {
                            offlineVersion(context);
                        }
                    } else {

                        offlineVersion(context);

                    }

                }

                // A request that never produced a response also switches to the offline data.
                @Override
                public void onFailure(Call call, Throwable t) {
                    Log.e("ErrorService", "DaysDataService 2=>" + t.getMessage());
                    offlineVersion(context);
                }
            });
        } else {
            // Two true calls, one per table, based only on the dailyWorkoutData count.
            filledDB.isFilled(true);
            filledDB.isFilled(true);
        }

    }

}
