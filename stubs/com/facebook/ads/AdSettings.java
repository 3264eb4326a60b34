// Stand-in for Audience Network's AdSettings, not the vendor's code.
package com.facebook.ads;

public class AdSettings {

    private AdSettings() {
    }

    public static void addTestDevice(String deviceIdHash) {
    }
}
