// Stand-in for Google Mobile Ads' UnifiedNativeAd (none is ever made), not the vendor's code.
package com.google.android.gms.ads.formats;

public abstract class UnifiedNativeAd {

    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd ad);
    }
}
