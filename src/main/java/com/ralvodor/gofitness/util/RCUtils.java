/*
 * Stores paywall-choice integers and a current-paywall label in profile preferences, and opens the
 * matching subscription screen. The setters persist a value, report it as an analytics user
 * property and log it. Each offer entry point first records which paywall triggered it, then reads
 * the stored integer and hands it to one of two private routines that pick and commit a fragment
 * transaction. Nothing is shown while any paywall or web login fragment is already open. A stored
 * web login email switches every entry point to the web offer screen instead of the typed paywall.
 */
package com.ralvodor.gofitness.util;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.ralvodor.gofitness.R;
import com.ralvodor.gofitness.advanced_class.Constant;
import com.ralvodor.gofitness.fragments.login.LoginWebFragment;
import com.ralvodor.gofitness.fragments.upgrade.SubscribeAccessStoryFirst;
import com.ralvodor.gofitness.fragments.upgrade.SubscribeAccessStoryFirstR;
import com.ralvodor.gofitness.fragments.upgrade.SubscribeAccessStoryOffer;
import com.ralvodor.gofitness.fragments.upgrade.SubscribeAdvanced;
import com.ralvodor.gofitness.fragments.upgrade.SubscribeTimerFirst;
import com.ralvodor.gofitness.fragments.upgrade.web.OfferWebFragment;
import com.ralvodor.gofitness.image.loader.UILApplication;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

public class RCUtils {
    /**
     * Preference keys for the integer paywall choices and for the label of the paywall last
     * opened; the label is written by the offer methods below.
     */
    private static final String KEY_APP_START_PAYWALL_ANDROID = "key_AppStartPaywallAndroid";
    private static final String KEY_MAIN_PAYWALL_ANDROID = "key_MainPaywallAndroid";
    private static final String KEY_ON_BOARDING_PAYWALL_ANDROID = "key_OnBoardingPaywallAndroid";
    private static final String KEY_K_MINIMUM_FEATURES_ANDROID = "key_kMinimumFeaturesAndroid";
    private static final String KEY_ON_BOARDING_VARIANT_ANDROID = "key_onBoardingVariantAndroid";
    private static final String KEY_CURRENT_PAYWALL_ANDROID = "key_currentPaywallAndroid";
    /**
     * All reads and writes go through the profile-scoped preference calls of this helper, so
     * values persist across instances of this class.
     */
    private final PrefsUtilsWtContext pf;

    public RCUtils(Context context){
        pf = new PrefsUtilsWtContext(context);
    }

    //Get
    private int getAppStartPaywallAndroid(){
        // Default 1 matches no case in the switch below, so an unset value falls to the default
        // branch and opens SubscribeAccessStoryFirst.
        return pf.getIntegerPreferenceProfile(KEY_APP_START_PAYWALL_ANDROID, 1);
    }

