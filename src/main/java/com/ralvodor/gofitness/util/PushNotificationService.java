/*
 * Posts a status bar notification that opens PreloadingPhotoApp when tapped, and checks whether
 * the app has a task on top. Both send methods do nothing unless
 * Constant.returnToAppNotificationAllowedAndroid equals 1, and both build a notification, register
 * the channel on Android 8.0 and later, then post it under the fixed id REQUEST_CODE. They differ
 * only in the extra "lunchFree" set on the launch intent.
 */
package com.ralvodor.gofitness.util;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.ralvodor.gofitness.PreloadingPhotoApp;
import com.ralvodor.gofitness.R;
import com.ralvodor.gofitness.advanced_class.Constant;

import java.util.List;

public class PushNotificationService {

    private Context context;
    /**
     * The channel id is given both to the builder and to the NotificationChannel; on Android 8.0
     * and later the two must match or the notification is not shown.
     */
    private String CHANNEL_ID = "PROFIT_REMINDER_CHANNEL_ID";
    /**
     * Used as the notification id, so each new notification replaces the one shown before it
     * instead of stacking.
     */
    private int REQUEST_CODE = 123;

    public PushNotificationService(final Context context) {
        this.context = context;
    }

    public void sendPushNotification(String message) {
        if (Constant.returnToAppNotificationAllowedAndroid == 1) {
            Log.e("TestEvent","Send Push Notification");
            Uri uri = Settings.System.DEFAULT_NOTIFICATION_URI;
            Intent intent = new Intent(context, PreloadingPhotoApp.class);
            int sdk = Build.VERSION.SDK_INT;

            // Using the current time, cut to an int, as request code gives each call its own
            // PendingIntent, so an older one is not reused in place of this one.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, (int) System.currentTimeMillis(),
                    intent, PendingIntent.FLAG_IMMUTABLE);

            NotificationManager notificationManager =
                    (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                    .setSound(uri)
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setContentTitle(context.getString(R.string.app_name))
                    .setAutoCancel(true)
                    .setContentText(message)
                    .setContentIntent(pendingIntent)
                    .setChannelId(CHANNEL_ID);
            Notification notification = builder.build();
            // Creating a channel that already exists updates only its name and description; the
            // sound, vibration and importance set the first time stay in force.
            if (sdk >= Build.VERSION_CODES.O) {
                int importance = NotificationManager.IMPORTANCE_HIGH;
                NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID, "PROFIT_RALVODOR", importance);
                mChannel.setSound(uri,
                        new AudioAttributes.Builder()
                                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                                .setUsage(AudioAttributes.USAGE_ALARM)
                                .build());
                mChannel.enableVibration(true);
                // The channel is registered before notify, which Android 8.0 and later require for
                // the notification to appear.
                notificationManager.createNotificationChannel(mChannel);
            }

            notificationManager.notify(REQUEST_CODE, notification);
        }

    }

    /**
     * Returns true when any running task has an activity from this package on top, whatever the
     * method name suggests, and false otherwise.
     */
    public static boolean isApplicationRunningBackground(final Context context) {
        final ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // The task limit passed in is the number of running app processes, so the length of the
        // list depends on that count.
        final List<ActivityManager.RunningTaskInfo> tasksInfo = activityManager.getRunningTasks(activityManager.getRunningAppProcesses().size());
        for (final ActivityManager.RunningTaskInfo taskInfo : tasksInfo) {
            if (taskInfo.topActivity.getPackageName().equals(context.getPackageName())) {
                return true;
            }
        }
        return false;
    }

    public void sendPushNotificationFirstLunch(String message) {
        if (Constant.returnToAppNotificationAllowedAndroid == 1){
            Log.e("TestEventNew","Send Push Notification");
            Uri uri = Settings.System.DEFAULT_NOTIFICATION_URI;
            Intent intent = new Intent(context, PreloadingPhotoApp.class);
            // The launch intent differs from sendPushNotification only by this boolean extra, read
            // by the opened activity.
            intent.putExtra("lunchFree", true);

            int sdk = Build.VERSION.SDK_INT;

            PendingIntent pendingIntent = PendingIntent.getActivity(context, (int) System.currentTimeMillis(),
                    intent, PendingIntent.FLAG_IMMUTABLE);

            NotificationManager notificationManager =
                    (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                    .setSound(uri)
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setContentTitle(context.getString(R.string.app_name))
                    .setContentText(message)
                    .setAutoCancel(true)
                    .setContentIntent(pendingIntent)
                    .setChannelId(CHANNEL_ID);
            Notification notification = builder.build();
            if (sdk >= Build.VERSION_CODES.O) {
                int importance = NotificationManager.IMPORTANCE_HIGH;
                NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID, "PROFIT_RALVODOR", importance);
                mChannel.setSound(uri,
                        new AudioAttributes.Builder()
                                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                                .setUsage(AudioAttributes.USAGE_ALARM)
                                .build());
                mChannel.enableVibration(true);
                notificationManager.createNotificationChannel(mChannel);
            }

            // Same id as sendPushNotification, so the two kinds of notification replace each
            // other.
            notificationManager.notify(REQUEST_CODE, notification);

        }

    }
}
