/*
 * Schedules local notifications as delayed one-time WorkManager jobs and posts notifications
 * directly on a single app channel. scheduleNotification checks a LocalNotification and passes
 * each trigger to scheduleNotificationTrigger. That method turns the time left into a delay and
 * enqueues a NotificationWorker request carrying title, body and identifier, tagged for later
 * cancellation by the two cancel methods. showNotification checks permission and the user's
 * switch, resolves title and body through TranslatorService, and posts. The class name matches the
 * platform's NotificationManager, which is why the platform type is always written fully qualified
 * here.
 */
package com.ralvodor.gofitness.notification.service;

import android.app.NotificationChannel;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.ralvodor.gofitness.R;
import com.ralvodor.gofitness.api.service.TranslatorService;
import com.ralvodor.gofitness.notification.model.LocalNotification;
import com.ralvodor.gofitness.notification.model.NotificationTrigger;

import java.util.Date;
import java.util.concurrent.TimeUnit;

/**
 * Service responsible for managing local notifications using WorkManager.
 * Handles scheduling, cancellation, and display of notifications.
 */
public class NotificationManager {

    private static final String TAG = "NotificationManager";
    
    private static final String TAG_UNKNOWN = "UNKNOWN";
    /**
     * Used both when creating the channel and when building each notification; a notification
     * built with a channel id that was never created is not shown on Android 8.0+.
     */
    private static final String CHANNEL_ID = "shapy_notifications";
    
    private final Context context;
    private final WorkManager workManager;
    private final NotificationManagerCompat notificationManagerUser;

    public NotificationManager(Context context) {
        // The application context is kept so this long-lived object does not hold an Activity.
        this.context = context.getApplicationContext();
        this.workManager = WorkManager.getInstance(context);
        this.notificationManagerUser = NotificationManagerCompat.from(context);
        
        // The channel is created on construction so it exists before any notification is posted;
        // creating it again with the same id is accepted by the system.
        createNotificationChannel();
    }

    // MARK: - Public Methods

    /**
     * Cancel all notifications with a specific tag.
     */
    public void cancelAllNotifications(@NonNull String tag) {
        // Removes both pending and running work carrying the tag, which is either a trigger
        // identifier or one of the type tags added at scheduling.
        workManager.cancelAllWorkByTag(tag);
        Log.d(TAG, "Cancelled all notifications with tag: " + tag);
    }

    /**
     * Cancel a specific notification work by unique name.
     */
    public void cancelNotification(@NonNull String uniqueWorkName) {
        // Cancels by tag; this matches because each request is tagged with its trigger identifier.
        workManager.cancelAllWorkByTag(uniqueWorkName);
        Log.d(TAG, "Cancelled notification work: " + uniqueWorkName);
    }

    /**
     * Schedules a local notification.
     */
    public void scheduleNotification(@NonNull LocalNotification notification) {
        // Any exception is logged and swallowed, so callers never see a scheduling failure.
        try {
            if (notification == null) {
                Log.w(TAG, "Cannot schedule null notification");
                return;
            }
            
            // LocalNotifications built from a RETURN_TO_APP reminder, or from a reminder without a
            // computable date, arrive here with null triggers.
            if (notification.getTriggers() == null || notification.getTriggers().isEmpty()) {
                Log.w(TAG, "No triggers found for notification");
                return;
            }
            
            // Each trigger becomes its own work request, and a null entry is skipped without
            // stopping the rest.
            for (NotificationTrigger trigger : notification.getTriggers()) {
                if (trigger == null) {
                    Log.w(TAG, "Skipping null trigger");
                    continue;
                }
                
                scheduleNotificationTrigger(notification, trigger);
            }
        } catch (Exception e) {
            Log.e(TAG, "Error scheduling notification: " + e.getMessage(), e);
        }
    }

    /**
     * Shows a notification immediately with the specified title, body, and identifier.
     */
    public void showNotification(@NonNull String title, @NonNull String body, @NonNull String identifier) {
        // Check if we have permission to post notifications (Android 13+)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // From Android 13 posting needs the runtime permission; without it the notification is
            // dropped quietly.
            if (ContextCompat.checkSelfPermission(context, android.Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                Log.d(TAG, "Notification permission not granted, skipping notification: " + identifier);
                return;
            }
        }
        
        // Check if notifications are enabled
        if (!notificationManagerUser.areNotificationsEnabled()) {
            // Only the app-level switch is checked here, not the importance of individual
            // channels.
            Log.d(TAG, "Notifications are disabled by user, skipping notification: " + identifier);
            return;
        }
        
        // Title and body are treated as TranslatorService keys resolved at display time, not as
        // final text.
        String notificationTitle = TranslatorService.getValue(title);
        String notificationBody = TranslatorService.getValue(body);
        
        // Posted at the default priority
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_notification)
                .setContentTitle(notificationTitle)
                .setContentText(notificationBody)
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setAutoCancel(true);
        
