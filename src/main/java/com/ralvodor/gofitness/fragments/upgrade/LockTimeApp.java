/*
 * Keeps a launch timestamp and a session count in profile preferences to decide whether the app
 * may run and whether custom workouts may be created. saveSessionApp counts sessions. Once more
 * than an hour has passed, isValidRunApp restarts the count at 1 and the timestamp at now, which
 * also moves the 30-day window that isValidCreateCustom measures.
 */
package com.ralvodor.gofitness.fragments.upgrade;

import android.content.Context;

import com.ralvodor.gofitness.advanced_class.Constant;
import com.ralvodor.gofitness.util.PrefsUtilsWtContext;

import java.util.Calendar;

public class LockTimeApp {

    private int millisecond = 1000;
    private int minutes = millisecond * 60;
    /**
     * One hour is 3,600,000 ms, and oneMonth is 30 days in ms.
     */
    private int oneHour = minutes * 60;
    private long oneMonth = 2592000000L;

    private PrefsUtilsWtContext prefsUtilsWtContext;

    private String KEY_FIRST_LUNCH = "firstLunchApp";
    private String KEY_COUNT_SESSION = "countSessionApp";

    private Context context;

    public LockTimeApp(Context context) {
        this.context = context;
        prefsUtilsWtContext = new PrefsUtilsWtContext(context);
    }

    public int getSessionCount() {
        int session = prefsUtilsWtContext.getIntegerPreferenceProfile(KEY_COUNT_SESSION, 0);
        if (session == 0) {
            prefsUtilsWtContext.setIntegerPreferenceProfile(KEY_COUNT_SESSION, 0);
        }
        return session;
    }

    public boolean isFirstLunch() {
        // True when exactly one session is counted: after the first saveSessionApp, or right after
        // isValidRunApp resets the count.
        return prefsUtilsWtContext.getIntegerPreferenceProfile(KEY_COUNT_SESSION, 0) == 1;
    }

    public boolean isValidCreateCustom() {
        long currentTime = Calendar.getInstance().getTimeInMillis();
        long firstLunchApp = prefsUtilsWtContext.getLongPreferenceProfile(KEY_FIRST_LUNCH, 0);

        if (firstLunchApp == 0) {
            prefsUtilsWtContext.setLongPreferenceProfile(KEY_FIRST_LUNCH, currentTime);
        }
        // True while less than 30 days have passed since the stored launch time.
        return currentTime - firstLunchApp < oneMonth;
    }

    public boolean isValidRunApp() {
        long currentTime = Calendar.getInstance().getTimeInMillis();
        long firstLunchApp = prefsUtilsWtContext.getLongPreferenceProfile(KEY_FIRST_LUNCH, 0);
        int sessionApp = prefsUtilsWtContext.getIntegerPreferenceProfile(KEY_COUNT_SESSION, 0);

        if (firstLunchApp == 0) {
            prefsUtilsWtContext.setLongPreferenceProfile(KEY_FIRST_LUNCH, currentTime);
        }
        if (sessionApp == 0) {
            prefsUtilsWtContext.setIntegerPreferenceProfile(KEY_COUNT_SESSION, 0);
        }

        // On a first call, firstLunchApp is still 0 here, so the difference is the whole current
        // time and the reset branch below runs.
        long differenceTime = currentTime - firstLunchApp;

        // These two remote-config values block the app whatever the session count.
        if (Constant.minimumFeaturesAndroid == 1
                || Constant.minimumFeaturesAndroid == 4) {
            return false;
        }

        // With fewer than six sessions, a timestamp more than an hour old starts a new window with
        // count 1. For example, count 5 with 2 hours elapsed returns true and resets. Six or more
        // sessions, or exactly one hour elapsed, returns false.
        if (sessionApp < 6 && differenceTime > oneHour) {
            prefsUtilsWtContext.setLongPreferenceProfile(KEY_FIRST_LUNCH, currentTime);
            prefsUtilsWtContext.setIntegerPreferenceProfile(KEY_COUNT_SESSION, 1);
            return true;

        } else if (sessionApp < 6 && differenceTime < oneHour) {
            return true;
        }

        return false;
    }

    public void saveSessionApp() {
        int sessionApp = prefsUtilsWtContext.getIntegerPreferenceProfile(KEY_COUNT_SESSION, 0);
        if (sessionApp == 0) {
            prefsUtilsWtContext.setIntegerPreferenceProfile(KEY_COUNT_SESSION, 0);
        }
        sessionApp = sessionApp + 1;
        prefsUtilsWtContext.setIntegerPreferenceProfile(KEY_COUNT_SESSION, sessionApp);
    }
}
