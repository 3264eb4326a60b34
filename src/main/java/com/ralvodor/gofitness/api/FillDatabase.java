/*
 * Downloads the app's data tables one service at a time, starting each request from the completion
 * callback of the one before. startFillDB starts the workouts request. Each isFilled call counts
 * the callback, records any failure, pings the optional ThreadFillDB and uses the type field to
 * launch the next step: categories, days, exercises, photos, exercise days, levels, language, then
 * a local migration. The ninth callback reaches finishToRun, which reports the overall result to
 * ResponseFilled. Download progress is forwarded to the caller's listener until a failure is seen
 * while offline.
 */
package com.ralvodor.gofitness.api;

import android.content.Context;

import com.ralvodor.gofitness.advanced_class.CheckInternetConnection;
import com.ralvodor.gofitness.api.callback.FilledDB;
import com.ralvodor.gofitness.api.callback.ResponseFilled;
import com.ralvodor.gofitness.api.service.CategoryDataService;
import com.ralvodor.gofitness.api.service.DaysDataService;
import com.ralvodor.gofitness.api.service.ExerciseDataService;
import com.ralvodor.gofitness.api.service.ExerciseDaysDataService;
import com.ralvodor.gofitness.api.service.LanguageDataService;
import com.ralvodor.gofitness.api.service.LevelDataService;
import com.ralvodor.gofitness.api.service.MigrateAllData;
import com.ralvodor.gofitness.api.service.PhotoDataService;
import com.ralvodor.gofitness.api.service.WorkoutsService;

import okhttp3.OkHttpClient;

public class FillDatabase implements FilledDB, ProgressResponseBody.ProgressListener {

    private boolean fail = false;
    private int countFilled;
    /**
     * Nine callbacks are expected: workouts, the seven services chained after it, and the
     * migration.
     */
    private final int allTable = 9;

    /**
     * Step labels for the switch in isFilled. The type field names the service to start on the
     * next callback, not the one that just finished.
     */
    private static final int TYPE_CATEGORY_SERVICE = 2;
    private static final int TYPE_DAY_DATA_SERVICE = 3;
    private static final int TYPE_EXERCISE_DATA_SERVICE = 4;
    private static final int TYPE_PHOTO_DATA_SERVICE = 5;
    private static final int TYPE_EXERCISE_DAYS_DATA_SERVICE = 6;
    private static final int TYPE_LEVEL_DATA_SERVICE = 7;
    private static final int TYPE_LANGUAGE_SERVICE = 8;
    private static final int TYPE_MIGRATE = 9;

    private static final int TYPE_FINISH_TO_RUN = 10;


    /**
     * Starts at the category step because the first callback comes from the workouts request made
     * in startFillDB.
     */
    private int type = TYPE_CATEGORY_SERVICE;
    private final ProgressResponseBody.ProgressListener progressListener;
    private final ResponseFilled wantRunDailyWorkout;
    private final CheckInternetConnection internetChecker;
    private ThreadFillDB threadFillDB;
    private final OkHttpClient okHttpClient;
    private boolean networkFailureDetected = false;

    private final Context context;

    public FillDatabase(Context context, ResponseFilled wantRunDailyWorkout, ProgressResponseBody.ProgressListener progressListener) {
        this.context = context;
        this.wantRunDailyWorkout = wantRunDailyWorkout;
        this.progressListener = progressListener;
        this.internetChecker = new CheckInternetConnection(context);
        // Built with this object as its progress listener and handed to each HTTP service in the
        // chain.
        this.okHttpClient =  OkHttpClientInterceptor.createProgressClientAdvanced(context,this);

        // threadFillDB is set only when the result receiver also implements ThreadFillDB;
        // otherwise the pings below are skipped.
        if (wantRunDailyWorkout instanceof ThreadFillDB){
            threadFillDB = (ThreadFillDB) wantRunDailyWorkout;
        }
    }

