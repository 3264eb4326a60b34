// Stand-in for Google Mobile Ads' AdSize, not the vendor's code.
package com.google.android.gms.ads;

public final class AdSize {
    public static final AdSize SMART_BANNER = new AdSize();

    private AdSize() {
    }
}
