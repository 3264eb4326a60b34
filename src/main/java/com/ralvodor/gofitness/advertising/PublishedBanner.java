/*
 * Places one AdMob banner into a RelativeLayout container found in a given view and passes
 * lifecycle calls on to it, all gated by Constant.ads_published. initBanner must run first: it
 * clears the container, builds the banner through Admob, attaches a listener and adds the view.
 * The pause, resume, show and destroy calls then act on that stored banner and do nothing while it
 * is null.
 */
package com.ralvodor.gofitness.advertising;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;
import com.ralvodor.gofitness.R;
import com.ralvodor.gofitness.advanced_class.Constant;

public class PublishedBanner {

    private RelativeLayout adViewContainer;
    private AdView admob_ads;

    private void afterCheckPremium(View view, Context context) {
        adViewContainer = view.findViewById(R.id.adViewContainer);
        // Clearing first keeps repeated init calls from stacking several banners in the same
        // container.
        adViewContainer.removeAllViews();
        admob_ads = Admob.getInstance().getBanner(context,context.getString(R.string.admob_key_banner));
        admob_ads.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
            }
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // Replaces the zero height set by Admob.getBanner with wrap content once an ad
                // arrives, so the banner only takes space when there is something to show.
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
                admob_ads.setLayoutParams(lp);
            }
        });
        getRandomBanner();


    }


    private void getRandomBanner() {
        adViewContainer.addView(admob_ads);
    }

    public void destroyBanner() {
        try {
            // When ads are off no banner was built, so both checks skip the destroy call.
            if (admob_ads != null && Constant.ads_published) {
                admob_ads.destroy();
            }
        } catch (Exception e) {}
    }

    public void hideBanner() {
        try {
            admob_ads.setVisibility(View.GONE);
        } catch (Exception e) {}
    }

    public void initBanner(View view, Context context) {
        if (Constant.ads_published) {
            afterCheckPremium(view,context);
        }
    }

    public void pauseBanner() {
        if (admob_ads != null && Constant.ads_published) {
            admob_ads.pause();
        }
    }

    public void resumeBanner() {
        if (admob_ads != null && Constant.ads_published) {
            admob_ads.resume();
        }
    }

    public void showBanner() {
        try {
            if (admob_ads != null && Constant.ads_published) {
                admob_ads.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {}
    }
}
