/*
 * Fills a layout's adViewContainer with one 320x50 banner, choosing between a Facebook ads view
 * and an AdMob view at random and swapping in the other one when the shown ad fails to load.
 * set_my_banner builds both views and their listeners before the random pick, so either failure
 * listener can find the other view in its field. The onresume, onpause and ondestroy methods pass
 * the host's lifecycle on to the ad views.
 */
package com.ralvodor.gofitness;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.facebook.ads.AdSettings;
import com.facebook.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.Random;

public class Published_banner {
    private com.facebook.ads.AdView facebook_ads;
    private AdView admob_ads;
    private RelativeLayout adViewContainer;
    public void set_my_banner(View view, Context context){
        adViewContainer = (RelativeLayout) view.findViewById(R.id.adViewContainer);
        // Clearing first keeps a repeated call from stacking a second banner in the container.
        adViewContainer.removeAllViews();

        facebook_ads = new com.facebook.ads.AdView(context, context.getString(R.string.facebook_key_banner),AdSize.BANNER_320_50);
        AdSettings.addTestDevice("5a9636eb54cf5aa6dd09bd53e97eefb2");
        facebook_ads.setAdListener(new com.facebook.ads.AdListener() {
            @Override
            public void onError(com.facebook.ads.Ad ad, com.facebook.ads.AdError adError) {
                Log.d("FB_REK_DURUM", "load error===>" + adError + ", ad===>" + ad);
                // admob_ads is assigned later in set_my_banner but before get_random_my_banner
                // starts any load, so the fallback view normally exists by the time an error
                // arrives.
                if (admob_ads != null) {
                    try {
                        adViewContainer.removeAllViews();
                        adViewContainer.addView(admob_ads);
                    }catch (Exception e){}

                    Log.e("Random", "Facebook error initialize admob");
                }
            }

            @Override
            public void onAdLoaded(com.facebook.ads.Ad ad) {
                Log.d("FB_REK_DURUM", "loaded");
            }

            @Override
            public void onAdClicked(com.facebook.ads.Ad ad) {
                Log.d("FB_REK_DURUM", "clicked");
            }
        });


        admob_ads = Admob.getInstance().getBanner(context, context.getString(R.string.admob_key_banner));
        admob_ads.setAdListener(new com.google.android.gms.ads.AdListener(){
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                RelativeLayout.LayoutParams mopubLP = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
                // Once loaded, the AdMob view is sized to its content and centered horizontally in
                // the container.
                mopubLP.addRule(RelativeLayout.CENTER_HORIZONTAL);
                admob_ads.setLayoutParams(mopubLP);
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);

                // Mirror of the Facebook fallback: the container is cleared, the Facebook view is
                // put in, and its load is started.
                if (facebook_ads != null) {
                    try{
                        adViewContainer.removeAllViews();
                        adViewContainer.addView(facebook_ads);
                        facebook_ads.loadAd();
                    }catch (Exception e){}

                    Log.e("Random", "Admob error initialize facebook");

                }
            }
        });

        get_random_my_banner();
    }
    private void get_random_my_banner() {
        String[] myArrayOfStrings = new String[]{"facebook", "admob"};
        Random r = new Random();
        // nextInt(2) returns 0 or 1 with equal chance; 0 picks "facebook" and 1 picks "admob".
        int my_rand_pos = r.nextInt(myArrayOfStrings.length);

        String my_banner = myArrayOfStrings[my_rand_pos];
        Log.e("Random", "Random position===>"+my_rand_pos);
        Log.e("Random", "Random banner===>"+my_banner);

        if (my_banner.equals("facebook")) {

            adViewContainer.addView(facebook_ads);
            facebook_ads.loadAd();
        }
        else{

            adViewContainer.addView(admob_ads);
        }

    }

    public void onresume_banner(){
        // Both lifecycle forwards do nothing until set_my_banner has created the AdMob view.
        if (admob_ads != null)
            admob_ads.resume();
    }

    public void onpause_banner(){
        if (admob_ads != null)
            admob_ads.pause();
    }

    public void ondestroy_banner(){
        // The Facebook destroy is wrapped so an exception there cannot skip destroying the AdMob
        // view below.
        try {
            if (facebook_ads != null)
                facebook_ads.destroy();
        }catch (Exception e){

        }

        if (admob_ads != null)
            admob_ads.destroy();

    }
}
