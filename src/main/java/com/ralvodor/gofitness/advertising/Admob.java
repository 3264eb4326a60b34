/*
 * Builds AdMob banner views through a single shared instance created when the class loads. Callers
 * take the instance and get back a banner that is already sized, centered and loading.
 */
package com.ralvodor.gofitness.advertising;

import android.app.Activity;
import android.content.Context;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class Admob {

    /**
     * Created eagerly at class load, so getInstance never returns null.
     */
    private static Admob admob = new Admob();

    private Admob() {
        super();
    }

    public static Admob getInstance() {
        return admob;
    }

    public AdView getBanner(Context context, String bannerKey) {
        AdView ads = new AdView(context);
        // Zero height until the ad is loaded
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                0);
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        ads.setLayoutParams(lp);
        ads.setAdSize(AdSize.SMART_BANNER);
        ads.setAdUnitId(bannerKey);
        // Loading starts before the view is attached anywhere; the zero height set above keeps it
        // collapsed until a listener resizes it.
        ads.loadAd(new AdRequest.Builder().build());
        return ads;

    }
    public InterstitialAd getInterstitial(Context context, Activity activity) {
        return null;

    }

}
