/*
 * Drives the inactivity reminder, an exact alarm that fires this receiver a chosen number of days
 * ahead at a saved hour and minute. When it fires, onReceive compares the time since the "my_time"
 * preference with that many days. It posts a "you didn't workout" notification only if that span
 * has passed, then re-arms through setTimer if the reminder is still enabled. setEveryDay stores
 * the current moment in "my_time" each time it arms the alarm, so every scheduling resets the
 * baseline the next check measures from.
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
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.ralvodor.gofitness.R;
import com.ralvodor.gofitness.advanced_class.SharedPreferance;

import java.util.Calendar;

public class AlarmFrequency extends BroadcastReceiver {
    public static final String ONE_TIME = "onetime";
    private String CHANNEL_ID = "PROFIT_REMINDER_CHANNEL_ID"; // The id of the channel.
    /**
     * Notification id shared with AlarmDaily, so the newest reminder of either kind replaces the
     * one shown.
     */
    private int REQUEST_CODE = 100;

    @Override
    public void onReceive(Context context, Intent intent) {
        SharedPreferance sh = new SharedPreferance();
        String sound_name = sh.GetSharedPreferences(context, "soundNoty");

        // "my_time" must hold a decimal millisecond timestamp. setEveryDay writes one before
        // arming; an empty or non-numeric value makes parseLong throw here.
        long last_time = Long.parseLong(sh.GetSharedPreferences(context, "my_time"));
        // For example, day=3 gives the length of three calendar days after "my_time" less 60,000 ms,
        // so a day with a clock change counts as a whole day. The one-minute margin lets a
        // firing at exactly the scheduled moment pass the check.
        Calendar due = Calendar.getInstance();
        due.setTimeInMillis(last_time);
        due.add(Calendar.DAY_OF_MONTH, Integer.parseInt(sh.GetSharedPreferences(context, "day")));
        long difference_for_alarm_to_sent_message = due.getTimeInMillis() - last_time - (60 * 1000);

        long current_time = System.currentTimeMillis();
        long different_current_time = current_time - last_time;

        Log.e("Alarm", "Alarm frequency control==>" + different_current_time + ">" + difference_for_alarm_to_sent_message);
        // Example: armed at 10:00 for 18:30 with day=3, the alarm fires three days and eight and a
        // half hours later. That exceeds the threshold of 259,140,000 ms (three days less one
        // minute, with no clock change), so the notification is sent.
        if (System.currentTimeMillis() - Long.parseLong(sh.GetSharedPreferences(context, "my_time")) > difference_for_alarm_to_sent_message) {
            sendPushNotification("Hey! You didn't workout for " + sh.GetSharedPreferences(context, "day") + " days, come back and do it!", context);
        }
        // Re-arming runs whether or not a notification was sent, and through setEveryDay it resets
        // "my_time" to now.
        setTimer(sh, context);

    }

    /**
     * Re-arms only when "a_frequency_day" is 2, the value My_reminder stores for an enabled
     * switch. The part of "reminder_inactivity" before the colon is passed as the hour, and "day"
     * supplies the day count.
     */
    private void setTimer(SharedPreferance sh, Context context) {
        String r_inactivity = sh.GetSharedPreferences(context, "reminder_inactivity");
        String every_day = sh.GetSharedPreferences(context, "day");

        int frequency_state = sh.GetSharedPreferences_int(context, "a_frequency_day");
        if (frequency_state == 2) {
            int index = r_inactivity.indexOf(":");

            int day = Integer.parseInt(r_inactivity.substring(0, index));

            String min = r_inactivity.substring(index + 1, r_inactivity.length());
            int minutes = Integer.parseInt(min);
            setEveryDay(context, day, minutes, Integer.parseInt(every_day));
        }
    }

    /**
     * Builds the notification the same way AlarmDaily does, differing only in the small icon and
     * the text passed in.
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
                        .setSmallIcon(R.mipmap.ic_notification)
                        .setContentTitle(context.getString(R.string.reminder_notification_title))
                        .setContentText(text)
                        .setChannelId(CHANNEL_ID);

        Notification notification = noty.build();

        // From Android 8 on, the channel's sound and importance apply instead of the builder's, so
        // the channel is given the same sound.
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
     * Returns today's k:l:00 plus days calendar days. For
     * example, k=18, l=30, days=2 gives 18:30:00 two days from today.
     */
    private Long fixPeriodicTime(int k, int l, int days) {
        long currentTime = System.currentTimeMillis();
        Calendar calendar = Calendar.getInstance();

        calendar.set(Calendar.HOUR_OF_DAY, k);
        calendar.set(Calendar.MINUTE, l);
        calendar.set(Calendar.SECOND, 0);

        // Adding to DAY_OF_MONTH rolls over month and year ends; for example, 30 January plus 2
        // days gives 1 February.
        calendar.add(Calendar.DAY_OF_MONTH, days);
        currentTime = calendar.getTimeInMillis();

        return currentTime;
    }

    public void setEveryDay(Context context, int setHours, int setMinute, int days) {
        Long alert;

        try {
            SharedPreferance sh = new SharedPreferance();
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            Intent intentAlarm = new Intent(context, AlarmFrequency.class);
            intentAlarm.putExtra(ONE_TIME, Boolean.FALSE);

            // AlarmDaily also uses request code 2, but the intents name different receiver
            // classes, so the two alarms stay distinct. Each CancelAlarm removes only its own
            // alarm.
            PendingIntent alarmPendingIntent = PendingIntent.getBroadcast(context, 2, intentAlarm, PendingIntent.FLAG_IMMUTABLE);
            Calendar c = Calendar.getInstance();
            c.set(Calendar.HOUR_OF_DAY, setHours);
            c.set(Calendar.MINUTE, setMinute);
            c.set(Calendar.SECOND, 0);

            alert = fixPeriodicTime(setHours, setMinute, days);
            // Saved before arming because onReceive measures inactivity from this moment.
            sh.SalveazaSharedPreferences("my_time", String.valueOf(System.currentTimeMillis()), context);

            // A one-shot exact alarm that may fire during Doze, with RTC_WAKEUP waking the device;
            // this is why onReceive re-arms. A matching PendingIntent replaces any earlier alarm.
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, alert, alarmPendingIntent);
        } catch (Exception e) {
            Log.d("ErrorAlarm", "Alarm set is failed e->" + e.getMessage());
        }

    }

    public void CancelAlarm(Context context) {

        try {
            AlarmManager alarm = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            Intent intent = new Intent(context, AlarmFrequency.class);

            // Built like the one in setEveryDay. Extras take no part in PendingIntent matching, so
            // leaving out ONE_TIME still finds the armed alarm.
            PendingIntent alarmIntent = PendingIntent.getBroadcast(context, 2, intent, PendingIntent.FLAG_IMMUTABLE);
            alarm.cancel(alarmIntent);

        } catch (Exception e) {
        }
    }
}
