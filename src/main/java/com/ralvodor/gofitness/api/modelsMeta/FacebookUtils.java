/*
 * Static helpers that read settings from the Facebook SDK: app id, client token, anonymous device
 * id and tracking flags.
 */
package com.ralvodor.gofitness.api.modelsMeta;

import android.content.Context;

import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;

public class FacebookUtils {

    public static String getAccessToken(){
        String appID = getAppId();
        String clientToken = getClientToken();
        // Returns null rather than a half-built token when either part is missing.
        if (appID == null || clientToken == null) {
            return null;
        }
        // The app id and client token are joined in the form appId|clientToken.
        return appID + "|" + clientToken;
    }

    public static String getAnonID(Context context){
        return AppEventsLogger.getAnonymousAppDeviceGUID(context);
    }

    private static String getAppId(){
        return FacebookSdk.getApplicationId();
    }

    public static String getClientToken(){
        return FacebookSdk.getClientToken();
    }

    public static boolean isAdvertiserIDCollectionEnabled(){
        return FacebookSdk.getAdvertiserIDCollectionEnabled();
    }

    public static boolean isApplicationTrackingEnabled(Context context){
        // Inverts the SDK's limit-event-and-data-usage setting, so true means tracking is allowed.
        return !FacebookSdk.getLimitEventAndDataUsage(context);
    }
}
