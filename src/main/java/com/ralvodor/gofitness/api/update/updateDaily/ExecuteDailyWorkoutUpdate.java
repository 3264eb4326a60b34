/*
 * Handles the update records for daily workouts. For each record typed "DailyExercise" or "All",
 * it runs CleanDailyWorkout's startClean and saves that record's timestamp under "timestamp", so
 * the last matching record's value is the one left stored. Records of other types are skipped.
 * verified() is called once after the loop, even when nothing matched.
 */
package com.ralvodor.gofitness.api.update.updateDaily;

import android.content.Context;

import com.ralvodor.gofitness.advanced_class.SharedPreferance;
import com.ralvodor.gofitness.api.callback.VerifyDailyUpdate;
import com.ralvodor.gofitness.api.update.Update;
import com.ralvodor.gofitness.api.update.modelUpdate.CleanDailyWorkout;

import java.util.ArrayList;

public class ExecuteDailyWorkoutUpdate {

    private final Context context;
    private final VerifyDailyUpdate verifyDailyUpdate;
    /**
     * Set per matching record just before saveTimeStamp reads it; it stays 0 until a record
     * matches.
     */
    private long timestamp;

    public ExecuteDailyWorkoutUpdate(Context context, VerifyDailyUpdate verifyDailyUpdate) {
        this.context = context;
        this.verifyDailyUpdate = verifyDailyUpdate;
    }

    private void saveTimeStamp() {
        SharedPreferance sharedPreferance =new SharedPreferance();
        sharedPreferance.savePreferanceLong("timestamp",timestamp, context);
    }

    public void start(ArrayList<Update> response){
        for (Update up: response) {
            String updateType = up.get_type();
            if ("DailyExercise".equals(updateType) || "All".equals(updateType)) {
                timestamp = up.getTimestamp();
                new CleanDailyWorkout(context).startClean();
                saveTimeStamp();
            }
        }
        verifyDailyUpdate.verified();
    }
}
