// Stand-in for the Facebook SDK's AppEventsLogger (logs to Logcat only, sends nothing), not the vendor's code.
package com.facebook.appevents;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import java.math.BigDecimal;
import java.util.Currency;
import java.util.UUID;

public class AppEventsLogger {
    private static final String TAG = "AppEventsLogger";

    private AppEventsLogger() {
    }

    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger();
    }

    /**
     * The id is ignored here. The Facebook SDK keeps it and sends it with later events.
     */
    public static void setUserID(String id) {
    }

    /** A random id made once and kept in this stand-in's own preferences. */
    public static String getAnonymousAppDeviceGUID(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("stub_app_events", Context.MODE_PRIVATE);
        String guid = prefs.getString("anon_guid", null);
        if (guid == null) {
            guid = UUID.randomUUID().toString();
            prefs.edit().putString("anon_guid", guid).apply();
        }
        return guid;
    }

    public void logEvent(String eventName, Bundle parameters) {
        Log.d(TAG, "event " + eventName + " " + parameters);
    }

    public void logEvent(String eventName, double valueToSum, Bundle parameters) {
        Log.d(TAG, "event " + eventName + " value " + valueToSum + " " + parameters);
    }

    public void logPurchase(BigDecimal purchaseAmount, Currency currency, Bundle parameters) {
        Log.d(TAG, "purchase " + purchaseAmount + " " + currency + " " + parameters);
    }

    /**
     * This does nothing here. The Facebook SDK's flush sends the queued events at once.
     */
    public void flush() {
    }
}
