/*
 * Holds process-wide static values: server and media base URLs, store product ids, unit conversion
 * factors, and mutable app state such as locale, unit and the premium flag, which any class reads
 * and writes directly. Most state fields are non-final statics, so every reader sees the last
 * write; CategoryExercise, for example, filters its queries by locale. Two one-minute countdowns,
 * for resend and for delete, post whole-second ticks on the default EventBus. Starting either one
 * stops the copy already running.
 */
package com.ralvodor.gofitness.advanced_class;

import org.greenrobot.eventbus.EventBus;

import android.util.Log;

import com.ralvodor.gofitness.Counter_class.Counter;
import com.ralvodor.gofitness.fragments.login.model.TimeDeleteElapsed;
import com.ralvodor.gofitness.fragments.login.model.TimeResendElapsed;
import com.ralvodor.gofitness.image.loader.UILApplication;

import java.util.Locale;

public class Constant {

    public static final String BASE_URL = "https://api.workoutapp.example/api/";
    public static final String BASE_URL_FAKE = "https://staging.workoutapp.example/api/";
    private static final String BASE_URL_RALVODOR_IMAGE = "https://files.workoutapp.example/media/home/workout/images/";
    private static final String BASE_URL_RALVODOR_VIDEO = "https://files.workoutapp.example/media/home/workout/videos/";
    public static final String BASE_URL_DIGITAL_OCEAN = "https://observer.workoutapp.example/";
    public static final String URL_META_EVENTS = "https://meta-events.workoutapp.example/api/";

    public static boolean isRequestActive = false;
    public static boolean isRequestActiveAppInstall = false;
    public static final String BASE_URL_WEATHER = "https://api.weatherstack.com/";
    public static String ACCESS_TOKEN = "ACCESS_TOKEN";
    public static String ACCESS_TOKEN_WEB = "ACCESS_TOKEN_WEB";
    public static String PASSWORD_LOGIN_WEB = "PASSWORD_LOGIN_WEB";
    public static String EMAIL_LOGIN_WEB = "EMAIL_LOGIN_WEB";
    public static String REFRESH_TOKEN = "REFRESH_TOKEN";
    public static String REFRESH_TOKEN_WEB = "REFRESH_TOKEN_WEB";
    public static String UUId = "UUID";
    /**
     * Last whole second posted by the resend countdown; ticks that round to the same second are
     * not posted again.
     */
    public static  long timeElapsed;
    public static long timeProcessed;
    public static Counter counterElapsed;
    /**
     * Same role as timeElapsed, for the delete countdown.
     */
    public static  long timeDelete;
    public static Counter counterDelete;
    public static  int counValidToSee;
    public static int retruning;
    public static int position;
    public static int position2;
    public static String ex;
    public static String share_string;
    /**
     * Defaults to "en" and is passed as the lang argument of the category queries, so setLocale
     * decides which language's rows load.
     */
    public static String locale="en";
    public static boolean premium;
    public static boolean ads_published = true;
    public static int lang;
    public static int returnToAppNotificationAllowedAndroid;
    public static int minimumFeaturesAndroid;
    public static boolean intervals_in_animation;
    public static String id;
    public static String date;
    public static String url_send_erorr="http://errors.workoutapp.example/androidbodybuilding/email_sender/index.php/home/send_erorr_bodybuilding_male";
    public static String url_videos="https://workoutapp.example/go_fitness/";
    public static String arhive_url_videos="https://workoutapp.example/go_fitness/BodyBuilding.zip";
    public static String unit="kg";
    public static boolean ready_interstial;
    public static int second_interstitial=80;
    public static String switchCat="detach";
    public static String screen_lang="en";
    /**
     * Stays null until setCountryCode runs.
     */
    private static String countryCode;
    public static String ITEM_PREMIUM="com.ralvodor.gofitness.premium";
    public static final String ITEM_SUBSCRIPTION_YEAR="com.ralvodor.gofitness.year";
    public static final String ITEM_SUBSCRIPTION_THREE_MONTH="com.ralvodor.gofitness.3months";
    public static final String ITEM_SUBSCRIPTION_MONTH="com.ralvodor.gofitness.month";
    public static final String ITEM_SUBSCRIPTION_THREE_MONTH_PLUS="com.ralvodor.gofitness.3plus3months";
    public static final String SUBSCRIPTION_SPECIAL="3p3offer";
    public static final String ITEM_SUBSCRIPTION_WEEK="com.ralvodor.gofitness.week";
    public static final String ITEM_SUBSCRIPTION_WEEK_TRIAL="com.ralvodor.gofitness.weektrial";
    public static final String ITEM_SUBSCRIPTION_WEEK_ONE_TIME="com.ralvodor.gofitness.weekonetimeoffer";
    /**
     * Pounds times this give kilograms, e.g. 10 lb × 0.45359237 = 4.5359237 kg.
     */
    public static final String LBS_TO_KG_COEFFICIENT = "0.45359237";
    /**
     * About the number of feet in one metre, e.g. 2 m ≈ 6.562 ft.
     */
    public static final String FOOT_TO_M_COEFFICIENT = "3.281";
    /**
     * Metres in one inch, e.g. 12 in × 0.0254 = 0.3048 m.
     */
    public static final String IN_TO_M_COEFFICIENT = "0.0254";
    /**
     * About 1/12, the feet in one inch, e.g. 6 in × 0.0833333 ≈ 0.5 ft.
     */
    public static final String IN_TO_FT_COEFFICIENT = "0.0833333";

