// Stand-in for Audience Network's AdSize, not the vendor's code.
package com.facebook.ads;

public class AdSize {
    public static final AdSize BANNER_320_50 = new AdSize();

    private AdSize() {
    }
}
