package com.ralvodor.gofitness.api;

import android.content.Context;

import com.ralvodor.gofitness.api.callback.FilledDB;
import com.ralvodor.gofitness.api.callback.WantRunAPP;
import com.ralvodor.gofitness.api.service.home.CategoryDataHomeService;
import com.ralvodor.gofitness.api.service.home.ExtraWorkoutDataHomeService;
import com.ralvodor.gofitness.api.service.home.MainHomeWorkoutService;

/**
 * Counts FilledDB callbacks from the home workout service and reports to wantRunAPP once the
 * fourth arrives.
 */
public class FillDailyHomeWorkout implements FilledDB {
    private boolean fail = false;
    private int countFilled;

    private final Context context;
    private final WantRunAPP wantRunAPP;

    public FillDailyHomeWorkout(Context context, WantRunAPP wantRunAPP) {
        this.context = context;
        this.wantRunAPP = wantRunAPP;

    }

    /**
     * Counting is per instance. A second executeUpdate on the same object pushes countFilled past
     * 4, so no report is made again.
     */
    public void executeUpdate() {
        MainHomeWorkoutService mainHomeWorkoutService = new MainHomeWorkoutService(context, this);
        mainHomeWorkoutService.fillDataHome();
        // The home exercise catalogue (categories, exercises, photos) and the extra plans come from
        // home/categories and home/extra; these fillers never report, so the count of four stays.
        new CategoryDataHomeService(context, this).getCategoryHome();
        new ExtraWorkoutDataHomeService(context, this).getExtraWorkoutHome();
    }

    @Override
    public void isFilled(boolean result) {
        // The check uses ==, so callbacks after the fourth never report again.
        countFilled++;

        if (!result) {
            fail = true;
        }
        // number 4 means validate api call 4 times correct.
        if (countFilled == 4) {
            wantRunAPP.validRun(!fail);
        }
    }
}
