/*
 * Maps premium states to integers; fromValue returns the matching constant, and any unmatched
 * number, such as 5, yields NOT_SET.
 */
package com.ralvodor.gofitness.notification.model;

public enum PremiumStatusNotification {
    NOT_SET(-1),
    FALSE(0),
    ACTIVE(1);

    private final int value;

    PremiumStatusNotification(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static PremiumStatusNotification fromValue(int value) {
        for (PremiumStatusNotification status : values()) {
            if (status.getValue() == value) {
                return status;
            }
        }
        return NOT_SET;
    }
}
