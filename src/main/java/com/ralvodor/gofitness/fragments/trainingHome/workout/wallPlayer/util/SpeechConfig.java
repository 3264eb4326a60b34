/*
 * Decides which language the text-to-speech engine should use. The device language is accepted
 * only if the engine reports it available and its code is in arrayLang, which initArrayLang must
 * fill first. Otherwise callers can test for US English with aviableEnglishTTS.
 */
package com.ralvodor.gofitness.fragments.trainingHome.workout.wallPlayer.util;

import android.content.res.Resources;
import android.speech.tts.TextToSpeech;
import android.util.Log;

import java.util.HashMap;
import java.util.Locale;

public class SpeechConfig {

    /**
     * Accepted language codes, each mapped to itself; the map is null until initArrayLang runs.
     */
    public static HashMap<String, String> arrayLang;

    /**
     * Returns true only for LANG_COUNTRY_AVAILABLE (1). LANG_AVAILABLE (0),
     * LANG_COUNTRY_VAR_AVAILABLE (2) and the negative codes all give false, as does an exception,
     * which leaves result at 0.
     */
    public static boolean aviableEnglishTTS(TextToSpeech textToSpeech)
    {
        int result=0;
        try{
            result=textToSpeech.isLanguageAvailable(Locale.US);
        }
        catch(Exception ex)
        {
        }
        if(result==0)
        {
            return false;
        }
        else
        {
            // only a full language-and-country match counts
            if(result!=TextToSpeech.LANG_COUNTRY_AVAILABLE)
            {

                return false;
            }
            else
                return true;
        }

    }

    /**
     * Reads the first locale of the system configuration, not of the app's own resources.
     */
    public static Locale getCurrentLocale() {
        return Resources.getSystem().getConfiguration().getLocales().get(0);
    }
    public static String getCurrentLocale2() {
        return Resources.getSystem().getConfiguration().locale.getLanguage();
    }
    /**
     * Replaces the map on each call, so only "en" is accepted afterwards.
     */
    public static void initArrayLang()
    {
        arrayLang=new HashMap<>();
        arrayLang.put("en", "en");

    }

    /**
     * LANG_AVAILABLE is 0 and higher codes mean a closer match, so any non-negative result passes
     * the engine check. The language of getCurrentLocale must then be in arrayLang. Example:
     * device language fr returns false even when the engine supports it, because only en is
     * listed.
     */
    public static boolean getLanguageTTSexist(TextToSpeech textToSpeech)
    {
        Locale lcl = Locale.getDefault();
        Log.e("LocaleTest", "Locale ==>"+lcl.getLanguage());
        // A language-only locale, so no country match is needed.
        Locale currentLang=new Locale(lcl.getLanguage());
        Log.e("LocaleTest", "res Locale==>"+textToSpeech.isLanguageAvailable(currentLang));
        int Res=TextToSpeech.LANG_NOT_SUPPORTED;
        try {
            Res = textToSpeech.isLanguageAvailable(currentLang);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }

        if(Res<TextToSpeech.LANG_AVAILABLE)
        {
            return false;
        }
        else
        {
            if(Res<TextToSpeech.LANG_AVAILABLE)
            {

                return false;
            }
            else
            {
                // Requires initArrayLang to have run; with a null map this line throws
                // NullPointerException.
                if(arrayLang.get(getCurrentLocale().getLanguage())!=null) {
                    return true;
                }
                else
                    return false;
            }
        }
    }
}
