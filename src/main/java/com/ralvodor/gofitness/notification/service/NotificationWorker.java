/*
 * WorkManager worker that shows one local notification from its input data. The title and body
 * keys are passed through TranslatorService.getValue before display. Each run creates the
 * notification channel and then posts only if the POST_NOTIFICATIONS permission is held on Android
 * 13+ and notifications are enabled. Missing input or any exception returns failure, while a
 * skipped post still returns success.
 */
package com.ralvodor.gofitness.notification.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.work.Worker;
import androidx.work.WorkerParameters;
import androidx.work.ListenableWorker;

import com.ralvodor.gofitness.R;
import com.ralvodor.gofitness.api.service.TranslatorService;

public class NotificationWorker extends Worker {

    private static final String TAG = "NotificationWorker";
    /**
     * Channel creation and the builder share this id; on API 26+ they must match for the
     * notification to be shown.
     */
    private static final String CHANNEL_ID = "shapy_notifications";

    /**
     * Callers that enqueue this worker must put the title, body and identifier under these keys in
     * its input Data.
     */
    public static final String KEY_TITLE = "title_key";
    public static final String KEY_BODY = "body_key";
    public static final String KEY_IDENTIFIER = "identifier";

    public NotificationWorker(
            Context context,
            WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @Override
    public ListenableWorker.Result doWork() {
        try {
            // Recupera os dados passados no InputData
            String title = getInputData().getString(KEY_TITLE);
            String body = getInputData().getString(KEY_BODY);
            String identifier = getInputData().getString(KEY_IDENTIFIER);

            // If any value is missing the work fails without showing anything, and WorkManager
            // does not retry a failure result.
            if (title == null || body == null || identifier == null) {
                Log.e(TAG, "Missing required notification data");
                return ListenableWorker.Result.failure();
            }

            // Cria o canal de notificação (uma vez por execução)
            createNotificationChannel();

            // Exibe a notificação
            showNotification(TranslatorService.getValue(title), TranslatorService.getValue(body), identifier);

            Log.d(TAG, "Notification shown successfully: " + identifier);
            return ListenableWorker.Result.success();

        } catch (Exception e) {
            Log.e(TAG, "Failed to show notification: " + e.getMessage(), e);
            return ListenableWorker.Result.failure();
        }
    }

    /**
     * Creating a channel with an existing id does not duplicate it and updates only its name and
     * description, which is why this runs on every execution.
     */
    private void createNotificationChannel() {
        // Canal só é necessário no Android 8.0+ (API 26)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence name = "Shapy Notifications";
            String description = "Local notifications for Shapy app";
            int importance = android.app.NotificationManager.IMPORTANCE_DEFAULT;

            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, name, importance);
            channel.setDescription(description);

            android.app.NotificationManager notificationManager =
                    getApplicationContext().getSystemService(android.app.NotificationManager.class);

            if (notificationManager != null) {
                notificationManager.createNotificationChannel(channel);
            }
        }
    }

    private void showNotification(String title, String body, String identifier) {
        // Verificação de permissão para Android 13+
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (androidx.core.content.ContextCompat.checkSelfPermission(getApplicationContext(),
                    android.Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                Log.d(TAG, "Notification permission not granted, skipping notification: " + identifier);
                return;
            }
        }

        // Usando NotificationManagerCompat para compatibilidade
        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(getApplicationContext());

        // Verifica se as notificações estão habilitadas
        if (!notificationManager.areNotificationsEnabled()) {
            Log.d(TAG, "Notifications are disabled by user, skipping notification: " + identifier);
            return;
        }

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        // Priority only matters below API 26, where channels do not exist; from API 26 the
        // channel's default importance applies. The identifier's hashCode becomes the notification
        // id passed to notify, so posting the same identifier again replaces the earlier
        // notification. Distinct identifiers with equal hashes also replace each other.
        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(getApplicationContext(), CHANNEL_ID)
                        .setSmallIcon(R.drawable.ic_logo)
                        .setContentTitle(title)
                        .setContentText(body)
                        .setSound(defaultSoundUri)
                        .setPriority(Notification.PRIORITY_DEFAULT)
                        .setAutoCancel(true); // Remove a notificação quando o usuário clica

        // Exibe a notificação
        notificationManager.notify(
                identifier.hashCode(),
                notificationBuilder.build()
        );

        Log.d(TAG, "Showed notification: " + identifier);
    }
}
