package com.ralvodor.gofitness.advanced_class;

import android.content.Context;
import android.content.SharedPreferences;

import com.ralvodor.gofitness.util.PrefsUtilsWtContext;

/**
 * Older preference helper. It stores in the same file as PrefsUtilsWtContext's Profile methods
 * (my_body_go), so a key such as "unit" is one value for both helpers. Missing values read as
 * "", 0 and 0L.
 */
public class SharedPreferance {

    private SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PrefsUtilsWtContext.PREFS_NAME, Context.MODE_PRIVATE);
    }

    public void SalveazaSharedPreferences(String key, String value, Context context) {
        prefs(context).edit().putString(key, value).commit();
    }

    public String GetSharedPreferences(Context context, String key) {
        return prefs(context).getString(key, "");
    }

    public void SalveazaSharedPreferences_int(String key, int value, Context context) {
        prefs(context).edit().putInt(key, value).commit();
    }

    public int GetSharedPreferences_int(Context context, String key) {
        return prefs(context).getInt(key, 0);
    }

    public void savePreferanceLong(String key, long value, Context context) {
        prefs(context).edit().putLong(key, value).commit();
    }

    public long getPreferanceLong(Context context, String key) {
        return prefs(context).getLong(key, 0L);
    }
}
