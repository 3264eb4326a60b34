/*
 * Posts the daily workout reminder and keeps one exact alarm armed for it. setEveryDay schedules a
 * broadcast back to this same receiver one day ahead at the saved hour and minute. When that
 * broadcast arrives, onReceive shows the notification and schedules the next one, so the reminder
 * repeats by re-arming itself rather than through a repeating alarm. CancelAlarm removes the
 * pending alarm by rebuilding a matching PendingIntent.
 */
package com.ralvodor.gofitness.Reminder;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.NotificationCompat;

import com.ralvodor.gofitness.R;
import com.ralvodor.gofitness.advanced_class.SharedPreferance;

import java.util.Calendar;

public class AlarmDaily extends BroadcastReceiver {
    public static final String ONE_TIME = "onetime";
    /**
     * AlarmFrequency uses the same id string, so both reminders post through one notification
     * channel.
     */
    private String CHANNEL_ID = "PROFIT_REMINDER_CHANNEL_ID"; // The id of the channel.

    /**
     * Used as the notification id. AlarmFrequency also uses 100, so a newer notification from
     * either receiver replaces the one on screen instead of stacking beside it.
     */
    private int REQUEST_CODE = 100;

    @Override
    public void onReceive(Context context, Intent intent) {

        sendPushNotification("I\u2019ts time for Workout!", context);
        // Re-arms for the next day at the "HH:MM" saved under "reminder_day", as Boot_receiver does.
        String r_day = new SharedPreferance().GetSharedPreferences(context, "reminder_day");
        // The saved value must look like "HH:MM". Without a colon, indexOf returns -1, substring
        // throws, and no next alarm is set.
        int index = r_day.indexOf(":");
        setEveryDay(context, Integer.parseInt(r_day.substring(0, index)), Integer.parseInt(r_day.substring(index + 1)));

    }

    /**
     * A non-empty "soundNoty" preference names a raw resource, which is turned into an
     * android.resource URI. Otherwise the system default notification sound is used.
     */
    private void sendPushNotification(String text, Context context) {

        SharedPreferance sh = new SharedPreferance();
        String sound_name = sh.GetSharedPreferences(context, "soundNoty");

        Uri sound = Settings.System.DEFAULT_NOTIFICATION_URI;
        if (sound_name.length() > 0) {
            int soundId = context.getResources().getIdentifier(sound_name, "raw", context.getPackageName());
            sound = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + context.getPackageName() + "/" + soundId);
        }

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        NotificationCompat.Builder noty =
                new NotificationCompat.Builder(context, CHANNEL_ID)
                        .setSound(sound)
                        .setSmallIcon(R.mipmap.accept)
                        .setContentTitle(context.getString(R.string.reminder_notification_title))
                        .setContentText(text)
                        .setChannelId(CHANNEL_ID);

        Notification notification = noty.build();

        // From Android 8 on, sound and importance come from the channel rather than the builder,
        // so the channel gets the same sound with alarm usage. Creating a channel whose id already
        // exists does not add a second one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel chanel = new NotificationChannel(CHANNEL_ID, "FITNESS_EXAMPLE", NotificationManager.IMPORTANCE_HIGH);

            AudioAttributes audioAttributes = new AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .setUsage(AudioAttributes.USAGE_ALARM)
                    .build();
            chanel.setSound(sound, audioAttributes);
            chanel.enableVibration(true);

            notificationManager.createNotificationChannel(chanel);
        }

        notificationManager.notify(REQUEST_CODE, notification);

    }

    /**
     * Returns today's k:l:00 plus one calendar day, even if that time today has not passed yet. For
     * example, called at 09:00 with 20:00, it gives 20:00 tomorrow. Milliseconds keep their
     * current value.
     */
    private Long fixPeriodicTime(int k, int l) {
        long currentTime = System.currentTimeMillis();
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, k);
        calendar.set(Calendar.MINUTE, l);
        calendar.set(Calendar.SECOND, 0);
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        currentTime = calendar.getTimeInMillis();
        return currentTime;
    }

    public void setEveryDay(Context context, int setHours, int setMinute) {

        Long alert;
        try {
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            Intent intentAlarm = new Intent(context, AlarmDaily.class);
            intentAlarm.putExtra(ONE_TIME, Boolean.FALSE);
            // Request code 2 together with the AlarmDaily component identifies this alarm, and
            // CancelAlarm must build the same pair. Extras take no part in PendingIntent matching.
            PendingIntent alarmPendingIntent = PendingIntent.getBroadcast(context, 2, intentAlarm, PendingIntent.FLAG_IMMUTABLE);
            Calendar c = Calendar.getInstance();
            c.set(Calendar.HOUR_OF_DAY, setHours);
            c.set(Calendar.MINUTE, setMinute);
            c.set(Calendar.SECOND, 0);

            alert = fixPeriodicTime(setHours, setMinute);

            // setAlarmClock fires at the exact time even in idle mode and shows it to the user as
            // an upcoming alarm. Setting it again with a matching PendingIntent replaces the
            // earlier alarm, so re-arming never stacks alarms.
            alarmManager.setAlarmClock(new AlarmManager.AlarmClockInfo(alert, alarmPendingIntent), alarmPendingIntent);
        } catch (Exception e) {
        }

    }

    public void CancelAlarm(Context context) {

        try {

            AlarmManager alarm = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            Intent intent = new Intent(context, AlarmDaily.class);

            // Matches the PendingIntent from setEveryDay because component and request code are
            // equal, even though the ONE_TIME extra is absent. Cancelling when nothing is set does
            // nothing.
            PendingIntent alarmIntent = PendingIntent.getBroadcast(context, 2, intent, PendingIntent.FLAG_IMMUTABLE);
            alarm.cancel(alarmIntent);

        } catch (Exception e) {
        }
    }
}
