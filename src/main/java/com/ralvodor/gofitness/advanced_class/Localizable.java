/*
 * Resolves string resources by name after applying the user's language to the app resources. The
 * language comes from the "locale" shared preference, falling back to the "langDevice" profile
 * preference and then to the device locale, and is written into both the JVM default Locale and
 * the resources configuration.
 */
package com.ralvodor.gofitness.advanced_class;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.preference.PreferenceManager;
import android.util.Log;

import com.ralvodor.gofitness.util.PrefsUtilsWtContext;

import java.util.Locale;

public class Localizable {


    /**
     * Starts from the device's default language and replaces it with the "langDevice" profile
     * preference whenever that is non-null.
     */
    private static String getLanguageValid(Context context) {
        PrefsUtilsWtContext prefsUtilsWtContext = new PrefsUtilsWtContext(context);

        String language;
        String langUser;
        language = Locale.getDefault().getLanguage();
        langUser = prefsUtilsWtContext.getStringPreferenceProfile("langDevice");
        if (langUser != null) {
            language = langUser;
            Log.e("LangUser", "langUser==>" + language);
        }
        Log.e("LangUser", "lang simple==>" + language);

        return language;
    }

    /**
     * Returns "" when no string resource with that name exists; otherwise it applies the locale
     * first, so getString returns text in the selected language.
     */
    public static String getLocale(Context context, String ID_String) {
        Resources resources = context.getResources();
        int stringId = resources.getIdentifier(ID_String, "string",
                context.getPackageName());
        if (stringId == 0) {
            // no string resource with this name

            return "";
        } else {
            setLocale(context, getLanguageValid(context));
            return resources.getString(stringId);
        }
    }

    /**
     * A stored "locale" preference overrides fallbackLanguage; the chosen locale becomes the JVM
     * default and is pushed into this context's resources.
     */
    public static void setLocale(Context context, String fallbackLanguage) {
        SharedPreferences sharedPreferences = PreferenceManager
                .getDefaultSharedPreferences(context);
        String language = sharedPreferences.getString("locale", fallbackLanguage);
        Locale locale = new Locale(language);
        Locale.setDefault(locale);
        Configuration configuration = new Configuration();
        configuration.locale = locale;
        context.getResources()
                .updateConfiguration(configuration,
                        context.getResources().getDisplayMetrics());
    }

    /**
     * Returns the resource id for "exerciseName" plus the id, for example "exerciseName12" for 12,
     * or 0 when no such string exists.
     */
    public int get_locale_name_Exercise(Context context, int idValue) {
        String ID_String = "exerciseName" + idValue;
        return context.getResources().getIdentifier(ID_String, "string", context.getPackageName());
    }


    /**
     * Unlike getLocale it has no zero check, so a missing name reaches getString(0), which throws
     * Resources.NotFoundException.
     */
    public String get_locale_name_Exercise_string(Context context, int idValue) {
        String ID_String = "exerciseName" + idValue;
        Log.e("Locale", "Locale key==>" + ID_String);
        int stringId = context.getResources().getIdentifier(ID_String, "string",
                context.getPackageName());
        return context.getResources().getString(stringId);
    }
}
