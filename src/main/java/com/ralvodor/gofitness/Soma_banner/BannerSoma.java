/*
 * Places a SOMA BannerView inside a RelativeLayout container and sizes that container to the ad
 * that arrives. setBanner must run first: it builds the banner and registers the listener that
 * resizes or collapses the container. It also picks the phone or tablet ad dimension and adspace
 * and starts loading with auto reload. show_banner and hide_banner then toggle visibility and
 * reloading on that banner and container, and ondestroy_banner releases it.
 */
package com.ralvodor.gofitness.Soma_banner;

import android.content.Context;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.smaato.soma.AdDimension;
import com.smaato.soma.AdDownloaderInterface;
import com.smaato.soma.AdListenerInterface;
import com.smaato.soma.BannerView;
import com.smaato.soma.ReceivedBannerInterface;
import com.smaato.soma.bannerutilities.constant.BannerStatus;
import com.smaato.soma.exception.AdReceiveFailed;
import com.smaato.soma.exception.BannerHeightForAdDimensionFailed;
import com.ralvodor.gofitness.R;

public class BannerSoma {
    /**
     * Null until setBanner runs; show_banner and ondestroy_banner check this before using it.
     */
    BannerView mBanner;

    private RelativeLayout adViewContainer;
    boolean tabletSize;

    public BannerSoma() {
    }

    public void setBanner(View view, final Context context) {
        // Decides both the requested ad dimension and the container height used when an ad
        // arrives.
        tabletSize = context.getResources().getBoolean(R.bool.isTablet);

        mBanner = new BannerView(context);
        adViewContainer = (RelativeLayout) view.findViewById(R.id.adViewContainer);
        adViewContainer.addView(mBanner);

        // The publisher id is stored as a string resource and must parse as a long, or
        // Long.parseLong throws NumberFormatException.
        mBanner.getAdSettings().setPublisherId(Long.parseLong(context.getString(R.string.soma_ID_APP)));
        mBanner.addAdListener(new AdListenerInterface() {
            @Override
            public void onReceiveAd(AdDownloaderInterface adDownloaderInterface, ReceivedBannerInterface receivedBanner) throws AdReceiveFailed {
                // A failed ad collapses the container to height 0, so no empty space is left on
                // screen.
                if (receivedBanner.getStatus() == BannerStatus.ERROR) {
                    ViewGroup.LayoutParams params = adViewContainer.getLayoutParams();
                    params.height = 0;
                    adViewContainer.setLayoutParams(params);
                } else {
                    Log.e("BANNER_SOMA", "SOMA Succcess==>");

                    try {

                        int height=mBanner.getAdSettings().getBannerHeight();
                        int dimens=0;

                        Log.e("BannerT", "banner height=>" +height);
                        // On tablets a reported height of 50 or 90 is kept and any other value
                        // becomes 90; phones always use 50. These are dp values that getSizeBanner
                        // converts to pixels.
                        if (tabletSize){
                            if (height==90)dimens=90;
                            if (height==50)dimens=50;
                            if (height!=50 &&height!=90) dimens=90;

                            ViewGroup.LayoutParams params = adViewContainer.getLayoutParams();
                            params.height = getSizeBanner(dimens, context);
                            adViewContainer.setLayoutParams(params);


                        }else {
                            ViewGroup.LayoutParams params = adViewContainer.getLayoutParams();
                            params.height = getSizeBanner(50, context);
                            adViewContainer.setLayoutParams(params);
                        }

                    } catch (BannerHeightForAdDimensionFailed bannerHeightForAdDimensionFailed) {
                        bannerHeightForAdDimensionFailed.printStackTrace();
                    }
                }
            }
        });

        // These settings are applied before asyncLoadNewBanner below, so the first request already
        // uses the right dimension and adspace id.
        if (!tabletSize) {
            mBanner.getAdSettings().setAdDimension(AdDimension.DEFAULT);
            mBanner.getAdSettings().setAdspaceId(Long.parseLong(context.getString(R.string.soma_key_banner_phone)));
        } else {
            mBanner.getAdSettings().setAdDimension(AdDimension.LEADERBOARD);
            mBanner.getAdSettings().setAdspaceId(Long.parseLong(context.getString(R.string.soma_key_banner_tab)));
        }





        // Auto reload keeps fetching new ads at frequency 30 until hide_banner turns it off.
        mBanner.setAutoReloadEnabled(true);
        mBanner.setAutoReloadFrequency(30);
        mBanner.asyncLoadNewBanner();

    }


    public void show_banner()
    {
        if (mBanner!=null){
            adViewContainer.setVisibility(View.VISIBLE);
            mBanner.setAutoReloadEnabled(true);
        }

    }
    public void hide_banner()
    {
        // Any exception, such as a null container when setBanner never ran, is caught and ignored.
        try {
            adViewContainer.setVisibility(View.GONE);
            mBanner.setAutoReloadEnabled(false);
        } catch (Exception e) {

        }
    }



    public void ondestroy_banner() {
        if (mBanner!=null){
            mBanner.destroy();
        }

    }





    /**
     * Converts dp to pixels for the current screen: 50 dp at density 2.0 gives 100 px, and the
     * cast drops any fraction.
     */
    private int getSizeBanner(int size, Context context) {
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, size, context.getResources().getDisplayMetrics());
        return height;
    }

}
