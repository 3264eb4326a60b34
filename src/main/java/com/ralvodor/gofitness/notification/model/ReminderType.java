/*
 * Kinds of reminders, each with a raw string. That string builds a preference key holding whether
 * the kind is switched on for the current profile. isEnabled reads that switch and setEnabled
 * writes it, both through PrefsUtilsWtContext.
 */
package com.ralvodor.gofitness.notification.model;

import android.content.Context;

import androidx.annotation.NonNull;

import com.ralvodor.gofitness.util.PrefsUtilsWtContext;

public enum ReminderType {

    RETURN_TO_APP("return.to.app"),
    FREE_USAGE("free_usage"),
    PREMIUM_ACTIVE("premium_active"),
    PREMIUM_CANCELED("premium_canceled");

    private final String rawValue;

    ReminderType(String rawValue) {
        this.rawValue = rawValue;
    }

    /**
     * Matching is exact and case-sensitive against the raw strings, so "FREE_USAGE" or null ends
     * in the exception.
     */
    public static ReminderType fromRawValue(String rawValue) {
        for (ReminderType type : ReminderType.values()) {
            if (type.rawValue.equals(rawValue)) {
                return type;
            }
        }

        throw new IllegalArgumentException("Unknown raw value: " + rawValue);
    }

    private String getStateKey() {
        // For example FREE_USAGE is stored under "free_usage_state" and RETURN_TO_APP under
        // "return.to.app_state".
        return this.rawValue + "_state";
    }

    public String getRawValue() {
        return rawValue;
    }

    public boolean isEnabled(Context context) {
        PrefsUtilsWtContext prefs = new PrefsUtilsWtContext(context);

        // With nothing stored yet, every kind counts as enabled except RETURN_TO_APP.
        boolean defaultValue = this != RETURN_TO_APP;
        return prefs.getBooleanPreferenceProfile(getStateKey(), defaultValue);
    }

    public void setEnabled(Context context, boolean isEnabled) {
        PrefsUtilsWtContext prefs = new PrefsUtilsWtContext(context);
        prefs.setBooleanPreferenceProfile(getStateKey(), isEnabled);
    }

    @NonNull
    @Override
    public String toString() {
        return rawValue;
    }

}