        // The same identifier always gives the same id, so a repeated identifier replaces the
        // visible notification; distinct identifiers with equal hash codes would also share an id.
        int notificationId = identifier.hashCode();
        notificationManagerUser.notify(notificationId, builder.build());
        
        Log.d(TAG, "Showed notification: " + identifier);
    }

    // MARK: - Private Helper Methods

    /**
     * Create notification channel for Android 8.0+
     */
    private void createNotificationChannel() {
        // Below Android 8.0 channels do not exist and the builder's channel id has no effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(
                    CHANNEL_ID,
                    "Shapy Notifications",
                    android.app.NotificationManager.IMPORTANCE_DEFAULT
            );
            channel.setDescription("Local notifications for Shapy app");
            
            android.app.NotificationManager systemNotificationManager = 
                    context.getSystemService(android.app.NotificationManager.class);
            if (systemNotificationManager != null) {
                systemNotificationManager.createNotificationChannel(channel);
            }
        }
    }

    /**
     * Get notification type tag from the given string.
     */
    private String getNotificationTypeTag(@NonNull String identifier) {
        // Substring checks run in order, so a string containing several markers takes the first;
        // for example "x_premium_active_2" gives "PREMIUM_ACTIVE" and anything without a marker
        // gives "UNKNOWN".
        if (identifier == null) return TAG_UNKNOWN;
        
        try {
            // Simple identification based on identifier string
            if (identifier.contains("free_usage")) {
                return "FREE_USAGE";
            } else if (identifier.contains("premium_active")) {
                return "PREMIUM_ACTIVE";
            } else if (identifier.contains("premium_canceled")) {
                return "PREMIUM_CANCELED";
            } else {
                return TAG_UNKNOWN;
            }
        } catch (Exception e) {
            Log.w(TAG, "Error determining notification type tag: " + e.getMessage(), e);
            return TAG_UNKNOWN;
        }
    }

    /**
     * Schedules a notification for a specific trigger.
     */
    private void scheduleNotificationTrigger(@NonNull LocalNotification notification, @NonNull NotificationTrigger trigger) {
        try {
            if (notification == null || trigger == null) {
                Log.w(TAG, "Cannot schedule notification with null notification or trigger");
                return;
            }
            
            Date triggerDate = trigger.getTriggerTime();
            
            Date now = new Date();
            
            // Null and past times are dropped with no catch-up, so rescheduling an old
            // notification does nothing.
            if (triggerDate == null || triggerDate.before(now)) {
                Log.d(TAG, "Skipping notification - date is in the past: " + triggerDate);
                return;
            }

            long delay = triggerDate.getTime() - System.currentTimeMillis();
            
            if (delay < 0) {
                Log.w(TAG, "Negative delay calculated, skipping notification: " + delay);
                return;
            }

            // Get notification details
            String title = notification.getTitle();
            String body = notification.getBody();
            String identifier = trigger.getIdentifier();
            
            // All three go into the worker's input data, and the identifier also becomes a tag, so
            // a missing one ends scheduling for this trigger.
            if (title == null || body == null || identifier == null) {
                Log.w(TAG, "Missing required notification data - title: " + title + ", body: " + body + ", identifier: " + identifier);
                return;
            }

            // Create input data for the worker
            Data inputData = new Data.Builder()
                    .putString("title_key", title)
                    .putString("body_key", body)
                    .putString("identifier", identifier)
                    .build();

            // Determine notification type tag
            String typeTag = getNotificationTypeTag(title);

            // Create work request
            OneTimeWorkRequest workRequest;
            
                        // The request fires once after the delay, and the two tags let it be
                        // cancelled either per trigger identifier or per type tag.
                        workRequest = new OneTimeWorkRequest.Builder(NotificationWorker.class)
                        .setInputData(inputData)
                        .setInitialDelay(delay, TimeUnit.MILLISECONDS)
                        .addTag(identifier)
                        .addTag(typeTag)
                        .build();

            // Schedule the work
            workManager.enqueue(workRequest);
            
            Log.d(TAG, "Scheduled notification work: " + identifier + " for " + triggerDate);
            
        } catch (Exception e) {
            // Caught here, so the loop in scheduleNotification goes on with the next trigger.
            Log.e(TAG, "Error scheduling notification trigger: " + e.getMessage(), e);
        }
    }
}
