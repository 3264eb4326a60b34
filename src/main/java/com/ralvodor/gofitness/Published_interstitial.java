/*
 * Loads one interstitial at a time, from Facebook or AdMob picked at random, and switches to the
 * other network whenever a load fails. setInterstitialAd must run first: it builds both ads and a
 * shared AdRequest, then the random pick calls facebook_valid or admob_valid, which set the two
 * flags so just one is true and start that network's load. show_interstial shows the ad of
 * whichever network is flagged.
 */
package com.ralvodor.gofitness;

import android.content.Context;
import android.util.Log;

import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Random;

public class Published_interstitial {
    private com.facebook.ads.InterstitialAd interstitialAd_facebook;
    private InterstitialAd interstitialAd_admob;
    private AdRequest adRequest;
    private String my_inter;
    /**
     * Both flags start true; each load call sets one true and the other false, so together they
     * record the network last asked to load.
     */
    private boolean load_facebook_succes = true, load_admob_succes = true;

    public void setInterstitialAd(Context context) {
        interstitialAd_facebook = new com.facebook.ads.InterstitialAd(context, context.getString(R.string.facebook_key_interstial));

        interstitialAd_facebook.setAdListener(
                new InterstitialAdListener() {


                    @Override
                    public void onInterstitialDisplayed(com.facebook.ads.Ad ad) {

                    }

                    @Override
                    public void onInterstitialDismissed(com.facebook.ads.Ad ad) {

                    }

                    @Override
                    public void onError(com.facebook.ads.Ad ad, com.facebook.ads.AdError adError) {
                        Log.e("RandomI","Failed interstial facebook");
                        // A Facebook error moves loading over to AdMob.
                        admob_valid();
                    }

                    @Override
                    public void onAdLoaded(com.facebook.ads.Ad ad) {

                    }

                    @Override
                    public void onAdClicked(com.facebook.ads.Ad ad) {

                    }
                });

        interstitialAd_admob = new InterstitialAd(context);
        interstitialAd_admob.setAdUnitId(context.getString(R.string.admob_key_interstitial));
        interstitialAd_admob.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);

                // An AdMob failure moves loading over to Facebook, mirroring the Facebook error
                // handler.
                facebook_valid();
                Log.e("RandomI","Failed interstial admob");
            }
        });
        // Built once and reused for every AdMob load.
        adRequest = new AdRequest.Builder()
                .build();
        get_random_my_Interstial();
    }
    private void facebook_valid(){
        load_facebook_succes = true;
        load_admob_succes = false;
        interstitialAd_facebook.loadAd();
    }

    private void admob_valid(){
        load_facebook_succes = false;
        load_admob_succes = true;
        interstitialAd_admob.loadAd(adRequest);
    }

    private void get_random_my_Interstial() {
        String[] myArrayOfStrings = new String[]{"facebook", "admob"};
        Random r = new Random();
        // nextInt(2) gives 0 or 1 evenly, so each network is tried first about half the time.
        int my_rand_pos = r.nextInt(myArrayOfStrings.length);
        my_inter = myArrayOfStrings[my_rand_pos];
        Log.e("RandomI","Random position===>"+my_rand_pos);
        Log.e("RandomI", "Random Interstial ===>"+my_inter);

        if (my_inter.equals("facebook")){
            facebook_valid();
        }else{
            admob_valid();
        }
    }

    public void show_interstial(){
        Log.e("RandomI", " show interstitial admob_access==>"+ load_admob_succes+" ,show interstial facebook_acces ==>"+load_facebook_succes );

        // Facebook is checked first; the null checks mean nothing is shown if setInterstitialAd
        // has not run yet.
        if (load_facebook_succes && interstitialAd_facebook != null) {
            interstitialAd_facebook.show();
        } else if (load_admob_succes && interstitialAd_admob != null) {
            interstitialAd_admob.show();
        }


    }
}
