/*
 * Gson-mapped reminder definition. getNotificationDate turns a base date plus dayOffset and either
 * intervalSec or a clock time into the moment the reminder should fire. canBeSent reports whether
 * its type is switched on for the current profile.
 */
package com.ralvodor.gofitness.notification.model;

import android.content.Context;

import java.util.Calendar;
import java.util.Date;

import com.google.gson.annotations.SerializedName;

public class Reminder {

    @SerializedName("id")
    private int id;

    @SerializedName("title")
    private String title;

    @SerializedName("body")
    private String body;

    @SerializedName("dayOffset")
    private int dayOffset;

    @SerializedName("time")
    private TimeModel time;

    @SerializedName("intervalSec")
    private Integer intervalSec;

    @SerializedName("type")
    private ReminderType type;

    /**
     * Because the no-argument constructor sets this, a JSON object without "repeats" leaves it
     * false.
     */
    @SerializedName("repeats")
    private Boolean repeats =  false;

    public Reminder() {
    }

    public boolean canBeSent(Context context) {
        // A reminder without a type can never be sent.
        return type != null && type.isEnabled(context);
    }

    public String getBody() {
        return body;
    }

    public int getDayOffset() {
        return dayOffset;
    }

    public int getId() {
        return id;
    }


    public Integer getIntervalSec() {
        return intervalSec;
    }

    public Date getNotificationDate(Date baseDate) {
        if (baseDate == null) return null;

        Calendar cal = Calendar.getInstance();
        cal.setTime(baseDate);
        // Adding to DAY_OF_YEAR rolls over months and years, and a negative offset moves back in
        // time.
        cal.add(Calendar.DAY_OF_YEAR, dayOffset);

        Date triggerDate = cal.getTime();

        // intervalSec wins over time when both are set. Example: base at 10:00, dayOffset 2,
        // intervalSec 90 gives two days later at 10:01:30.
        if (intervalSec != null) {
            // Multiplying by 1000L makes it long arithmetic, so large second counts do not
            // overflow int.
            long intervalInMillis = intervalSec * 1000L;
            return new Date(triggerDate.getTime() + intervalInMillis);

        } else if (time != null) {
            cal.setTime(triggerDate);
            // The clock time replaces the base date's time of day. Example: dayOffset 1 with time
            // 08:30:00 gives the next day at 08:30:00.000.
            cal.set(Calendar.HOUR_OF_DAY, time.getHour());
            cal.set(Calendar.MINUTE, time.getMin());
            cal.set(Calendar.SECOND, time.getSec());
            cal.set(Calendar.MILLISECOND, 0);
            return cal.getTime();

        } else {
            // Without interval or time there is no trigger; LocalNotification then keeps no
            // triggers.
            return null;
        }
    }

    public Boolean getRepeats() {
        // A null stored value is reported as false, so callers never unbox null.
        return (repeats != null) && repeats;
    }

    public String getSound() {
        return "default";
    }

    public TimeModel getTime() {
        return time;
    }

    public String getTitle() {
        return title;
    }

    public ReminderType getType() {
        return type;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setDayOffset(int dayOffset) {
        this.dayOffset = dayOffset;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIntervalSec(Integer intervalSec) {
        this.intervalSec = intervalSec;
    }

    public void setRepeats(Boolean repeats) {
        this.repeats = repeats;
    }

    public void setTime(TimeModel time) {
        this.time = time;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(ReminderType type) {
        this.type = type;
    }

}
