/*
 * Keeps the local translate table in step with server changes and fetches single translated
 * strings for display. startUpdate turns a JSON change (a key plus a numeric language id) into an
 * ISO 639-1 code through the local languageData table. Only when translations in that code already
 * exist does it fetch the value from the API and write it, or delete the key. startUpdateQuick
 * writes the value carried in the JSON itself, with no network call. Writes and deletes save the
 * shared timestamp preference, and failed fetches report the timestamp to
 * ExecuteUpdate.recordFailed. getTranslateForOne only reads from the API and answers through a
 * callback, without touching the database.
 */
package com.ralvodor.gofitness.api.update.modelUpdate;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.ralvodor.gofitness.advanced_class.Constant;
import com.ralvodor.gofitness.advanced_class.DataBase;
import com.ralvodor.gofitness.advanced_class.SharedPreferance;
import com.ralvodor.gofitness.api.update.ExecuteUpdate;
import com.ralvodor.gofitness.fragments.workouts.model.LanguageData;
import com.ralvodor.gofitness.fragments.workouts.model.TranslatorData;
import com.ralvodor.gofitness.image.loader.UILApplication;
import com.ralvodor.gofitness.util.PrefsUtilsWtContext;
import com.ralvodor.gofitness.util.SecDevice;
import com.ralvodor.gofitness.util.SuccessOneTranslate;
import com.ralvodor.gofitness.util.SuccessToken;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class TranslatorDataUpdate {
    final Context context;
    private final PrefsUtilsWtContext prefsUtilsWtContext;

    private String action;
    private String object;
    private long timestamp;

    private static final String ACTION_TYPE_UPDATE = "update";
    private static final String ACTION_TYPE_INSERT = "insert";
    private static final String ACTION_TYPE_DELETE = "delete";

    /**
     * Full constructor for applying one change: action and object feed startUpdate or
     * startUpdateQuick, and timestamp is the value that gets saved or reported as failed.
     */
    public TranslatorDataUpdate(Context context, String ACTION, String object, long timestamp) {
        this.context = context;
        this.action = ACTION;
        this.object = object;
        this.timestamp = timestamp;
        this.prefsUtilsWtContext = new PrefsUtilsWtContext(context);
    }

    /**
     * Leaves action and object null and timestamp at zero, so it suits only calls that read none
     * of them, such as getTranslateForOne and the language helpers.
     */
    public TranslatorDataUpdate(Context context) {
        this.context = context;
        this.prefsUtilsWtContext = new PrefsUtilsWtContext(context);
    }

    /**
     * Counts rows with that language code. LIKE matches ASCII letters regardless of case and
     * treats % and _ in langCode as wildcards. count(*) returns exactly one row, so an empty table
     * gives 0 and the method returns false.
     */
    private boolean checkIsExistLang(String langCode) {
        int countRow = 0;
        DataBase dataBase = new DataBase(context);
        SQLiteDatabase db = dataBase.getReadableDatabase();
        Cursor cursor = db.rawQuery("select count(*) from translate where languageCode like ?",
                new String[]{langCode});

        while (cursor.moveToNext()) {
            countRow = cursor.getInt(0);
        }

        cursor.close();
        db.close();
        dataBase.close();

        return countRow > 0;
    }

    /**
     * Removes the key from every language, because the condition has no languageCode term, and the
     * same LIKE matching rules as in checkIsExistLang apply to key. The timestamp is saved even
     * when nothing matched.
     */
    private void deleteRowinDb(String key) {
        Log.e("DeleteTranslateTest", "Delete value==>" + key);
        DataBase dataBase = new DataBase(context);
        SQLiteDatabase db = dataBase.getReadableDatabase();
        db.delete("translate", "keyValue like ?", new String[]{key});
        db.close();
        dataBase.close();
        saveTimeStamp();
    }

    /**
     * Reads the languageData row for langId by column position (2 name, 3 ISO 639-1, 4 ISO 639-2,
     * 5 script id) and turns null columns into empty strings. It returns null when no row exists;
     * if several rows match, the last one read wins.
     */
    private LanguageData getLanguageDBValue(int langId) {
        LanguageData languageData = null;

        DataBase dataBase = new DataBase(context);
        SQLiteDatabase db = dataBase.getReadableDatabase();

        String query = "select * from languageData where idLang='" + langId + "'";

        Cursor cursor = db.rawQuery(query, null);

        while (cursor.moveToNext()) {
            String langName = cursor.getString(2);
            String iso_639_1_code = cursor.getString(3);
            String iso_639_2_code = cursor.getString(4);
            String scriptLangId = cursor.getString(5);

            if (langName == null) langName = "";
            if (iso_639_1_code == null) iso_639_1_code = "";
            if (iso_639_2_code == null) iso_639_2_code = "";
            if (scriptLangId == null) scriptLangId = "";

            languageData = new LanguageData();
            languageData.setId(langId);
            languageData.setName(langName);
            languageData.setIso_639_1_code(iso_639_1_code);
            languageData.setIso_639_2_code(iso_639_2_code);
            languageData.setScript_language_id(scriptLangId);
        }
        cursor.close();
        db.close();
        dataBase.close();

        return languageData;
    }


    /**
     * Starts a first attempt. The private overload carries the retried flag through the callback,
     * so each chain of calls refreshes the token at most once.
     */
    final void getTranslatorData(final String key, String langKey) {
        getTranslatorData(key, langKey, false);
    }

    private void getTranslatorData(final String key, String langKey, boolean retried) {
        // Shadows the field of the same name; the access token is read from preferences at each
        // attempt rather than passed in.
        final PrefsUtilsWtContext prefsUtilsWtContext = new PrefsUtilsWtContext(context);
        String accessToken = prefsUtilsWtContext.getStringPreference(Constant.ACCESS_TOKEN);

        Log.e("TokenTranslateData", "token present==>" + (accessToken != null));
        Call<TranslatorData> translatorDataCall = UILApplication.getApi().getTranslateLangKeyValue(accessToken
                , langKey, key);

        translatorDataCall.enqueue(new Callback<TranslatorData>() {
            @Override
            public void onResponse(Call<TranslatorData> call, Response<TranslatorData> response) {
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        TranslatorData translatorData = response.body();
                        // langKey, the ISO 639-1 code sent with the request, is also the
                        // languageCode stored with the row.
                        insertUpdateTranslatorData(translatorData, langKey);
                        Log.d("TestUpdate", "insert-->" + translatorData.getValue());
                    }
                } else {
                    // The first 401 refreshes the token and repeats the call once with the same
                    // key and language.
                    if (response.code() == 401 && !retried) {

                        // retry the request once the token has been refreshed
                        SuccessToken onSuccessToken = ((newToken, errorCode) -> {
                            getTranslatorData(key, langKey, true);
                        });
                        SecDevice.getRefreshToken(new PrefsUtilsWtContext(context), onSuccessToken);
                    } else {
                        // Any other error code, or a 401 on the retried call, reports this
                        // change's timestamp as failed; a successful response with a null body
                        // does neither.
                        ExecuteUpdate.recordFailed(context, timestamp);
                    }
                }
            }

            @Override
            public void onFailure(Call<TranslatorData> call, Throwable t) {
                Log.e("Error Update", "TranslatorDataUpdate=>" + t.getMessage());
                ExecuteUpdate.recordFailed(context, timestamp);
            }
        });
    }

    /**
     * Both insert and update actions end here as one INSERT OR REPLACE, so whether an existing row
     * is overwritten depends on the table's unique constraints. All three values are quoted and
     * escaped: for key title, value It's and code de, the statement ends in
     * values('title','It''s','de'). A null key or value becomes an empty string.
     */
    final void insertUpdateTranslatorData(TranslatorData translatorData, String languageCode) {
        DataBase dataBase = new DataBase(context);
        SQLiteDatabase db = dataBase.getReadableDatabase();

        StringBuilder stringBuilder = new StringBuilder();
        String keyValue = translatorData.getKey();
        String value = translatorData.getValue();

        if (keyValue == null) keyValue = "";
        if (value == null) value = "";

        keyValue = DatabaseUtils.sqlEscapeString(keyValue);
        value = DatabaseUtils.sqlEscapeString(value);
        languageCode = DatabaseUtils.sqlEscapeString(languageCode);

        stringBuilder.append("(").append(keyValue).append(",").append(value).append(",")
                .append(languageCode).append(")");

        String sql = String.format("INSERT OR REPLACE into translate (keyValue,value,languageCode) values%s",
                stringBuilder.toString());


        db.execSQL(sql);

        db.close();
        dataBase.close();
        saveTimeStamp();
    }


    private void saveTimeStamp() {
        SharedPreferance sharedPreferance = new SharedPreferance();
        sharedPreferance.savePreferanceLong("timestamp", ExecuteUpdate.timestampToStore(timestamp), context);
    }

    /**
     * Parses the key and language id, then acts only if the language is known locally and already
     * has translations. Otherwise the change is dropped without saving or reporting the timestamp,
     * and a JSONException is only logged.
     */
    public void startUpdate() {
        try {
            JSONObject jsonObject = new JSONObject(object);
            final String key = jsonObject.getString("key");
            int language = jsonObject.getInt("language");

            LanguageData languageData = getLanguageDBValue(language);
            if (languageData != null) {
                if (checkIsExistLang(languageData.getIso_639_1_code())) {
                    switch (action) {
                        case ACTION_TYPE_INSERT:
                            getTranslatorData(key, languageData.getIso_639_1_code());
                            break;

                        case ACTION_TYPE_UPDATE:
                            getTranslatorData(key, languageData.getIso_639_1_code());
                            break;

                        case ACTION_TYPE_DELETE:
                            deleteRowinDb(key);
                            break;
                    }
                }
            }

        } catch (JSONException e) {
            Log.e("JsonTest", "JsonError ==>" + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Starts from the device language chosen by validationLanguage and lets the profile preference
     * "langDevice" replace it whenever that preference is non-null.
     */
    private String getLanguageValid() {

        String Lang = validationLanguage();


        //UserLang
        String langUser = prefsUtilsWtContext.getStringPreferenceProfile("langDevice");


        if (langUser != null) {
            Log.e("LangUser", "langUser==>" + langUser);
            Lang = langUser;
        }

        Log.e("LangUser", "lang simple==>" + Lang);
        return Lang;
    }


    /**
     * Returns the first list entry found anywhere inside langDevice as a substring, or "en" if
     * none is found, so list order decides overlaps. For "zh-Hant-TW" the scan passes ru and
     * zh-Hans and returns "zh-Hant". Unlike validationLanguage, this list has no "en" or "hi".
     */
    private String getValidLang(String langDevice) {
        ArrayList<String> langList = new ArrayList<>();

        langList.add("ru");
        langList.add("zh-Hans");
        langList.add("zh-Hant");
        langList.add("ja");
        langList.add("sv");
        langList.add("tr");
        langList.add("fr");
        langList.add("es");
        langList.add("nl");
        langList.add("de");
        langList.add("ko");
        langList.add("it");
        langList.add("pt");
        langList.add("ar");
        langList.add("da");
        langList.add("fi");
        langList.add("ms");
        langList.add("no");

        for (String s : langList) {
            if (langDevice.contains(s)) {
                return s;
            }
        }
        return "en";
    }

    /**
     * Compares the device language code with the part of each entry before the hyphen, normalized
     * through Locale, and returns the full entry of the first match, or "en" if none match.
     * Because zh-Hans comes before zh-Hant, a device reporting zh always gets zh-Hans, and a code
     * outside the list, such as pl, gets "en".
     */
    private String validationLanguage() {
        String deviceLang = Locale.getDefault().getLanguage();
        ArrayList<String> languagesArraylist = new ArrayList<>();
        languagesArraylist.add("en");
        languagesArraylist.add("ru");
        languagesArraylist.add("zh-Hans");
        languagesArraylist.add("zh-Hant");
        languagesArraylist.add("ja");
        languagesArraylist.add("sv");
        languagesArraylist.add("tr");
        languagesArraylist.add("fr");
        languagesArraylist.add("es");
        languagesArraylist.add("nl");
        languagesArraylist.add("de");
        languagesArraylist.add("ko");
        languagesArraylist.add("it");
        languagesArraylist.add("pt");
        languagesArraylist.add("ar");
        languagesArraylist.add("da");
        languagesArraylist.add("fi");
        languagesArraylist.add("ms");
        languagesArraylist.add("no");
        languagesArraylist.add("hi");


        for (String lang : languagesArraylist) {
            Locale locList = new Locale(lang.split("-")[0]);
            String deviceLangList = locList.getLanguage();
            if (deviceLang.equals(deviceLangList)) {
                return lang;
            }
        }
        return "en";
    }


    /**
     * Always uses the device language and ignores the profile override. The callback gets the
     * value on success, an empty string for 404 and "error" on failure. After the first 401 the
     * call is repeated once the token is refreshed. For a second 401, any other value, or when
     * body() is null, the callback is never called.
     */
    public void getTranslateForOne(final String key, final SuccessOneTranslate successTranslate) {
        getTranslateForOne(key, successTranslate, false);
    }

    /**
     * The language is recomputed from the device locale on each attempt, including the retry.
     * Unlike getTranslatorData, failures here never call ExecuteUpdate.recordFailed or save a
     * timestamp.
     */
    private void getTranslateForOne(final String key, final SuccessOneTranslate successTranslate, boolean retried) {
        String langDevice = validationLanguage();
        PrefsUtilsWtContext prefsUtilsWtContext = new PrefsUtilsWtContext(context);
        String accessToken = prefsUtilsWtContext.getStringPreference(Constant.ACCESS_TOKEN);

        Call<TranslatorData> translatorDataCall = UILApplication.getApi().getTranslateLangKeyValue(accessToken
                , langDevice, key);

        translatorDataCall.enqueue(new Callback<TranslatorData>() {
            @Override
            public void onResponse(Call<TranslatorData> call, Response<TranslatorData> response) {
                Log.d("TestKeyTR", "key-->" + key + " response code-->" + response.code());
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        TranslatorData translatorData = response.body();
                        String translatedText = translatorData.getValue();
                        successTranslate.translatedOneKey(translatedText);
                    }
                } else {
                    if (response.code() == 404) {
                        successTranslate.translatedOneKey("");
                    } else {
                        if (response.code() == 401 && !retried) {

                            // retry the request once the token has been refreshed
                            SuccessToken successToken = ((newToken, errorCode) -> {
                                getTranslateForOne(key, successTranslate, true);
                            });
                            SecDevice.getRefreshToken(new PrefsUtilsWtContext(context), successToken);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<TranslatorData> call, Throwable t) {
                Log.e("Error Update", "TranslatorDataUpdate=>" + t.getMessage());
                successTranslate.translatedOneKey("error");
            }
        });
    }

    /**
     * Writes the key and value carried in the JSON under the given languageCode, with no network
     * call and none of the language checks of startUpdate. The value is read before the switch, so
     * a delete whose JSON lacks a value throws JSONException and removes nothing.
     */
    public void startUpdateQuick(String languageCode) {
        try {
            JSONObject jsonObject = new JSONObject(object);
            final String key = jsonObject.getString("key");
            String valueText = jsonObject.getString("value");

            TranslatorData translatorData = new TranslatorData(key, valueText);
            switch (action) {
                case ACTION_TYPE_INSERT:
                    insertUpdateTranslatorData(translatorData, languageCode);
                    break;

                case ACTION_TYPE_UPDATE:
                    insertUpdateTranslatorData(translatorData, languageCode);
                    break;

                case ACTION_TYPE_DELETE:
                    deleteRowinDb(key);
                    break;
            }

        } catch (JSONException e) {
            Log.e("JsonTest", "JsonError ==>" + e.getMessage());
            e.printStackTrace();
        }
    }

}
