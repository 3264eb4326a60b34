/*
 * Keeps UI strings per language in a translate table and serves them by key through a static,
 * process-wide cache. getTranslateForLang records the chosen language, clears the cache and
 * fetches that language's strings; only keys that are new or changed against the stored rows are
 * written, by a background task that then clears the cache again, stores a timestamp and reports
 * through FilledDB. When the request fails, offlineVersion keeps existing rows or, for an English
 * code, loads an offline list. getValue reads through the cache, then the database, then the
 * English value.
 */
package com.ralvodor.gofitness.api.service;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.util.LruCache;

import com.ralvodor.gofitness.advanced_class.Constant;
import com.ralvodor.gofitness.advanced_class.DataBase;
import com.ralvodor.gofitness.advanced_class.SharedPreferance;
import com.ralvodor.gofitness.api.callback.FilledDB;
import com.ralvodor.gofitness.api.service.callback.InsertDataResult;
import com.ralvodor.gofitness.fragments.workouts.model.TranslatorData;
import com.ralvodor.gofitness.image.loader.UILApplication;
import com.ralvodor.gofitness.util.PrefsUtilsWtContext;
import com.ralvodor.gofitness.async.AdvancedAsyncTask;
import com.ralvodor.gofitness.util.offline_reader.ModelType;
import com.ralvodor.gofitness.util.offline_reader.ReaderOffline;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TranslatorService {

    private static final String KEY_CURRENT_LANGUAGE = "KEY_CURRENT_LANGUAGE";
    /**
     * Shared by all instances and by the static getValue; entries are keyed by string key only,
     * not by language, so a language change has to evict it. The default LruCache size counts each
     * entry as one, so it holds up to 4000 strings.
     */
    private static final LruCache<String, String> cache = new LruCache<>(4000);

    Context context;
    /**
     * Null when built with the one-argument constructor; each use below checks for that.
     */
    private FilledDB filledDB;

    public TranslatorService(Context context) {
        this.context = context;
    }

    public TranslatorService(Context context, FilledDB filledDB) {
        this.context = context;
        this.filledDB = filledDB;
    }

    public static String getValue(String key) {
        return getValueTranslate(key);
    }

    /**
     * Maps keyValue to value for one language; select * relies on the column order from
     * createTableTranslate (id, keyValue, value, languageCode). LIKE also makes the match
     * case-insensitive for ASCII letters.
     */
    private HashMap<String, String> createMapDB(String languageCode) {
        HashMap<String, String> localMapTranslate = new HashMap<>();
        DataBase db = new DataBase(context);
        SQLiteDatabase writableDatabase = db.getReadableDatabase();
        Cursor cCount = writableDatabase.rawQuery("select * from translate where languageCode like ?",
                new String[]{String.valueOf(languageCode)});
        while (cCount.moveToNext()) {
            localMapTranslate.put(cCount.getString(1), cCount.getString(2));
        }
        cCount.close();
        writableDatabase.close();
        db.close();
        return localMapTranslate;
    }

    /**
     * Later duplicates of a key overwrite earlier ones. Non-null server values also go straight
     * into the shared cache, which getTranslateForLang has just cleared.
     */
    private HashMap<String, String> createMapServer(ArrayList<TranslatorData> translatorDataArrayList) {
        HashMap<String, String> remoteMapTranslate = new HashMap<>();
        for (TranslatorData translatorData : translatorDataArrayList) {
            remoteMapTranslate.put(translatorData.getKey(), translatorData.getValue());
            if (translatorData.getValue() != null) {
                cache.put(translatorData.getKey(), translatorData.getValue());
            }
        }
        return remoteMapTranslate;
    }

    private void createIndexUnique() {
        DataBase db = new DataBase(context);
        SQLiteDatabase writableDatabase = db.getReadableDatabase();
        // Only a database whose version is 1 gets the cleanup; other versions skip both
        // statements.
        int version = writableDatabase.getVersion();

        //fix duplicates
        if (version == 1) {
            // Keeps the lowest rowid per key and language pair. The delete must come before the
            // unique index, whose creation fails while duplicates remain.
            String sql = "DELETE FROM translate WHERE rowid NOT IN (SELECT MIN(rowid) FROM translate GROUP BY keyValue, languageCode);";

            writableDatabase.execSQL(sql);

            String sql1 = "CREATE UNIQUE INDEX IF NOT EXISTS idx_translate_key_lang ON translate( keyValue, languageCode);";
            writableDatabase.execSQL(sql1);
        }

        writableDatabase.close();
        db.close();
    }

    private void createTableTranslate() {
        DataBase db = new DataBase(context);
        SQLiteDatabase writableDatabase = db.getReadableDatabase();
        // The UNIQUE pair lets INSERT OR REPLACE in insertAllTranslate overwrite the row for the
        // same key and language instead of adding one; a table that already existed keeps its own
        // schema, hence the separate index step.
        String sql = "CREATE TABLE IF NOT EXISTS translate (id INTEGER NOT NULL, keyValue TEXT, value TEXT, languageCode TEXT, PRIMARY KEY(id), UNIQUE(keyValue, languageCode));";
        writableDatabase.execSQL(sql);
        writableDatabase.close();
        db.close();

        createIndexUnique();
    }

    private static String getValueTranslate(String key) {
        if (key.isEmpty()) {
            return "";
        }

        // An empty string is cached too, so a key missing from the database keeps returning an
        // empty string until the cache is evicted.
        if (cache.get(key) != null) {
            return cache.get(key);
        }

        String value = "";
        Context context = UILApplication.getContext();
        if (context != null) {
            PrefsUtilsWtContext prefsUtilsWtContext = new PrefsUtilsWtContext(context);
            String currentLanguage = prefsUtilsWtContext.getStringPreferenceProfile(KEY_CURRENT_LANGUAGE, "en");

            DataBase db = new DataBase(context);
            SQLiteDatabase readableDatabase = db.getReadableDatabase();

            Cursor cursor = readableDatabase.rawQuery("SELECT value, languageCode FROM translate WHERE keyValue = ?",
                    new String[]{key});

            // English value is the fallback when the current language has none
            String defValue = "";
            while (cursor.moveToNext()) {
                String languageCode = cursor.getString(1);
                // contains is a substring test: a saved language en-US accepts rows stored under
                // en. With several matching rows the last one read wins.
                if (currentLanguage.contains(languageCode)) {
                    value = cursor.getString(0);
                }
                if (languageCode.equals("en")) {
                    defValue = cursor.getString(0);
                }
            }
            cursor.close();
            readableDatabase.close();
            db.close();

            // Example: a key stored for en and de, with current language fr, yields the en value;
            // with no en row it yields an empty string.
            if (value.isEmpty()) {
                value = defValue;
            }
        }

        if (value != null) {
            cache.put(key, value);
        }

        return value;
    }

    /**
     * Only keys missing locally or with a different value are queued; e.g. local a=1, b=2 and
     * server a=1, b=3, c=4 queue b and c. Keys present only locally stay untouched.
     */
    private void initInsertTranslate(String languageCode, ArrayList<TranslatorData> translatorDataArrayList) {
        HashMap<String, String> localMapTranslate = createMapDB(languageCode);
        HashMap<String, String> remoteMapTranslate = createMapServer(translatorDataArrayList);

        ArrayList<TranslatorData> updateData = new ArrayList<>();
        for (Map.Entry<String, String> entry : remoteMapTranslate.entrySet()) {
            String keyServer = entry.getKey();
            String valueServer = entry.getValue();

            String valueLocal = localMapTranslate.get(keyServer);
            if (valueLocal == null || !valueLocal.equals(valueServer)) {
                updateData.add(new TranslatorData(keyServer, valueServer));
            }
        }

        // Starts even when nothing changed; the empty insert then stores nothing, and the task's
        // onPostExecute still clears the cache, saves the timestamp and reports true.
        new InsertTranslatorService(updateData, languageCode).execute();
    }

    private void saveCurrentLangKey(String langKey) {
        PrefsUtilsWtContext prefsUtilsWtContext = new PrefsUtilsWtContext(context);
        prefsUtilsWtContext.setStringPreferenceProfile(KEY_CURRENT_LANGUAGE, langKey);
    }

    private void saveTimeStamp() {
        // Seconds since the epoch, not milliseconds.
        long timestamp = System.currentTimeMillis() / 1000;
        new SharedPreferance().savePreferanceLong("timestamp", timestamp, context);
    }

    private void saveTimeStampLocal() {
        // Stores a fixed value instead of the current time; when the insert task's onPostExecute
        // runs, saveTimeStamp overwrites it.
        long timestamp = 1684495723;
        new SharedPreferance().savePreferanceLong("timestamp", timestamp, context);
    }

    public boolean checkExistTranslateInDB(String languageCode) {
        DataBase db = new DataBase(context);
        SQLiteDatabase writableDatabase = db.getReadableDatabase();
        Cursor cCount = writableDatabase.rawQuery("select count(*) from translate where languageCode like ?",
                new String[]{String.valueOf(languageCode)});
        int count = 0;
        while (cCount.moveToNext()) {
            count = cCount.getInt(0);
        }
        cCount.close();
        writableDatabase.close();
        db.close();
        return count > 0;
    }

    /**
     * The table must exist before stored rows are diffed, and the language is saved before the
     * cache is cleared so that lookups after the eviction already resolve against the new
     * language.
     */
    public void getTranslateForLang(String languageCode) {
        createTableTranslate();
        saveCurrentLangKey(languageCode);
        cache.evictAll();
        String token = new PrefsUtilsWtContext(context).getStringPreference(Constant.ACCESS_TOKEN);
        Call<ArrayList<TranslatorData>> call = UILApplication.getApi().getTranslatesLang(token, languageCode);

        call.enqueue(new Callback<ArrayList<TranslatorData>>() {
            @Override
            public void onResponse(Call<ArrayList<TranslatorData>> call, Response<ArrayList<TranslatorData>> response) {
                // When response.isSuccessful() is false, or the body is null, the offline path runs.
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        initInsertTranslate(languageCode, response.body());
                    } else {
                        offlineVersion(languageCode);
                    }
                } else {
                    offlineVersion(languageCode);
                }
            }

            @Override
            public void onFailure(Call<ArrayList<TranslatorData>> call, Throwable throwable) {
                offlineVersion(languageCode);
            }
        });
    }

    /**
     * Runs on the caller's thread and creates the table first, so it can be called on its own; the
     * optional callback runs only after the database is closed.
     */
    public void insertAllTranslate(List<TranslatorData> translatorDatas, String languageCode, InsertDataResult insertDataResult) {
        createTableTranslate();
        DataBase db = new DataBase(context);
        SQLiteDatabase writableDatabase = db.getReadableDatabase();

        StringBuilder sb = new StringBuilder();
        try {
            for (TranslatorData data : translatorDatas) {
                if (sb.length() > 0) {
                    sb.append(",");
                }
                sb.append("(");
                // Each row becomes (key,value,language) with every part passed through
                // sqlEscapeString; a null value is stored as an empty string.
                sb.append(DatabaseUtils.sqlEscapeString(data.getKey()));
                sb.append(",");
                sb.append(DatabaseUtils.sqlEscapeString(data.getValue() == null ? "" : data.getValue()));
                sb.append(",");
                sb.append(DatabaseUtils.sqlEscapeString(languageCode));
                sb.append(")");
            }

            String sql = String.format("INSERT OR REPLACE  into translate (keyValue,value,languageCode) values%s", sb);
            writableDatabase.execSQL(sql);
        } catch (Exception e) {
            // fall back to inserting rows one by one
            for (TranslatorData data : translatorDatas) {
                // A single statement is applied whole or not at all, so rows written one by one
                // here are not doubled.
                sb = new StringBuilder();

                sb.append("(");
                sb.append(DatabaseUtils.sqlEscapeString(data.getKey()));
                sb.append(",");
                sb.append(DatabaseUtils.sqlEscapeString(data.getValue() == null ? "" : data.getValue()));
                sb.append(",");
                sb.append(DatabaseUtils.sqlEscapeString(languageCode));
                sb.append(")");

                String sql = String.format("INSERT OR REPLACE  into translate (keyValue,value,languageCode) values%s", sb);
                writableDatabase.execSQL(sql);
            }
        }

        writableDatabase.close();
        db.close();

        if (insertDataResult != null) {
            insertDataResult.success();
        }
    }

    public void offlineVersion(String languageCode) {
        createTableTranslate();
        // Stored rows for the language count as filled, also when an earlier offline load wrote
        // them.
        if (!checkExistTranslateInDB(languageCode)) {
            ArrayList<TranslatorData> listTranslator = ReaderOffline.loadResponse(context, ModelType.TRANSLATOR_DATA);
            // The offline list is only used for codes containing en and is stored under the
            // requested code, e.g. en-GB; any other language without rows reports false.
            if (languageCode.contains("en") && listTranslator != null) {
                saveTimeStampLocal();
                new InsertTranslatorService(listTranslator, languageCode).execute();
            } else {
                if (filledDB != null)
                    filledDB.isFilled(false);
            }
        } else {
            if (filledDB != null)
                filledDB.isFilled(true);
        }
    }

    private class InsertTranslatorService extends AdvancedAsyncTask<Void, Void, Void> {

        private final List<TranslatorData> listTranslator;
        private final String languageCode;


        public InsertTranslatorService(List<TranslatorData> listTranslator, String languageCode) {
            this.listTranslator = listTranslator;
            this.languageCode = languageCode;
        }

        @Override
        protected void onBackgroundError(Exception e) {

        }

        @Override
        protected Void doInBackground(Void params) {
            insertAllTranslate(new ArrayList<>(listTranslator), languageCode, null);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Clears entries cached before the insert, including server values added by
            // createMapServer and empty strings for keys that were missing, so later lookups read
            // the new rows.
            cache.evictAll();
            saveTimeStamp();
            if (filledDB != null)
                filledDB.isFilled(true);
        }
    }
}
