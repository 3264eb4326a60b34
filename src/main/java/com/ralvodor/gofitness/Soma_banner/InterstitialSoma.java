/*
 * Loads a SOMA interstitial and shows it no more than once per Constants.second_interstitial
 * seconds. Readiness lives in the static flag Constants.ready_interstial. The listener callbacks
 * set it when an ad is loaded and clear it on close or on a failed load, and want_interstitial
 * acts only while it is true. The time of the last show is kept as epoch seconds under the
 * preference key "interst" and compared with the current time before each show.
 */
package com.ralvodor.gofitness.Soma_banner;

import android.content.Context;
import android.util.Log;

import com.smaato.soma.interstitial.Interstitial;
import com.smaato.soma.interstitial.InterstitialAdListener;
import com.ralvodor.gofitness.R;
import com.ralvodor.gofitness.advanced_class.Constants;
import com.ralvodor.gofitness.advanced_class.SharedPreferance;

public class InterstitialSoma implements InterstitialAdListener {
    Interstitial interstitial;
    Context context;
    SharedPreferance sh;
    long seconds=0;
    boolean tabletSize=false;



    /**
     * Creates the preference helper, then starts loading the first ad right away.
     */
    public InterstitialSoma(Context context){
        this.context=context;
        sh=new SharedPreferance();

        init_interstitial();
        Log.e("Interstial","Interstial set");
    }

    /**
     * Leaves the context, preferences and ad unset; get_new_banner and show_interstetial then do
     * nothing.
     */
    public InterstitialSoma(){

    }

    public void init_interstitial(){
        interstitial = new Interstitial(context);
        interstitial.setInterstitialAdListener(this);
        interstitial.getAdSettings().setPublisherId(Long.parseLong(context.getString(R.string.soma_ID_APP)));
        // Both branches set the same adspace id, and tabletSize is never set to true in this
        // class.
        if (tabletSize){
            interstitial.getAdSettings().setAdspaceId(Long.parseLong(context.getString(R.string.soma_key_interst_phone)));
        }else {
            interstitial.getAdSettings().setAdspaceId(Long.parseLong(context.getString(R.string.soma_key_interst_phone)));
        }
        interstitial.asyncLoadNewBanner();
    }


    public void want_interstitial(){
        if (Constants.ready_interstial) {
            seconds = System.currentTimeMillis() / 1000;
            Log.e("Time","Current time is==>"+seconds);
            interstetial(seconds);
        }
    }



    /**
     * The gap must be strictly greater than the limit: with a stored 1000 and a current 1200, a
     * limit of 120 shows the ad and saves 1200, while a limit of 200 does not. An empty stored
     * value counts as the first show. The time is saved before show, so the next call measures
     * from this one.
     */
    private void interstetial(long seconds) {


        if (sh.GetSharedPreferences(context,"interst").length()!=0) {

            if (seconds-Integer.parseInt(sh.GetSharedPreferences(context,"interst")) >Constants.second_interstitial){
                Log.e("Time","Time complete for watch video----------------");
                sh.SalveazaSharedPreferences("interst", String.valueOf(seconds),context);
                show_interstetial();
            }
            else {
                Log.e("Time","Time *****NOT*****complete  for watch video");
                Log.e("Time","Interstitial =>"+ Integer.parseInt(sh.GetSharedPreferences(context,"interst")));
                Log.e("Time","Interstitial final value=>"+ (seconds-Integer.parseInt(sh.GetSharedPreferences(context,"interst"))));
            }
        }

        else {
            Log.e("Time","Time First inregistration watch for watch video _____________");
            sh.SalveazaSharedPreferences("interst", String.valueOf(seconds),context);
            show_interstetial();
        }


    }


    public void get_new_banner(){
        if(interstitial!=null){
            interstitial.asyncLoadNewBanner();
        }
    }


    public  void show_interstetial(){
        if(interstitial!=null){
            interstitial.show();
        }
    }

    @Override
    public void onReadyToShow() {
        // The flag is static, so every instance shares it.
        Constants.ready_interstial=true;
    }

    @Override
    public void onWillShow() {

    }



    @Override
    public void onWillOpenLandingPage() {

    }

    @Override
    public void onWillClose() {
        // After closing, the flag stays false until get_new_banner loads another ad and
        // onReadyToShow fires.
        Constants.ready_interstial=false;
    }

    @Override
    public void onFailedToLoadAd() {
        Constants.ready_interstial=false;
    }


}
