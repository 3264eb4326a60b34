package com.ralvodor.gofitness.notification.service;

import android.content.Context;
import android.util.Log;

import java.util.Date;

/**
 * Example implementation showing how to integrate the notification system.
 * 
 * This class demonstrates:
 * - First app launch handling
 * - Premium subscription handling
 * - Premium cancellation handling
 * 
 * Premium subscription and resubscription pass a custom start date to the premium active flow.
 */
public class NotificationIntegrationExample {
    
    /**
     * Example: Handle App's first launch
     */
    public static void onAppFirstLaunch(Context context) {
        // Any Context can be passed, because the helper keeps only the application context.
        NotificationHelper notificationHelper = NotificationHelper.getInstance(context);
        notificationHelper.onAppFirstLaunch();
    }
    
    /**
     * Example: Handle Premium user subscription
     * Call this when user subscribes to Premium (firstly)
     */
    public static void onUserSubscribedToPremium(Context context, Date subscriptionDate) {
        NotificationHelper notificationHelper = NotificationHelper.getInstance(context);
        // The subscription date becomes the start date of the premium active flow as given.
        notificationHelper.onPremiumSubscribed(subscriptionDate);
    }
    
    /**
     * Example: Handle Premium resubscription
     * Call this when user re-subscribes to Premium
     */
    public static void onUserResubscribedToPremium(Context context, Date resubscriptionDate) {
        NotificationHelper notificationHelper = NotificationHelper.getInstance(context);
        // This goes through the same active-flow start as a first subscription, with the
        // resubscription date as its start.
        notificationHelper.onPremiumResubscribed(resubscriptionDate);
    }
    
    /**
     * Example: Handle Premium cancellation
     * Call this when user cancels Premium
     */
    public static void onUserCancelledPremium(Context context) {
        NotificationHelper notificationHelper = NotificationHelper.getInstance(context);
        // No date is taken here, unlike the two subscription paths.
        notificationHelper.onPremiumCancelled();
    }
    
    /**
     * Example: Check current notification status
     */
    public static void checkCurrentNotificationStatus(Context context) {
        NotificationHelper notificationHelper = NotificationHelper.getInstance(context);
        
        // The order of checks is free, since at most one can be true. The else branch covers
        // RETURN_TO_APP and having no flow.
        if (notificationHelper.isInFreeFlow()) {
            Log.d("NotificationStatus", "User is in FREE usage flow");
        } else if (notificationHelper.isInPremiumActiveFlow()) {
            Log.d("NotificationStatus", "User is in PREMIUM ACTIVE flow");
        } else if (notificationHelper.isInPremiumCancelledFlow()) {
            Log.d("NotificationStatus", "User is in PREMIUM CANCELLED flow");
        } else {
            Log.d("NotificationStatus", "No active notification flow");
        }
    }
    
    /**
     * Example: Cancel all notifications
     */
    public static void cancelAllNotifications(Context context) {
        NotificationHelper notificationHelper = NotificationHelper.getInstance(context);
        // Cancellation goes through the helper's cancelAllNotifications.
        notificationHelper.cancelAllNotifications();
    }
}
