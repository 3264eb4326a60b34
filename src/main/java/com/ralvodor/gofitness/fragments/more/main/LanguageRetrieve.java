/*
 * Reads every row of the languageData table into LanguageData objects, giving each a display name
 * derived from its ISO code. A name comes from a fixed map of four codes if present. Otherwise it
 * comes from the platform Locale, named in that language itself, and falls back to the raw code
 * when that is empty. The first letter is uppercased. A database error is logged, and the rows
 * read before it are still returned.
 */
package com.ralvodor.gofitness.fragments.more.main;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.ralvodor.gofitness.advanced_class.DataBase;
import com.ralvodor.gofitness.fragments.workouts.model.LanguageData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

public class LanguageRetrieve {
    private static final String TAG = "LanguageRetrieve";
    private final Context context;

    // Custom display names for specific language codes
    private static final HashMap<String, String> customLanguageMap = new HashMap<>();

    static {
        customLanguageMap.put("zh-Hans", "简体中文");
        customLanguageMap.put("zh-Hant", "繁體中文");
        customLanguageMap.put("ms", "Bahasa Malaysia");
        customLanguageMap.put("fil", "Filipino");
    }

    public LanguageRetrieve(Context context) {
        this.context = context;
    }

    /**
     * Returns "N/A" for null or empty input. getListLanguageData calls this twice per row, once
     * for the stored name and once for the log line.
     */
    private String getLanguageName(String isoCode) {
        if (isoCode == null || isoCode.isEmpty()) {
            return "N/A";
        }

        // First check custom language map
        if (customLanguageMap.containsKey(isoCode)) {
            return capitalizeFirstLetter(customLanguageMap.get(isoCode));
        }

        // Then try to get from Locale
        Locale locale = new Locale(isoCode);
        // Passing the same locale names the language in itself, for example "fr" gives "français",
        // which becomes "Français".
        String displayLanguage = locale.getDisplayLanguage(locale);

        // If the language name is empty, use ISO code as fallback
        if (displayLanguage.isEmpty()) {
            return isoCode;
        }

        return capitalizeFirstLetter(displayLanguage);
    }

    // Helper method to capitalize first letter
    private static String capitalizeFirstLetter(String str) {
        if (str == null || str.isEmpty()) {
            return str;
        }
        // Only the first character changes, uppercased with the default locale.
        return str.substring(0, 1).toUpperCase() + str.substring(1);
    }

    public ArrayList<LanguageData> getListLanguageData() {
        ArrayList<LanguageData> languageDataList = new ArrayList<>();

        // Try-with-resources closes the cursor, the database and the helper in reverse order, even
        // when reading fails.
        try (DataBase dataBase = new DataBase(context);
             SQLiteDatabase db = dataBase.getReadableDatabase();
             Cursor cursor = db.rawQuery("SELECT * FROM languageData", null)) {

            while (cursor.moveToNext()) {
                LanguageData languageData = new LanguageData();
                // Columns are read by position, so this depends on the table's column order.
                // Column 1 is the id, column 3 feeds both the name and the ISO 639-1 code, and
                // columns 0 and 2 are not read.
                languageData.setId(cursor.getInt(1));
                languageData.setName(getLanguageName(cursor.getString(3)));
                languageData.setIso_639_1_code(cursor.getString(3));
                languageData.setIso_639_2_code(cursor.getString(4));
                languageData.setScript_language_id(cursor.getString(5));

                languageDataList.add(languageData);

                // Debug logging
                Log.d(TAG, "isoCode--> " + cursor.getString(3));
                Log.d(TAG, "language--> " + getLanguageName(cursor.getString(3)));
                Log.d(TAG, "===================================");
            }

        } catch (Exception e) {
            // Any failure, such as a missing table, ends the loop early; the rows already added
            // are kept and returned.
            Log.e(TAG, "Database error: " + e.getMessage(), e);
        }

        Log.d(TAG, "Total languages retrieved: " + languageDataList.size());
        return languageDataList;
    }
}
