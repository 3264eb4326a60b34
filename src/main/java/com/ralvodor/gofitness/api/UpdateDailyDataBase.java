/*
 * Runs the daily workout update on an AsyncTask's background thread. It reads the stored
 * "timestamp" preference and passes it to UpdateDailyWorkoutService, which is built with the
 * VerifyDailyUpdate callback supplied by the caller. onPreExecute and onPostExecute only log on
 * the main thread.
 */
package com.ralvodor.gofitness.api;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.ralvodor.gofitness.advanced_class.SharedPreferance;
import com.ralvodor.gofitness.api.callback.VerifyDailyUpdate;
import com.ralvodor.gofitness.api.update.updateDaily.UpdateDailyWorkoutService;

public class UpdateDailyDataBase extends AsyncTask<Void, Void, Void> {

    private SharedPreferance sh;
    private Context context;
    private VerifyDailyUpdate verifyDailyUpdate;

    public UpdateDailyDataBase(Context context, VerifyDailyUpdate verifyDailyUpdate) {
        this.context = context;
        this.verifyDailyUpdate = verifyDailyUpdate;
        this.sh = new SharedPreferance();
    }


    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        Log.e("StartUpdateServerDaily", "UpdateDailyDataBase Start update DB");
    }

    @Override
    protected Void doInBackground(Void... voids) {
        Log.e("StartUpdateServerDaily", "timestamp==>" + sh.getPreferanceLong(context, "timestamp"));
        UpdateDailyWorkoutService uds = new UpdateDailyWorkoutService(context, verifyDailyUpdate);
        // The task itself returns null, so any outcome has to go through the service and the
        // verifyDailyUpdate it was given.
        uds.getAllUpdate(sh.getPreferanceLong(context, "timestamp"));
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        Log.e("StartUpdateServerDaily", "Stop update DB");
    }

}
