/*
 * Counts app launches in shared preferences and decides when a rate prompt may appear.
 * appIsLaunched increments the stored count. isValidShowRate compares that count with the count at
 * which it last returned true, so from the second launch on it says yes at most once per launch.
 */
package com.ralvodor.gofitness.rateimplementation;

import android.content.Context;

import com.ralvodor.gofitness.advanced_class.SharedPreferance;

public class RateInit {
    //COUNTER FOR FIRST RATE US
    private static final String LAUNCH_COUNT = "launch_count_beauty";
    private static final String SHOWED_IN_LAUNCHED_COUNT = "is_launched_count";

    Context context;

    public RateInit(Context context) {
        this.context = context;
    }

    public void appIsLaunched(){
        SharedPreferance sharedPreferance = new SharedPreferance();
        int launchCount = sharedPreferance.GetSharedPreferences_int(context, LAUNCH_COUNT);
        int plusOne = launchCount + 1;
        sharedPreferance.SalveazaSharedPreferences_int(LAUNCH_COUNT, plusOne, context);
    }

    public boolean isValidShowRate(){
        SharedPreferance sharedPreferance = new SharedPreferance();
        int launchCount = sharedPreferance.GetSharedPreferences_int(context, LAUNCH_COUNT);
        int SHOW_LAUNCHED_COUNT = sharedPreferance.GetSharedPreferences_int(context, SHOWED_IN_LAUNCHED_COUNT);
        // Example: on the third launch the count is 3 and an earlier stored value is 2, so this
        // stores 3 and returns true. A second call in the same launch sees 3 equal to 3 and
        // returns false.
        if (launchCount > 1 && launchCount != SHOW_LAUNCHED_COUNT) {
            sharedPreferance.SalveazaSharedPreferences_int(SHOWED_IN_LAUNCHED_COUNT,  launchCount,  context);
            return true;
        } else {
            return false;
        }
    }
}
