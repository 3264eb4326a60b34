// Stand-in for Audience Network's AdSettings, not the vendor's code.
package com.facebook.ads;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class AdSettings {
    private static final Set<String> testDevices = new CopyOnWriteArraySet<>();

    private AdSettings() {
    }

    public static void addTestDevice(String deviceIdHash) {
        testDevices.add(deviceIdHash);
    }
}
