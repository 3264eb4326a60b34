/*
 * Immutable description of when one notification fires: an identifier that becomes a WorkManager
 * tag, the trigger time and a repeat flag, all fixed at construction.
 */
package com.ralvodor.gofitness.notification.model;

import java.util.Date;

public class NotificationTrigger {
    private final String identifier;
    private final Date triggerTime;
    private final boolean repeats;

    public NotificationTrigger(String identifier, Date triggerTime, boolean repeats) {
        this.identifier = identifier;
        this.triggerTime = triggerTime;
        this.repeats = repeats;
    }

    public String getIdentifier() {
        return this.identifier;
    }

    public Date getTriggerTime() {
        return this.triggerTime;
    }

    public boolean isRepeats() {
        return this.repeats;
    }
}
