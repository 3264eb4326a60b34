/*
 * Sets the app's locale from a stored "langDevice" profile preference if present. Otherwise it
 * uses the device language matched against a fixed list of supported tags, falling back to "en".
 */
package com.ralvodor.gofitness.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.Log;

import java.util.ArrayList;
import java.util.Locale;

public class SetLocaleDevice {

    private void setLocale(Context context, String lang) {
        // Setting the JVM default here means later calls to validationLanguage in the same process
        // read this chosen language, not the device's original one.
        Locale myLocale = Locale.forLanguageTag(lang);
        Locale.setDefault(myLocale);
        Resources res = context.getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();
        conf.setLocale(myLocale);
        // Updates the resources of the given context so strings loaded afterward use the new
        // locale.
        res.updateConfiguration(conf, dm);
    }

    private String validationLanguage(){
        String langDevice = Locale.getDefault().getLanguage();
        Log.d("LanguageTest","language device-->"+langDevice);

        ArrayList<String> arr = new ArrayList<>();
        arr.add("en");arr.add("ru");
        arr.add("zh-Hans");arr.add("zh-Hant");
        arr.add("ja");arr.add("sv");
        arr.add("tr");arr.add("fr");arr.add("es");
        arr.add("nl");arr.add("de");
        arr.add("ko");arr.add("it");arr.add("pt");arr.add("ar");
        arr.add("da");arr.add("fi");
        arr.add("ms");arr.add("no");
        arr.add("hi");

        String lang = "en";

        for(String str: arr){
            // Only the language subtag is compared. "zh-Hans" yields "zh" and comes before
            // "zh-Hant", so any Chinese device gets "zh-Hans". A device language of "pt" returns
            // "pt", and an unlisted one such as "pl" keeps "en".
            if(langDevice.equals(Locale.forLanguageTag(str).getLanguage())){
                lang = str;
                break;
            }
        }
        return lang;
    }

    public void setLocalizable(Activity context, PrefsUtilsWtContext pf){

        try{
//            1) проверяем серверную локализацию с переменной langServer
            String langServer = validationLanguage();
            Log.d("LanguageTest","language server-->"+langServer);

//                3)если переменная langDevice нет то она принимает значение от серверной.
            String langDevice = pf.getStringPreferenceProfile("langDevice");
            langDevice = langDevice!=null?langDevice:langServer;

//               4) изменить локализацию на основе языка на langDevice
            setLocale(context, langDevice);

        }catch (Exception e){
            return;
        }

    }

}
