/*
 * Loads AdMob interstitials and shows them at most once per Constant.second_interstitial seconds,
 * storing the last show time in shared preferences under the key "interst". setInterstitialAd must
 * be called first to create the ad and the preference helper. give_new requests a new ad only when
 * a time is stored and the interval has passed. When a load finishes, the listener calls
 * wantInterstitial the first time, which rechecks the interval, saves the current time and shows
 * the ad.
 */
package com.ralvodor.gofitness.advertising;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.ralvodor.gofitness.R;
import com.ralvodor.gofitness.advanced_class.Constant;
import com.ralvodor.gofitness.advanced_class.SharedPreferance;

public class PublishedInterstitial {

        private InterstitialAd interstitialAd_admob;
        private AdRequest adRequest;
        /**
         * Starts true so the first loaded ad is shown straight away; the listener then sets it
         * false, and setNeedToShow can set it back.
         */
        private boolean needToShow = true;
        SharedPreferance sh;
        Context context;
        /**
         * Seconds since the epoch, last taken by wantInterstitial.
         */
        long seconds;

    private void after_check_premium(Context context) {
            Log.e("Interstial","Interstial init");
            interstitialAd_admob = new InterstitialAd(context);
            interstitialAd_admob.setAdUnitId(context.getString(R.string.admob_key_interstitial));
            interstitialAd_admob.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    if(needToShow){
                        wantInterstitial();
                        needToShow = false;
                    }
                }
            });
        }

        /**
         * The argument is the time in seconds passed in by wantInterstitial. If the stored value
         * is 1000 and the interval is 60, a call with 1061 saves 1061 and shows the ad, while 1060
         * only logs.
         */
        private void interstetial(long Microseconds){
            if ((sh.GetSharedPreferences(context,"interst")).length() != 0){
                if (Microseconds-Integer.parseInt(sh.GetSharedPreferences(context,"interst"))>(Constant.second_interstitial)) {
                    Log.e("Time","Time complete for watch video----------------");
                    sh.SalveazaSharedPreferences("interst", String.valueOf(Microseconds), context);
                    show_interstial();
                } else {
                    Log.e("Time","Time *****NOT*****complete  for watch video");
                }
            }else{
                //prima inregistrare in shared preferens
                Log.e("Time","Time First inregistration watch for watch video _____________");
                // With no stored time, the first call always stores the current time and shows the
                // ad.
                sh.SalveazaSharedPreferences("interst",String.valueOf(Microseconds), context);
                show_interstial();
            }

        }

        private void requestInterstitial () {
            if (Constant.ads_published) {
                adRequest = new AdRequest.Builder()
                        .addTestDevice("45661D98760CF1A74F302666EFA5ED8C")
                        .build();
                interstitialAd_admob.loadAd(adRequest);
            }
        }

        private void show_interstial () {
            Log.e("Interstial","Interstial show");
            try {
                if (Constant.ads_published) {
                    interstitialAd_admob.show();
                }
            } catch (Exception e) {
            }
        }

        /**
         * Unlike interstetial, this does nothing when no time is stored, so a request here needs
         * an earlier show to have written the key.
         */
        public void give_new(){
            long now = System.currentTimeMillis()/1000;
            Log.e("Time","Current time is==>"+now);
            if ((sh.GetSharedPreferences(context,"interst")).length() != 0){
                if (now-Integer.parseInt(sh.GetSharedPreferences(context,"interst"))>(Constant.second_interstitial)){
                    requestInterstitial();
                }
            }
        }


        public void setInterstitialAd(Context context){
            if (Constant.ads_published) {
                after_check_premium(context);
            }
            // The helper and context are set even when ads are off, because give_new reads them
            // without checking the flag.
            sh=new SharedPreferance();
            this.context=context;
        }

    public void setNeedToShow(boolean needToShow) {
        this.needToShow = needToShow;
    }

    public void wantInterstitial(){
                if (Constant.ads_published) {
                    Log.e("Interstial","Interstial want");
                    seconds = System.currentTimeMillis()/1000;
                    Log.e("Time","Current time is==>"+seconds);
                    interstetial(seconds);
                }
        }
    }
