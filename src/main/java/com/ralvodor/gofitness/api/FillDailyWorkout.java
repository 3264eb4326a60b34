/*
 * Starts the daily workout download, waits for two completion callbacks, then reports through
 * WantRunAPP whether both succeeded.
 */
package com.ralvodor.gofitness.api;

import android.content.Context;

import com.ralvodor.gofitness.api.callback.FilledDB;
import com.ralvodor.gofitness.api.callback.WantRunAPP;
import com.ralvodor.gofitness.api.service.DailyWorkoutDataService;

public class FillDailyWorkout implements FilledDB {
    /**
     * Once any callback reports false this stays true, so a single failure makes the final result
     * false.
     */
    private boolean fail = false;
    private int countFilled;

    private final Context context;
    private final WantRunAPP wantRunAPP;

    public FillDailyWorkout(Context context, WantRunAPP wantRunAPP) {
        this.context = context;
        this.wantRunAPP = wantRunAPP;

    }

    /**
     * countFilled is never reset, so reusing the instance for a second run cannot report a second
     * result.
     */
    public void executeUpdate() {
        DailyWorkoutDataService dailyWorkoutDataService = new DailyWorkoutDataService(context, this);
        dailyWorkoutDataService.getDaysData();
    }

    @Override
    public void isFilled(boolean result) {
        countFilled++;

        if (!result) {
            fail = true;
        }
        // number 2 means validate api call 2 times correct.
        if (countFilled == 2) {
            // Fires only when the count equals exactly two; fewer callbacks report nothing.
            wantRunAPP.validRun(!fail);
        }
    }
}
