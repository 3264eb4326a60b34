/*
 * Downloads translations through TranslatorService and reports to WantRunProfile once the expected
 * number of callbacks has arrived. getLanguageValid maps the device locale to a supported tag
 * unless a langDevice preference overrides it. English needs one request and other languages two.
 * Each callback that falls short of that count starts another request.
 */
package com.ralvodor.gofitness.api;

import android.content.Context;
import android.util.Log;

import com.ralvodor.gofitness.advanced_class.CheckInternetConnection;
import com.ralvodor.gofitness.api.callback.FilledDB;
import com.ralvodor.gofitness.api.callback.WantRunProfile;
import com.ralvodor.gofitness.api.service.TranslatorService;
import com.ralvodor.gofitness.util.PrefsUtilsWtContext;

import java.util.ArrayList;
import java.util.Locale;

public class FillLocalize implements FilledDB {
    private boolean fail = false;
    private int countFilled;

    private final Context context;
    private final PrefsUtilsWtContext prefsUtilsWtContext;
    private final WantRunProfile wantRunProfile;

    /**
     * The number of callbacks to wait for: 1, raised to 2 in the constructor when the language
     * text does not contain en.
     */
    private int allTable = 1;
    private CheckInternetConnection internetChecker;
    private boolean isOffline;


    public FillLocalize(Context context, WantRunProfile wantRunProfile,boolean isOffline) {
        this.context = context;
        this.wantRunProfile = wantRunProfile;
        this.isOffline = isOffline;

        prefsUtilsWtContext =  new PrefsUtilsWtContext(context);

        String language = getLanguageValid(prefsUtilsWtContext);
        // A substring test, so any language text containing en keeps a single request.
        if (!language.contains("en")) {
            allTable = allTable + 1;
        }

        internetChecker = new CheckInternetConnection(context);

    }

    /**
     * The stored langDevice value wins whenever it is non-null, even if it is not in the supported
     * list.
     */
    public static String getLanguageValid(PrefsUtilsWtContext prefsUtilsWtContext) {
        String languageServer = validationLanguage();
        Log.d("LanguageTest","language server-->"+languageServer);


        String langFromPref = prefsUtilsWtContext.getStringPreferenceProfile("langDevice");
        if (langFromPref!=null){
            languageServer = langFromPref;
        }


        return languageServer;
    }

    /**
     * Compares only the language part of each tag with the device language. zh-Hans and zh-Hant
     * both reduce to zh, so a Chinese device always gets zh-Hans, the first match. Example: a
     * German device gives de, while a Polish one falls through to en.
     */
    private static String validationLanguage() {
        String language = Locale.getDefault().getLanguage();
        Log.d("LanguageTest","language device-->"+language);
        ArrayList<String> supportedLanguages = new ArrayList<>();
        supportedLanguages.add("en");
        supportedLanguages.add("ru");
        supportedLanguages.add("zh-Hans"); //chinese simplified
        supportedLanguages.add("zh-Hant"); //chinese traditional
        supportedLanguages.add("ja"); //Japanese
        supportedLanguages.add("sv");
        supportedLanguages.add("tr");
        supportedLanguages.add("fr");
        supportedLanguages.add("es");
        supportedLanguages.add("nl");
        supportedLanguages.add("de");
        supportedLanguages.add("ko");
        supportedLanguages.add("it");
        supportedLanguages.add("pt");
        supportedLanguages.add("ar");
        supportedLanguages.add("da");
        supportedLanguages.add("fi");
        supportedLanguages.add("ms");
        supportedLanguages.add("no");
        supportedLanguages.add("hi");

        for (String item :supportedLanguages){

            Locale currentLocal = Locale.forLanguageTag(item);
            String langItem = currentLocal.getLanguage();


            if (language.equals(langItem)){
                return item;
            }
        }
        return "en";
    }

    /**
     * Example for a non-English language: startFillTranslate makes the first request. Its callback
     * brings the count to 1, below 2, so the language is resolved again and requested a second
     * time, and the second callback reaches 2 and ends the run.
     */
    @Override
    public void isFilled(boolean result) {
        countFilled++;

        if (!result) {
            fail = true;
        }
        // number allTable means validate api call 1 or 2 times correct.
        if (countFilled == allTable) {
            // A failure while offline reports false at once, whatever isOffline is.
            if (fail) {
                if (!internetChecker.isConnectingToInternet()) {
                    wantRunProfile.validRunProfile(false);
                    return;
                }
            }

            // The result is reported only when isOffline is true. Otherwise no callback is made.
            if (isOffline) {
                wantRunProfile.validRunProfile(!fail);
            }
            return;
        }
        // The language is read again here, so a preference change between requests applies to the
        // next request.
        String language = getLanguageValid(prefsUtilsWtContext);
        TranslatorService dataService = new TranslatorService(context, this);
        dataService.getTranslateForLang(language);

    }

    public void startFillTranslate() {

        String language = getLanguageValid(prefsUtilsWtContext);

        // Both branches call the same service; the first passes the literal en.
        if (language.contains("en")){
            Log.d("LanguageTestDevice","fill Translate-->en");
            TranslatorService dataService = new TranslatorService(context, this);
            dataService.getTranslateForLang("en");
        }else{
            Log.d("LanguageTestDevice","fill Translate-->"+language);

            TranslatorService dataService = new TranslatorService(context, this);
            dataService.getTranslateForLang(language);

        }

    }

}
