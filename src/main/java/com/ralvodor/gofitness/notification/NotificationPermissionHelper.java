/*
 * Checks and requests the app's permission to post notifications. areNotificationsEnabled answers
 * from the system notification settings, and requestNotificationPermission asks for
 * POST_NOTIFICATIONS through the Permissions library. The outcome is reported through the nested
 * PermissionCallback, whose onGranted or onDenied runs only when a callback was passed.
 */
package com.ralvodor.gofitness.notification;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationManagerCompat;

import com.nabinbhandari.android.permissions.PermissionHandler;
import com.nabinbhandari.android.permissions.Permissions;
import com.ralvodor.gofitness.api.service.TranslatorService;

import java.util.ArrayList;
import java.util.List;

/**
 * Uniée funcțiile de verificare și de solicitare a permisiunii de notificare
 * pentru orice versiune de Android.
 */
public class NotificationPermissionHelper {

    // Metodă pentru verificarea dacă notificările sunt permise
    public static boolean areNotificationsEnabled(Context context) {
        // Notification channels exist from Android 8.0, so only from there can a single blocked
        // channel be detected.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (notificationManager != null && notificationManager.areNotificationsEnabled()) {
                List<NotificationChannel> channels = notificationManager.getNotificationChannels();
                for (NotificationChannel channel : channels) {
                    if (channel.getImportance() == NotificationManager.IMPORTANCE_NONE) {
                        return false;
                    }
                }
                return true;
            }
            return false;
        } else {
            // Before Android 8.0 there are no channels, so the app-wide compat flag is the whole
            // answer.
            return NotificationManagerCompat.from(context).areNotificationsEnabled();
        }
    }

    // Metoda de solicitare a permisiunii pentru POST_NOTIFICATIONS
    public static void requestNotificationPermission(final Activity activity, final PermissionCallback callback) {
            // The rationale text is looked up through TranslatorService with the key
            // notification_access_body, and the null argument passes no extra options to the
            // library.
            Permissions.check(
                    activity,
                    new String[] {android.Manifest.permission.POST_NOTIFICATIONS},
                    TranslatorService.getValue("notification_access_body"),  // Mesaj implicit
                    null,  // Nu avem opțiuni suplimentare

                    new PermissionHandler() {
                        @Override
                        public void onDenied(Context context, ArrayList<String> deniedPermissions) {
                            // The library's own denial handling runs before the app callback is
                            // told.
                            super.onDenied(context, deniedPermissions);
                            // Callback is optional; passing null just runs the permission request
                            // with no result reported back.
                            if (callback != null) {
                                callback.onDenied();
                            }
                        }

                        @Override
                        public void onGranted() {
                            if (callback != null) {
                                callback.onGranted();
                            }
                        }
                    }
            );
    }

    // Interfața de callback pentru a anunța permisiunea acordată sau respinsă
    public interface PermissionCallback {
        void onGranted();
        void onDenied();
    }
}
