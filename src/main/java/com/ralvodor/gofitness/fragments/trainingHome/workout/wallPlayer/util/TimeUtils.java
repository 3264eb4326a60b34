/*
 * Converts between milliseconds, minutes and seconds, and formats timers and calendar dates as
 * text. The timer formatters print whole minutes and the seconds within the minute. The date
 * helpers use the default time zone, and the default locale wherever a SimpleDateFormat is built
 * without one.
 */
package com.ralvodor.gofitness.fragments.trainingHome.workout.wallPlayer.util;

import android.annotation.SuppressLint;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class TimeUtils {

    /**
     * Example: 3,725,000 ms is 62 min 5 s and prints as "62:05". Minutes under ten are padded with
     * a space, so 65,000 ms prints as " 1:05".
     */
    public static String formatMillis(long millis) {
        return String.format(Locale.getDefault(), "%2d:%02d", TimeUnit.MILLISECONDS.toMinutes(millis) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millis)) % 60, TimeUnit.MILLISECONDS.toSeconds(millis) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millis)));
    }

    /**
     * Seconds within the current minute, unpadded: 65,000 ms gives "5".
     */
    public static String formatSeconds(long millis) {
        return String.format(Locale.getDefault(), "%1d", TimeUnit.MILLISECONDS.toSeconds(millis) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millis)));
    }

    /**
     * Same split as formatMillis but zero-padded: 65,000 ms gives "01:05".
     */
    public static String convertMillisToStringMS(long millis) {
        return String.format(Locale.getDefault(), "%02d:%02d", TimeUnit.MILLISECONDS.toMinutes(millis) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millis)) % 60, TimeUnit.MILLISECONDS.toSeconds(millis) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millis)));
    }

    /**
     * Appends tenths of a second followed by a literal 0. Example: 65,432 ms has 432 ms left over,
     * 432 / 100 = 4, printed as "01:05.40".
     */
    public static String convertMillisToStringMSM(long millis) {
        return String.format(Locale.getDefault(), "%02d:%02d.%1d0", TimeUnit.MILLISECONDS.toMinutes(millis) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millis)) % 60, TimeUnit.MILLISECONDS.toSeconds(millis) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millis)), (TimeUnit.MILLISECONDS.toMillis(millis) - TimeUnit.SECONDS.toMillis(TimeUnit.MILLISECONDS.toSeconds(millis))) / 100);
    }

    public static long convertMinutesToMillis(int minutes) {

        return TimeUnit.MINUTES.toMillis(minutes);
    }

    public static long convertSecondsToMillis(int seconds) {

        return TimeUnit.SECONDS.toMillis(seconds);
    }

    /**
     * Midnight at the start of today in the default zone; clear() zeroes the time fields before
     * the date is set back.
     */
    public static long getCurrentDayTimestamp() {
        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);
        c.clear();
        c.set(year, month, day);
        return c.getTimeInMillis();
    }

    /**
     * The same midnight as getCurrentDayTimestamp, written as yyyy-MM-dd.
     */
    public static String getCurrentDayTimestampServer() {
        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);
        c.clear();
        c.set(year, month, day);
        return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
    }

    public static String getSlashFormatDate(Date date) {
        String strDate = "";
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
        strDate = dateFormat.format(date);

        return strDate;
    }

    public static String getSlashFormatDate(long millis) {
        Date date = new Date(millis);
        String strDate = "";
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
        strDate = dateFormat.format(date);

        return strDate;
    }

    public static String getDotFormatDate(Date date) {
        String strDate = "";
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy");
        strDate = dateFormat.format(date);

        return strDate;
    }

    /**
     * The input must match yyyy-MM-dd and is read as midnight in the default zone. Otherwise date
     * stays null and getTime throws NullPointerException.
     */
    public static long getMillisFromString(String strDate) {
        Date date = null;
        try {
            date = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).parse(strDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date.getTime();
    }

    /**
     * Day of the month as a number from 1 to 31.
     */
    public static long getTimestampDay(Date date) {
        return Long.parseLong(new SimpleDateFormat("dd").format(date));
    }

    /**
     * True only when date1 is strictly earlier; equal dates give false.
     */
    public static boolean compareDates(Date date1, Date date2) {
        return date1.before(date2);
    }

    /**
     * Day of the month followed by the abbreviated weekday in the default locale, such as "5 Mon"
     * in English.
     */
    public static String getFormattedDayValue(long millis) {

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        Date date = calendar.getTime();

        @SuppressLint("SimpleDateFormat") SimpleDateFormat dateFormat = new SimpleDateFormat("d EE", Locale.getDefault());
        return dateFormat.format(date.getTime());
    }

    /**
     * Day of the month only, without padding.
     */
    public static String getFormattedDayOfWeekValue(long millis) {

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        Date date = calendar.getTime();

        @SuppressLint("SimpleDateFormat") SimpleDateFormat dateFormat = new SimpleDateFormat("d", Locale.getDefault());
        return dateFormat.format(date.getTime());
    }
}
