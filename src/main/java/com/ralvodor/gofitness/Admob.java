/*
 * Builds ad views from one shared instance. getBanner creates a smart banner centred horizontally
 * and gives it the passed ad unit id. It starts loading an ad and returns the view right away.
 */
package com.ralvodor.gofitness;

import android.app.Activity;
import android.content.Context;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class Admob {

	private static Admob admob = new Admob();


	private Admob() {

	}

	public static Admob getInstance() {
		return admob;
	}

	public AdView getBanner(Context context,String id){
		AdView mAdView = new AdView(context);
		RelativeLayout.LayoutParams mopubLP = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, 0);
		mopubLP.addRule(RelativeLayout.CENTER_HORIZONTAL);
		mAdView.setLayoutParams(mopubLP);
		mAdView.setAdSize(AdSize.SMART_BANNER);
		mAdView.setAdUnitId(id);

		// loadAd works asynchronously, so the returned view may still be empty. The caller has to
		// add it to a RelativeLayout for the centring rule to take effect.
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);

		return mAdView;
	}

	public InterstitialAd getInterstitial(Context context,Activity act){


		return null;
	}


}