    /**
     * Wraps the stored label as a one-field object, for example {"value":"MainPaywallAndroid"}; a
     * missing label becomes {"value":""} rather than null.
     */
    public JSONObject getCurrentPaywallAndroid(){
        String str = pf.getStringPreferenceProfile(KEY_CURRENT_PAYWALL_ANDROID);
        if(str == null){
            str = "";
        }
        JSONObject json = new JSONObject();
        try {
            json.put("value", str);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * Same label as getCurrentPaywallAndroid but as a bare string, with null turned into "".
     */
    public String getCurrentPaywallAndroidString(){
        String str = pf.getStringPreferenceProfile(KEY_CURRENT_PAYWALL_ANDROID);
        return str == null? "" :str;
    }

    public int getKMinimumFeaturesAndroid(){
        return pf.getIntegerPreferenceProfile(KEY_K_MINIMUM_FEATURES_ANDROID, 1);
    }
    private int getMainPaywallAndroid(){
        return pf.getIntegerPreferenceProfile(KEY_MAIN_PAYWALL_ANDROID, 1);
    }
    private int getOnBoardingPaywallAndroid(){
        return pf.getIntegerPreferenceProfile(KEY_ON_BOARDING_PAYWALL_ANDROID, 1);
    }

    private int getOnBoardingVariantAndroid(){
        return pf.getIntegerPreferenceProfile(KEY_ON_BOARDING_VARIANT_ANDROID, 1);
    }

    //Set
    public void setAppStartPaywallAndroid(int appStartPaywallAndroid){
        pf.setIntegerPreferenceProfile(KEY_APP_START_PAYWALL_ANDROID, appStartPaywallAndroid);
        // The property sent is the value read back from preferences after the write, not the
        // argument itself.
        AmplitudeEvent.sendUserProperties("AppStartPaywallAndroid",getAppStartPaywallAndroid());
        Log.d("RCUtils", "AppStartPaywallAndroid--->"+appStartPaywallAndroid);
    }
    public void setKMinimumFeaturesAndroid(int kMinimumFeaturesAndroid){
        pf.setIntegerPreferenceProfile(KEY_K_MINIMUM_FEATURES_ANDROID, kMinimumFeaturesAndroid);
        // Unlike the paywall setters, this one reports the argument directly without reading it
        // back.
        AmplitudeEvent.sendUserProperties("kMinimumFeaturesAndroid",kMinimumFeaturesAndroid);
        Log.d("RCUtils", "kMinimumFeaturesAndroid--->"+kMinimumFeaturesAndroid);
    }
    public void setMainPaywallAndroid(int mainPaywallAndroid){
        pf.setIntegerPreferenceProfile(KEY_MAIN_PAYWALL_ANDROID, mainPaywallAndroid);
        AmplitudeEvent.sendUserProperties("MainPaywallAndroid",getMainPaywallAndroid());
        Log.d("RCUtils", "MainPaywallAndroid--->"+mainPaywallAndroid);
    }
    public void setOnBoardingPaywallAndroid(int onBoardingPaywallAndroid){
        pf.setIntegerPreferenceProfile(KEY_ON_BOARDING_PAYWALL_ANDROID, onBoardingPaywallAndroid);
        AmplitudeEvent.sendUserProperties("OnboardingPaywallAndroid",getOnBoardingPaywallAndroid());
        Log.d("RCUtils", "onBoardingPaywallAndroid--->"+onBoardingPaywallAndroid);
    }
    public void setOnBoardingVariantAndroid(int onBoardingPaywallAndroid){
        pf.setIntegerPreferenceProfile(KEY_ON_BOARDING_VARIANT_ANDROID, onBoardingPaywallAndroid);
        AmplitudeEvent.sendUserProperties("OnboardingVariantAndroid", onBoardingPaywallAndroid);
        Log.d("RCUtils", "onBoardingVariantAndroid--->"+onBoardingPaywallAndroid);
    }

    /**
     * Routine behind the activity-based entry points; the activity must be a FragmentActivity or
     * the cast throws ClassCastException. Type 2 opens SubscribeAdvanced, 3 SubscribeTimerFirst, 4
     * SubscribeAccessStoryFirstR, 5 SubscribeAccessStoryOffer, and any other value
     * SubscribeAccessStoryFirst.
     */
    private void setSubscribeTypeActivity(int typePaywall, Activity activity, boolean isOnBoarding){
        String emailToWeb = pf.getStringPreferenceProfile(Constant.EMAIL_LOGIN_WEB);

        // The transaction is begun before the checks below; when an offer is already open it is
        // simply never committed.
        FragmentTransaction facTrans = ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction();

        // Guards against stacking a second paywall on top of one that is already showing.
        if(!isOfferActive()){
            // A non-empty stored web login email wins over typePaywall, so the typed paywall is
            // never reached in that case.
            if(emailToWeb != null && !emailToWeb.isEmpty()){
                OfferWebFragment fragmentWeb = OfferWebFragment.newInstance(isOnBoarding);

                // replace removes whatever fragments occupy the main container before showing the
                // web offer, while most typed paywalls below use add and keep them underneath.
                facTrans.setCustomAnimations(CustomAnimTrans.getEnter(), CustomAnimTrans.getExit(), CustomAnimTrans.getPopEnter(), CustomAnimTrans.getPopExit())
                        .replace(R.id.main_fragment_container, fragmentWeb)
                        .addToBackStack("web_offer")
                        .commit();
                return;
            }

            switch (typePaywall){
                default:
                    // isOnBoarding is passed in both the first and third positions; the second
                    // flag is false for every screen opened from an activity.
                    SubscribeAccessStoryFirst fragment2 = SubscribeAccessStoryFirst.newInstance(isOnBoarding, false, isOnBoarding);
                    facTrans.setCustomAnimations(CustomAnimTrans.getEnter(), CustomAnimTrans.getExit(), CustomAnimTrans.getPopEnter(), CustomAnimTrans.getPopExit())
                            .add(R.id.main_fragment_container, fragment2)
                            .addToBackStack("frag_subscribe_first_time")
                            .commit();
                    break;

                case 5:
                    SubscribeAccessStoryOffer fragment3 = SubscribeAccessStoryOffer.newInstance(isOnBoarding, false, isOnBoarding);
                    facTrans.setCustomAnimations(CustomAnimTrans.getEnter(), CustomAnimTrans.getExit(), CustomAnimTrans.getPopEnter(), CustomAnimTrans.getPopExit())
                            .add(R.id.main_fragment_container, fragment3)
                            .addToBackStack("frag_subscribe_first_time")
                            .commit();
                    break;

                // The timer paywall replaces the container content and uses the "frag_upgrade"
                // back-stack name, not "frag_subscribe_first_time".
                case 3:
                    SubscribeTimerFirst fragmentTimer = SubscribeTimerFirst.newInstance(isOnBoarding, false);
                    facTrans.setCustomAnimations(CustomAnimTrans.getEnter(), CustomAnimTrans.getExit(), CustomAnimTrans.getPopEnter(), CustomAnimTrans.getPopExit())
                            .replace(R.id.main_fragment_container, fragmentTimer)
                            .addToBackStack("frag_upgrade")
                            .commit();
                    break;

                case 4:
                    SubscribeAccessStoryFirstR fragment4 = SubscribeAccessStoryFirstR.newInstance(isOnBoarding, false, isOnBoarding);
                    facTrans.setCustomAnimations(CustomAnimTrans.getEnter(), CustomAnimTrans.getExit(), CustomAnimTrans.getPopEnter(), CustomAnimTrans.getPopExit())
                            .add(R.id.main_fragment_container, fragment4)
                            .addToBackStack("frag_subscribe_first_time")
                            .commit();
                    break;

                case 2:
                    SubscribeAdvanced fragmentAdvanced = SubscribeAdvanced.newInstance(isOnBoarding, false);
                    facTrans.setCustomAnimations(CustomAnimTrans.getEnter(), CustomAnimTrans.getExit(), CustomAnimTrans.getPopEnter(), CustomAnimTrans.getPopExit())
                            .add(R.id.main_fragment_container, fragmentAdvanced)
                            .addToBackStack("frag_upgrade")
                            .commitAllowingStateLoss();
                    break;

            }

        }
    }

    /**
     * Fragment-based counterpart of setSubscribeTypeActivity with the same type mapping; it uses
     * the calling fragment's parent manager and fixed flags, with the onboarding values false and
     * the second flag true.
     */
    private void setSubscribeTypeFragment(int typePaywall, Fragment fragment){
        String emailToWeb = pf.getStringPreferenceProfile(Constant.EMAIL_LOGIN_WEB);

        FragmentTransaction facTrans = fragment.getParentFragmentManager().beginTransaction();

        if(!isOfferActive()){
            if(emailToWeb != null && !emailToWeb.isEmpty()){
                OfferWebFragment fragmentWeb = OfferWebFragment.newInstance(false);

                // Here the web offer is added on top of the current content rather than replacing
                // it.
                facTrans.setCustomAnimations(CustomAnimTrans.getEnter(), CustomAnimTrans.getExit(), CustomAnimTrans.getPopEnter(), CustomAnimTrans.getPopExit())
                        .add(R.id.main_fragment_container, fragmentWeb)
                        .addToBackStack("web_offer")
                        .commit();
                return;
            }

            switch (typePaywall){
                default:
                    SubscribeAccessStoryFirst fragment2 = SubscribeAccessStoryFirst.newInstance(false, true ,false);
                    facTrans.setCustomAnimations(CustomAnimTrans.getEnter(), CustomAnimTrans.getExit(), CustomAnimTrans.getPopEnter(), CustomAnimTrans.getPopExit())
                            .add(R.id.main_fragment_container, fragment2)
                            .addToBackStack("frag_subscribe_first_time")
                            .commit();
                    break;

                case 5:
                    SubscribeAccessStoryOffer fragment3 = SubscribeAccessStoryOffer.newInstance(false, true ,false);
                    facTrans.setCustomAnimations(CustomAnimTrans.getEnter(), CustomAnimTrans.getExit(), CustomAnimTrans.getPopEnter(), CustomAnimTrans.getPopExit())
                            .add(R.id.main_fragment_container, fragment3)
                            .addToBackStack("frag_subscribe_first_time")
                            .commit();
                    break;

                case 3:
                    SubscribeTimerFirst fragmentTimer = SubscribeTimerFirst.newInstance(false, true);
                    facTrans.setCustomAnimations(CustomAnimTrans.getEnter(), CustomAnimTrans.getExit(), CustomAnimTrans.getPopEnter(), CustomAnimTrans.getPopExit())
                            .replace(R.id.main_fragment_container, fragmentTimer)
                            .addToBackStack("frag_upgrade")
                            .commit();
                    break;
                case 4:
                    SubscribeAccessStoryFirstR fragment4 = SubscribeAccessStoryFirstR.newInstance(false, true ,false);
                    facTrans.setCustomAnimations(CustomAnimTrans.getEnter(), CustomAnimTrans.getExit(), CustomAnimTrans.getPopEnter(), CustomAnimTrans.getPopExit())
                            .add(R.id.main_fragment_container, fragment4)
                            .addToBackStack("frag_subscribe_first_time")
                            .commit();
                    break;

                case 2:
                    SubscribeAdvanced fragmentAdvanced = SubscribeAdvanced.newInstance(false, true);
                    facTrans.setCustomAnimations(CustomAnimTrans.getEnter(), CustomAnimTrans.getExit(), CustomAnimTrans.getPopEnter(), CustomAnimTrans.getPopExit())
                            .add(R.id.main_fragment_container, fragmentAdvanced)
                            .addToBackStack("frag_upgrade")
                            .commit();
                    break;

            }

        }
    }

    /**
     * Static check over the application's open-fragment list; null entries are skipped and the
     * first instance of any of the seven listed paywall or login classes returns true. An empty
     * list returns false, which lets a new paywall open.
     */
    public static boolean isOfferActive(){
        List<Fragment> arrF = UILApplication.getOpenFragments();
        for(Fragment f: arrF){
            if(f!=null) {
                if(f instanceof OfferWebFragment){
                    return true;
                } else if(f instanceof SubscribeAdvanced){
                    return true;
                }else if(f instanceof SubscribeTimerFirst){
                    return true;
                } else if(f instanceof SubscribeAccessStoryFirstR){
                    return true;
                } else if(f instanceof SubscribeAccessStoryOffer){
                    return true;
                }else if(f instanceof SubscribeAccessStoryFirst){
                    return true;
                } else if(f instanceof LoginWebFragment){
                    return true;
                }
            }
        }

        return false;
    }

    public void getAppStartPaywallAndroidOffer(Activity activity){
        // The label is stored before the paywall is chosen, so it is updated even when
        // isOfferActive blocks the screen.
        pf.setStringPreferenceProfile(KEY_CURRENT_PAYWALL_ANDROID, "AppStartPaywallAndroid");
        setSubscribeTypeActivity(getAppStartPaywallAndroid(), activity, false);
    }
    public void getMainPaywallAndroidOffer(Fragment fragment){
        pf.setStringPreferenceProfile(KEY_CURRENT_PAYWALL_ANDROID, "MainPaywallAndroid");
        setSubscribeTypeFragment(getMainPaywallAndroid(), fragment);
    }
    /**
     * Always uses type 3, the timer paywall, with the onboarding flag set, regardless of any
     * stored integer.
     */
    public void getOneTimePaywallAndroidOffer(Activity activity){
        pf.setStringPreferenceProfile(KEY_CURRENT_PAYWALL_ANDROID, "OneTimePaywallAndroid");
        setSubscribeTypeActivity(3, activity, true);
    }

    public void getOnBoardingPaywallAndroidOffer(Activity activity){
        pf.setStringPreferenceProfile(KEY_CURRENT_PAYWALL_ANDROID, "OnboardingPaywallAndroid");
        setSubscribeTypeActivity(getOnBoardingPaywallAndroid(), activity, true);
    }

    /**
     * Flags are checked in priority order: isTimer first, then toUpgrade, then isOnBoarding. For
     * example, isTimer false and toUpgrade true sends nothing, while both false with isOnBoarding
     * false sends the app-start event.
     */
    public void sendOfferEventAmplitude(boolean isOnBoarding, boolean toUpgrade, boolean isTimer){
        if(isTimer){
            AmplitudeEvent.sendAmplitude("OneTimePaywallAndroid view appeared");
        }else if(toUpgrade){
            return;
        }else{
            if(isOnBoarding){
                AmplitudeEvent.sendAmplitude("OnBoardingPaywallAndroid view appeared");
            }else{
                AmplitudeEvent.sendAmplitude("AppStartPaywallAndroid view appeared");
            }
        }
    }
}
