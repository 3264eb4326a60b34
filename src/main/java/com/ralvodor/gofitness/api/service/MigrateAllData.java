/*
 * Runs the local data migrations in order on a background thread: custom exercises, custom photos,
 * the history column, and then the custom category check. It reports to FilledDB on the main
 * thread afterwards. Any exception stops the remaining steps, and the listener then receives
 * false; otherwise it receives true.
 */
package com.ralvodor.gofitness.api.service;

import android.content.Context;
import android.os.AsyncTask;

import com.ralvodor.gofitness.api.callback.FilledDB;

public class MigrateAllData extends AsyncTask<Void, Void, Void> {

    private final Context context;
    private FilledDB filledDB;
    /**
     * Written in doInBackground and read in onPostExecute. Stays false unless a step threw.
     */
    private boolean failed;

    public MigrateAllData(Context context, FilledDB filledDB) {
        this.context = context;
        this.filledDB = filledDB;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        try {
            MigrateCustomExerciseData migrateCustomExerciseData = new MigrateCustomExerciseData(context);
            migrateCustomExerciseData.startMigrate();

            MigrateCustomPhotoData migrateCustomPhotoData = new MigrateCustomPhotoData(context);
            migrateCustomPhotoData.startMigrate();

            MigrateHistoryData migrateHistoryData = new MigrateHistoryData(context);
            migrateHistoryData.startMigrate();

            CreateCustomCategory createCustomCategory = new CreateCustomCategory(context);
            createCustomCategory.checkCustomCategory();
        } catch (Exception e) {
            failed = true;
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        filledDB.isFilled(!failed);
    }
}
