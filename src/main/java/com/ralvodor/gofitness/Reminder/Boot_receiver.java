/*
 * Re-arms both reminders from saved preferences whenever this receiver gets a broadcast, reusing
 * the scheduling methods of AlarmDaily and AlarmFrequency. Each reminder is restored only if its
 * state flag is 2, the enabled value. Saved times are "HH:MM" strings split at the colon.
 */
package com.ralvodor.gofitness.Reminder;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ralvodor.gofitness.advanced_class.SharedPreferance;

public class Boot_receiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent arg1) {

        AlarmDaily alarmDaily = new AlarmDaily();
        AlarmFrequency alarmFrequency = new AlarmFrequency();
        SharedPreferance sh = new SharedPreferance();

        String r_day = sh.GetSharedPreferences(context, "reminder_day");
        String r_inactivity = sh.GetSharedPreferences(context, "reminder_inactivity");
        String every_day = sh.GetSharedPreferences(context, "day");

        int day_state = sh.GetSharedPreferences_int(context, "a_every_day");
        if (day_state == 2) {
            int index = r_day.indexOf(":");

            int day = Integer.parseInt(r_day.substring(0, index));
            int minutes = Integer.parseInt(r_day.substring(index+1, r_day.length()));
            alarmDaily.setEveryDay(context, day, minutes);
        }

        int frequency_state = sh.GetSharedPreferences_int(context, "a_frequency_day");
        if (frequency_state == 2) {
            int index = r_inactivity.indexOf(":");

            int day = Integer.parseInt(r_inactivity.substring(0, index));

            int minutes = Integer.parseInt(r_inactivity.substring(index+1, r_inactivity.length()));
            // This also rewrites "my_time" to the current time, so the inactivity span restarts
            // from this moment.
            alarmFrequency.setEveryDay(context, day, minutes, Integer.parseInt(every_day));
        }
    }

}
