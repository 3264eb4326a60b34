/*
 * Decides, at construction, whether the intro translations for a language must be downloaded
 * before onboarding, then calls the RunOnboardingResult callback. When online and no translate row
 * matches the language, it fetches the intro localizations, stores them through TranslatorService
 * and then loads the English offline data. When offline, or when the fetch fails, it loads only
 * the English offline data; when rows already exist it runs onboarding at once. The network
 * request is asynchronous via Retrofit enqueue, while the database check runs synchronously on the
 * constructing thread.
 */
package com.ralvodor.gofitness.api;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ralvodor.gofitness.advanced_class.CheckInternetConnection;
import com.ralvodor.gofitness.advanced_class.Constant;
import com.ralvodor.gofitness.advanced_class.DataBase;
import com.ralvodor.gofitness.api.service.TranslatorService;
import com.ralvodor.gofitness.api.service.callback.RunOnboardingResult;
import com.ralvodor.gofitness.fragments.workouts.model.TranslatorData;
import com.ralvodor.gofitness.image.loader.UILApplication;
import com.ralvodor.gofitness.util.PrefsUtilsWtContext;
import com.ralvodor.gofitness.util.SecDevice;

import java.util.ArrayList;

public class PrepareLunchOnboarding {

    final Context context;
    private final RunOnboardingResult runOnboardingResult;
    private final long timeStart;
    private final CheckInternetConnection ch;
    /**
     * Limits the refresh-and-retry after a 401 to one attempt per instance.
     */
    private boolean tokenRefreshed;

    /**
     * All work starts inside the constructor, so when translations already exist the callback runs
     * before the constructor returns.
     */
    public PrepareLunchOnboarding(Context context, String language, CheckInternetConnection ch, RunOnboardingResult runOnboardingResult) {
        this.context = context;
        this.ch = ch;
        this.runOnboardingResult = runOnboardingResult;
        timeStart = System.currentTimeMillis();
        start(language);
    }

    final void createPrimaryKeyProfile(String language) {
        String token = new PrefsUtilsWtContext(context).getStringPreference(Constant.ACCESS_TOKEN, "");
        UILApplication.getApi().getTranslatesLangIntro(token, language)
                .enqueue(new Callback<ArrayList<TranslatorData>>() {
                    @Override
                    public void onResponse(Call<ArrayList<TranslatorData>> call, Response<ArrayList<TranslatorData>> response) {
                        if (response.isSuccessful() && response.body() != null) {
                            new TranslatorService(context).insertAllTranslate(response.body(), language, () -> fillDefaultLanguage());
                        } else {
                            if (response.code() == 401 && !tokenRefreshed) {
                                // On the first 401 the token is refreshed and the whole method runs
                                // again, reading the token from preferences anew rather than reusing
                                // the old one.
                                tokenRefreshed = true;
                                // The refresh callback ignores both the new token and the error,
                                // so the retry runs even if refreshing failed; because
                                // tokenRefreshed is already set, a second 401 goes to
                                // fillDefaultLanguage instead of looping.
                                SecDevice.getRefreshToken(new PrefsUtilsWtContext(context), (refToken, error) -> createPrimaryKeyProfile(language));
                            } else {
                                fillDefaultLanguage();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ArrayList<TranslatorData>> call, Throwable t) {
                        fillDefaultLanguage();
                    }
                });
    }

    final void fillDefaultLanguage() {
        new TranslatorService(context, (isFillTablePannel) -> {
            runOnboarding();
        }).offlineVersion("en");
    }

    /**
     * Any exception while querying sqlite_master counts as the table being absent; the cursor is
     * closed in finally on every path.
     */
    private boolean isTableExists(SQLiteDatabase db) {
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(
                    "SELECT name FROM sqlite_master WHERE type='table' AND name=?",
                    new String[]{"translate"}
            );
            return cursor != null && cursor.moveToFirst();
        } catch (Exception e) {
            return false;
        } finally {
            if (cursor != null) cursor.close();
        }
    }

    private void runOnboarding() {
        runOnboardingResult.runOnboarding();
    }

    private void start(String language) {
        if (ch.isConnectingToInternet()) {
            if (!checkExistTranslateInDB(language)) {
                createPrimaryKeyProfile(language);
            } else {
                runOnboarding();
            }
        } else {
            fillDefaultLanguage();
        }
    }

    /**
     * Opens its own DataBase helper and closes it on both return paths; without the table it
     * returns false before the count query, which would otherwise throw on a missing table.
     */
    public boolean checkExistTranslateInDB(String language) {
        DataBase dataBase = new DataBase(context);
        SQLiteDatabase sqLiteDatabase = dataBase.getReadableDatabase();
        if (!this.isTableExists(sqLiteDatabase)) {
            sqLiteDatabase.close();
            dataBase.close();
            return false;
        }
        // The language is used as a LIKE pattern, so for ASCII text the match ignores case and any
        // % or _ acts as a wildcard; count(*) yields exactly one row, e.g. 0 for an unseen
        // language code, making the method return false.
        Cursor mCursor = sqLiteDatabase.rawQuery("select count(*) from translate where languageCode like ?", new String[]{String.valueOf(language)});
        int count = 0;
        while (mCursor.moveToNext()) {
            count = mCursor.getInt(0);
        }
        mCursor.close();
        sqLiteDatabase.close();
        dataBase.close();
        return count > 0;
    }
}
