// Stand-in for Firebase Remote Config's FirebaseRemoteConfig (no server: answers the defaults set, or a test's values), not the vendor's code.
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;

public class FirebaseRemoteConfig {
    public static final long DEFAULT_VALUE_FOR_LONG = 0L;
    private static FirebaseRemoteConfig instance;
    private static final Map<String, Object> testValues = new HashMap<>();
    private final Map<String, Object> defaults = new HashMap<>();

    private FirebaseRemoteConfig() {
    }

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null)
            instance = new FirebaseRemoteConfig();
        return instance;
    }

    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        return Tasks.forResult(null);
    }

    public Task<Void> setDefaultsAsync(Map<String, Object> defaults) {
        synchronized (this.defaults) {
            this.defaults.clear();
            this.defaults.putAll(defaults);
        }
        return Tasks.forResult(null);
    }

    /**
     * For tests only; nothing in the app calls it. Sets the values that a fetch brings (as if
     * published on the console); they win over the defaults. Null or an empty map clears them.
     */
    public static void setTestValues(Map<String, Object> values) {
        synchronized (testValues) {
            testValues.clear();
            if (values != null)
                testValues.putAll(values);
        }
    }

    /** Completes successfully; its result is true when a test set values to activate. */
    public Task<Boolean> fetchAndActivate() {
        synchronized (testValues) {
            return Tasks.forResult(!testValues.isEmpty());
        }
    }

    public long getLong(String key) {
        Object value;
        synchronized (testValues) {
            value = testValues.get(key);
        }
        if (value == null) {
            synchronized (defaults) {
                value = defaults.get(key);
            }
        }
        if (value instanceof Number)
            return ((Number) value).longValue();
        if (value != null) {
            try {
                return Long.parseLong(value.toString().trim());
            } catch (NumberFormatException ignored) {
            }
        }
        return DEFAULT_VALUE_FOR_LONG;
    }
}
