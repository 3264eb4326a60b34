package com.ralvodor.gofitness.notification.service;

import android.content.Context;
import android.util.Log;

import com.ralvodor.gofitness.notification.model.ReminderType;

import java.util.Date;

/**
 * Helper class to simplify notification management integration
 */
public class NotificationHelper {
    
    private static final String TAG = "NotificationPermissionHelper";
    
    private static NotificationHelper instance;
    private final NotificationService notificationService;
    
    private NotificationHelper(Context context) {
        this.notificationService = new NotificationService(context);
    }
    
    /**
     * Lazy singleton, and synchronized so racing first calls still build only one instance. Only
     * the application context is kept, so a passed Activity is not retained.
     */
    public static synchronized NotificationHelper getInstance(Context context) {
        if (instance == null) {
            instance = new NotificationHelper(context.getApplicationContext());
        }
        return instance;
    }
    
    /**
     * Cancel all notifications
     */
    public void cancelAllNotifications() {
        Log.d(TAG, "Cancelling all notifications");
        // Cancellation is delegated entirely to cancelCurrentFlow.
        notificationService.cancelCurrentFlow();
    }
    
    /**
     * Get current notification flow type
     */
    public ReminderType getCurrentFlow() {
        // The isIn* checks each compare against this one value, so at most one of them is true.
        return notificationService.getCurrentNotificationFlow();
    }
    
    /**
     * Check if FREE usage flow is running
     */
    public boolean isInFreeFlow() {
        return getCurrentFlow() == ReminderType.FREE_USAGE;
    }
    
    /**
     * Check if PREMIUM active flow is running
     */
    public boolean isInPremiumActiveFlow() {
        return getCurrentFlow() == ReminderType.PREMIUM_ACTIVE;
    }
    
    /**
     * Check if PREMIUM cancelled flow is running
     */
    public boolean isInPremiumCancelledFlow() {
        return getCurrentFlow() == ReminderType.PREMIUM_CANCELED;
    }
    
    /**
     * Handle app first launch - start FREE usage flow
     */
    public void onAppFirstLaunch() {
        notificationService.startFreeUsageFlow();
    }
    
    /**
     * Handle premium cancellation
     */
    public void onPremiumCancelled() {
        Log.d(TAG, "Premium cancelled - starting premium cancelled flow");
        notificationService.startPremiumCancelledFlow();
    }
    
    /**
     * Handle premium resubscription (with custom start date)
     */
    public void onPremiumResubscribed(Date startDate) {
        Log.d(TAG, "Premium resubscribed - starting premium active flow with custom start date: " + startDate);
        // Resubscription starts the same active flow as a first subscription. Only the log text
        // differs.
        notificationService.startPremiumActiveFlow(startDate);
    }
    
    /**
     * Handle premium subscription (with custom start date)
     */
    public void onPremiumSubscribed(Date startDate) {
        Log.d(TAG, "Premium subscribed - starting premium active flow with custom start date: " + startDate);
        // The start date is passed through unchanged and also written to the log.
        notificationService.startPremiumActiveFlow(startDate);
    }

}