    /** The media host as seen from this build: reached through the api.host setting. */
    public static String getBaseUrlRalvodorImage() {
        return UILApplication.baseUrl(BASE_URL_RALVODOR_IMAGE);
    }

    /**
     * Returns the video base as is, while the image base goes through UILApplication.baseUrl.
     */
    public static String getBaseUrlRalvodorVideo() {
        return BASE_URL_RALVODOR_VIDEO;
    }


    /**
     * Any running resend countdown is stopped first, so only one posts TimeResendElapsed events at
     * a time.
     */
    public static void startCounterResend(){
        if(counterElapsed!=null){
            counterElapsed.stop();
        }
        counterElapsed = new Counter();
        counterElapsed.setOnTickListener((millisUntilFinished, id) -> {
            // Integer division drops the fraction: ticks at 59,400 ms and 59,100 ms both give 59,
            // and only the first of them posts an event.
            long time= millisUntilFinished / 1000;
            if(time!=timeElapsed){
                timeElapsed=time;
                EventBus.getDefault().post(new TimeResendElapsed((time)));

            }
        },1);
        counterElapsed.setOnFinishListener(id -> {
            Log.d("TimerTest", "onFinish-->"+id);
            // Clearing the field marks the countdown as finished, so a later start or
            // destroyAllTimers does not stop it again.
            counterElapsed = null;
        });
        counterElapsed.start(60000);
    }
    /**
     * Works like startCounterResend, but keeps its value in timeDelete and posts
     * TimeDeleteElapsed.
     */
    public static void startCounterDelete(){
        if(counterDelete!=null){
            counterDelete.stop();
        }
        counterDelete = new Counter();
        counterDelete.setOnTickListener((millisUntilFinished, id) -> {
            long time= millisUntilFinished / 1000;
            if(time!=timeDelete){
                timeDelete=time;
                EventBus.getDefault().post(new TimeDeleteElapsed(time));

            }
        },2);
        counterDelete.setOnFinishListener(id -> {
            counterDelete = null;
        });
        counterDelete.start(60000);
    }
    /**
     * Stops whichever countdowns exist and ignores any exception from stop; the fields keep their
     * references, so a later start call stops them again before replacing them.
     */
    public static void destroyAllTimers(){
        try{
            if(counterElapsed!=null) counterElapsed.stop();
            if(counterDelete!=null) counterDelete.stop();
        }catch (Exception ignored){

        }
    }
    public static void setLocale(String locale) {
        Constant.locale = locale;
    }

    public static void setRequestActiveAppInstall(boolean isRequestActiveAppInstall) {
        Constant.isRequestActiveAppInstall = isRequestActiveAppInstall;
    }

    public static void setUnit(String unit){
        Constant.unit=unit;
    }
    public static void setSwitchCat(String switchCat){
        Constant.switchCat=switchCat;
    }

    public static String getCountryCode() {
        return countryCode;
    }
    public static void setCountryCode() {
        // Lower-cased country of the default locale, e.g. "US" becomes "us".
        Constant.countryCode = Locale.getDefault().getCountry().toLowerCase();
    }


    public static void setPremium(boolean premium) {
        Constant.premium = premium;
    }
}