    /**
     * Acts only when countFilled equals allTable, which in this chain is the ninth callback. A
     * failure while online still runs UpdateDataBase and then reports false.
     */
    public void finishToRun() {


        // number allTable means all table services have been called.
        if (countFilled == allTable) {
            if (fail) {
                if (!internetChecker.isConnectingToInternet()) {
                    wantRunDailyWorkout.filledDbResult(false);
                    return;
                }
            }

            // UpdateDataBase runs before the result is reported. It is skipped only on the
            // offline-failure branch.
            UpdateDataBase updateDataBase = new UpdateDataBase(context);
            updateDataBase.execute();
            wantRunDailyWorkout.filledDbResult(!fail);
        }
    }

    @Override
    public void isFilled(boolean result) {
        countFilled++;

        if (!result) {
            fail = true;
            // Connectivity is checked at the time of each failure. Once networkFailureDetected is
            // set it is never cleared, and it stops progress forwarding for the rest of the run.
            if (!internetChecker.isConnectingToInternet()) {
                networkFailureDetected = true;
            }
        }
        if (threadFillDB!=null) {
            threadFillDB.onServiceCompleted();
        }

        // A failed step does not stop the chain. Example: the workouts callback arrives with type
        // at the category step, so type moves to days and the category request starts; the eighth
        // callback starts the migration and the ninth calls finishToRun.
        switch (type) {
            case TYPE_CATEGORY_SERVICE: {
                type = TYPE_DAY_DATA_SERVICE;
                CategoryDataService dataCategoryService = new CategoryDataService(context, this, okHttpClient);
                dataCategoryService.getCategory();
                break;
            }
            case TYPE_DAY_DATA_SERVICE: {
                type = TYPE_EXERCISE_DATA_SERVICE;
                DaysDataService daysDataService = new DaysDataService(context, this, okHttpClient);
                daysDataService.getDaysData();
                break;
            }
            case TYPE_EXERCISE_DATA_SERVICE: {
                type = TYPE_PHOTO_DATA_SERVICE;
                ExerciseDataService dataService = new ExerciseDataService(context, this, okHttpClient);
                dataService.getExerciseData();
                break;
            }
            case TYPE_PHOTO_DATA_SERVICE: {
                type = TYPE_EXERCISE_DAYS_DATA_SERVICE;
                PhotoDataService photoDataService = new PhotoDataService(context, this, okHttpClient);
                photoDataService.getPhotoData();
                break;
            }
            case TYPE_EXERCISE_DAYS_DATA_SERVICE: {
                type = TYPE_LEVEL_DATA_SERVICE;
                ExerciseDaysDataService exerciseDaysDataService = new ExerciseDaysDataService(context, this, okHttpClient);
                exerciseDaysDataService.getExerciseDaysData();
                break;
            }
            case TYPE_LEVEL_DATA_SERVICE: {
                type = TYPE_LANGUAGE_SERVICE;
                LevelDataService levelDataService = new LevelDataService(context, this, okHttpClient);
                levelDataService.getLevelData();
                break;
            }

            case TYPE_LANGUAGE_SERVICE: {
                type = TYPE_MIGRATE;
                LanguageDataService dataService = new LanguageDataService(context, this, okHttpClient);
                dataService.getLanguage();
                break;
            }

            case TYPE_MIGRATE: {
                type = TYPE_FINISH_TO_RUN;
                MigrateAllData dataService = new MigrateAllData(context, this);
                dataService.execute();
                break;
            }
            // A callback after the ninth lands here again with countFilled above allTable, so
            // finishToRun does nothing.
            case TYPE_FINISH_TO_RUN: {
                finishToRun();
                break;
            }
        }
    }

    public void startFillDB() {
        new WorkoutsService(context, this, okHttpClient).getWorkouts();
    }

    @Override
    public void update(long bytesRead, long contentLength, boolean done) {
        if (progressListener!=null && !networkFailureDetected) {
            progressListener.update(bytesRead, contentLength, done);
        }
        // Every progress tick also pings threadFillDB, even while forwarding is suppressed.
        if (threadFillDB!=null) {
            threadFillDB.onServiceCompleted();
        }
    }
}
