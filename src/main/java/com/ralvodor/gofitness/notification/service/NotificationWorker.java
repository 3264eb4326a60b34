package com.ralvodor.gofitness.notification.service;

import Y3.i_2;

import android.app.Notification;
import android.app.NotificationChannel;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.app.n_2;
import androidx.core.app.q_2;
import androidx.work.Worker;
import androidx.work.WorkerParameters;
import androidx.work.o_2;

import com.ralvodor.gofitness.R;
import com.ralvodor.gofitness.api.service.TranslatorService;

public class NotificationWorker extends Worker {

    private static final String TAG = "NotificationWorker";
    /**
     * Keep this ID stable. On Android 8.0+, a different ID creates a separate channel, and the
     * user's settings for the old one do not carry over.
     */
    private static final String CHANNEL_ID = "shapy_notifications";

    public static final String KEY_TITLE = "title_key";
    public static final String KEY_BODY = "body_key";
    public static final String KEY_IDENTIFIER = "identifier";

    public NotificationWorker(
            Context context,
            WorkerParameters workerParams) {
        super(context, workerParams);
    }

    /**
     * Missing input and any exception return the same result, which differs from the success
     * result below.
     */
    @Override
    public o_2.a_2 doWork() {
        try {
            // Recupera os dados passados no InputData
            String title = getInputData().l(KEY_TITLE);
            String body = getInputData().l(KEY_BODY);
            String identifier = getInputData().l(KEY_IDENTIFIER);

            // All three keys are required. One missing value means nothing is shown.
            if (title == null || body == null || identifier == null) {
                Log.e(TAG, "Missing required notification data");
                return o_2.a_2.a();
            }

            // Cria o canal de notificação (uma vez por execução)
            createNotificationChannel();

            // Exibe a notificação
            showNotification(TranslatorService.getValue(title), TranslatorService.getValue(body), identifier);

            Log.d(TAG, "Notification shown successfully: " + identifier);
            return o_2.a_2.c();

        } catch (Exception e) {
            Log.e(TAG, "Failed to show notification: " + e.getMessage(), e);
            return o_2.a_2.a();
        }
    }

    private void createNotificationChannel() {
        // Canal só é necessário no Android 8.0+ (API 26)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence name = "Shapy Notifications";
            String description = "Local notifications for Shapy app";
            int importance = android.app.NotificationManager.IMPORTANCE_DEFAULT;

            // This runs on every execution. Creating a channel whose ID already exists does not
            // duplicate it, and it does not change an importance the user has adjusted.
            NotificationChannel channel = i_2.a(CHANNEL_ID, name, importance);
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
            if (androidx.core.content.b_2.checkSelfPermission(getApplicationContext(),
                    android.Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                Log.d(TAG, "Notification permission not granted, skipping notification: " + identifier);
                return;
            }
        }

        // Usando NotificationManagerCompat para compatibilidade
        q_2 notificationManager = q_2.d(getApplicationContext());

        // Verifica se as notificações estão habilitadas
        if (!notificationManager.a()) {
            Log.d(TAG, "Notifications are disabled by user, skipping notification: " + identifier);
            return;
        }

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        n_2.e_2 notificationBuilder =
                new n_2.e_2(getApplicationContext(), CHANNEL_ID)
                        .z(R.drawable.ic_logo)
                        .l(title)
                        .k(body)
                        .A(defaultSoundUri)
                        .x(Notification.PRIORITY_DEFAULT)
                        .f(true); // Remove a notificação quando o usuário clica

        // Exibe a notificação
        notificationManager.f(
                identifier.hashCode(),
                notificationBuilder.b()
        );

        Log.d(TAG, "Showed notification: " + identifier);
    }
}
