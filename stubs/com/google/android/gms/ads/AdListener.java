// Stand-in for Google Mobile Ads' AdListener, not the vendor's code.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
