/*
 * Loads Firebase Remote Config values and hands them to the rest of the app. Constructing the
 * object starts the work: it sets a zero minimum fetch interval, registers in-app defaults, then
 * fetches and activates. Only on success are selected integer flags copied into RCUtils and into
 * static fields of Constant, after which the callback receives the config instance. On failure
 * nothing is copied and the callback is not called.
 */
package com.ralvodor.gofitness.remoteconfig;

import android.app.Activity;
import android.util.Log;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.ralvodor.gofitness.advanced_class.Constant;
import com.ralvodor.gofitness.remoteconfig.callbacks.RemoteCallback;
import com.ralvodor.gofitness.util.RCUtils;

import java.util.HashMap;
import java.util.Map;

public class RemoteConfigInit {
    private final Activity activity;
    private final FirebaseRemoteConfig remoteConfig;
    private RemoteCallback remoteCallback;

    public RemoteConfigInit(Activity activity, RemoteCallback remoteCallback) {
        this.activity = activity;
        this.remoteConfig =  FirebaseRemoteConfig.getInstance();
        this.remoteCallback = remoteCallback;
        // The fetch starts right away, so the callback field must already be set, as it is one
        // line above.
        initRemoteConfig();
    }

    private void initRemoteConfig(){
        Log.d("RemoteConfig", "Remote start");
        RCUtils rcUtils = new RCUtils(activity);
        // An interval of 0 lets every fetch go to the server instead of reusing a cached result.
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(0)
                .build();

        remoteConfig.setConfigSettingsAsync(configSettings);
        // Defaults apply to any key the server does not define; for example,
        // kExercisesPreviewCount reads as 2 until a fetched value replaces it.
        Map<String, Object> remoteConfigData = new HashMap<>();
        remoteConfigData.put("SubscribeActive",  1);
        remoteConfigData.put("ShowNewDesign", 0);
        remoteConfigData.put("kExercisesPreviewCount", 2);
        remoteConfigData.put("kMinimumFeaturesAndroid", 0);
        remoteConfigData.put("returnToAppNotificationAllowedAndroid", 0);
        remoteConfigData.put("timeToRateUsAndroid", 1);
        remoteConfigData.put("setAnalyticsCollectionEnabledAndroid", 0);
        remoteConfigData.put("OnboardingPaywallAndroid", 0);
        remoteConfigData.put("MainPaywallAndroid", 0);
        remoteConfigData.put("AppStartPaywallAndroid", 0);
        remoteConfig.setDefaultsAsync(remoteConfigData);

        // Passing the activity scopes the listener to it, so the listener is removed when the
        // activity stops.
        remoteConfig.fetchAndActivate().addOnCompleteListener(activity, task -> {
            if (task.isSuccessful()) {
                int countValidToSee = (int) remoteConfig.getLong("kExercisesPreviewCount");
                int returnToAppNotificationAllowedAndroid = (int) remoteConfig.getLong("returnToAppNotificationAllowedAndroid");
                int onBoardingPaywallAndroid = (int) remoteConfig.getLong("OnboardingPaywallAndroid");
                int mainPaywallAndroid = (int) remoteConfig.getLong("MainPaywallAndroid");
                int appStartPaywallAndroid = (int) remoteConfig.getLong("AppStartPaywallAndroid");
                int kMinimumFeaturesAndroid = (int) remoteConfig.getLong("kMinimumFeaturesAndroid");
                rcUtils.setKMinimumFeaturesAndroid(kMinimumFeaturesAndroid);
                rcUtils.setOnBoardingPaywallAndroid(onBoardingPaywallAndroid);
                rcUtils.setMainPaywallAndroid(mainPaywallAndroid);
                rcUtils.setAppStartPaywallAndroid(appStartPaywallAndroid);
                // Values are published through both RCUtils and static Constant fields before the
                // callback runs, so code in successRemoteInit can already read them.
                Constant.counValidToSee = countValidToSee;
                Constant.returnToAppNotificationAllowedAndroid = returnToAppNotificationAllowedAndroid;
                Constant.minimumFeaturesAndroid = kMinimumFeaturesAndroid;
                remoteCallback.successRemoteInit(remoteConfig);
            }
        });
    }

}
