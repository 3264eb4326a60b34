/*
 * Carries the title, body, sound and trigger list of one local notification, either given directly
 * or derived from a Reminder and a base date. NotificationManager.scheduleNotification reads the
 * triggers and turns each one into delayed work, so a notification whose trigger list stays null
 * is logged and never scheduled.
 */
package com.ralvodor.gofitness.notification.model;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.Date;
import java.util.List;

public class LocalNotification {
    private String body;
    private String sound;
    private String title;
    private List<NotificationTrigger> triggers;

    public LocalNotification(String title, String body, List<NotificationTrigger> triggers, String sound) {
        this.title = title;
        this.body = body;
        this.triggers = triggers;
        this.sound = sound;
    }

    /**
     * Constructor care convertește dintr-un {@link Reminder} la {@link LocalNotification}.
     */
    public LocalNotification(Reminder reminder, Date baseDate) {
        this.sound = "default";
        this.title = reminder.getTitle();
        this.body = reminder.getBody();
        // The sound finally kept is the one from the reminder, which Reminder.getSound always
        // returns as "default".
        this.sound = reminder.getSound();

        // Only the three subscription-flow types get a trigger; RETURN_TO_APP falls to default and
        // leaves triggers null.
        switch (reminder.getType()) {
            case FREE_USAGE:
            case PREMIUM_ACTIVE:
            case PREMIUM_CANCELED:
                // For type FREE_USAGE and id 3 this gives "FREE_USAGE_3", the tag later used to
                // cancel that work.
                String identifier = reminder.getType().name() + "_" + reminder.getId();
                if (baseDate != null) {
                    // Null when the reminder has neither intervalSec nor time, in which case
                    // triggers stays null.
                    Date triggerDate = reminder.getNotificationDate(baseDate);
                    if (triggerDate != null) {
                        boolean repeats = (reminder.getRepeats() != null) && reminder.getRepeats();
                        // Exactly one trigger per reminder, in a fixed-size list that cannot be
                        // added to.
                        this.triggers = Collections.singletonList(
                                new NotificationTrigger(identifier, triggerDate, repeats)
                        );
                    }
                }
                break;

            default:
                break;
        }
    }

    public String getBody() {
        return this.body;
    }

    public String getSound() {
        return this.sound;
    }

    public String getTitle() {
        return this.title;
    }

    public List<NotificationTrigger> getTriggers() {
        return this.triggers;
    }

    @NonNull
    @Override
    public String toString() {
        // Only title and body are printed, for log output.
        StringBuilder stringBuilder = new StringBuilder();

        stringBuilder.append("📮 LocalNotification:");
        stringBuilder.append("\n• Title: ");
        stringBuilder.append(this.title);
        stringBuilder.append("\n• Body: ");
        stringBuilder.append(this.body);

        return stringBuilder.toString();
    }
}
