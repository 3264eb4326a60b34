// Stand-in for the Facebook SDK's FacebookSdk (never initialized: no app id, nothing is sent), not the vendor's code.
package com.facebook;

import android.content.Context;

public final class FacebookSdk {
    private static volatile boolean advertiserIDCollectionEnabled = true;

    private FacebookSdk() {
    }

    public static boolean isInitialized() {
        return false;
    }

    public static String getApplicationId() {
        return null;
    }

    public static String getClientToken() {
        return null;
    }

    public static void setAdvertiserIDCollectionEnabled(boolean enabled) {
        advertiserIDCollectionEnabled = enabled;
    }

    public static boolean getAdvertiserIDCollectionEnabled() {
        return advertiserIDCollectionEnabled;
    }

    public static void setAutoLogAppEventsEnabled(boolean enabled) {
    }

    public static boolean getLimitEventAndDataUsage(Context context) {
        return false;
    }
}
