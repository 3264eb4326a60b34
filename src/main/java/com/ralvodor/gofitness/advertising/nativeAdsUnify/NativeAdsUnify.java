/*
 * Loads up to five unified native ads in one request and collects them in a shared list that
 * callers read, either for one random ad or as the whole list. getInstance lazily builds a single
 * object, which starts loading when ads are enabled. Each ad that arrives is added to
 * mNativeAdsUnify. Once the loader stops loading, after either a success or a failure callback,
 * insertAdsInMenuItems merges the collected ads into mRecyclerViewItems.
 */
package com.ralvodor.gofitness.advertising.nativeAdsUnify;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.ralvodor.gofitness.R;
import com.ralvodor.gofitness.advanced_class.Constant;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class NativeAdsUnify {
    public static final int NUMBER_OF_ADS = 5;
    private AdLoader adLoader;
    private List<Object> mRecyclerViewItems = new ArrayList<>();
    private List<UnifiedNativeAd> mNativeAdsUnify = new ArrayList<>();
    Context context;
    public static NativeAdsUnify nativeAdsUnify;
    Random random;

    public NativeAdsUnify(Context context) {
        this.context=context;
        random = new Random();
        if (Constant.ads_published) {
            loadNativeAd(0);
        }
    }
    /**
     * The context from the first call is kept for the life of the instance; contexts passed in
     * later calls are ignored.
     */
    public static NativeAdsUnify getInstance( Context context){
        if(nativeAdsUnify==null)
        {
            nativeAdsUnify = new NativeAdsUnify(context);
        }
        return nativeAdsUnify;
    }

    private void insertAdsInMenuItems() {
        if (mNativeAdsUnify.size() <= 0) {
            return;
        }

        // With an empty item list and 5 ads, the offset is 1, so the ads go to indexes 0 to 4.
        // With 10 items and 5 ads, the offset is 3, giving indexes 0, 3, 6, 9 and 12, each counted
        // after the earlier inserts.
        int offset = (mRecyclerViewItems.size() / mNativeAdsUnify.size()) + 1;
        int index = 0;
        for (UnifiedNativeAd ad : mNativeAdsUnify) {
            mRecyclerViewItems.add(index, ad);
            index = index + offset;
        }
        Log.e("SizeNative","Native size ads==>"+mRecyclerViewItems.size());
    }

    private void loadNativeAd(int index) {
        AdLoader.Builder builder = new AdLoader.Builder(context,context.getString(R.string.ad_unit_id));
        adLoader = builder.forUnifiedNativeAd(unifiedNativeAd -> {
                    mNativeAdsUnify.add(unifiedNativeAd);
                    if (!adLoader.isLoading()) {
                        insertAdsInMenuItems();
                    }

                })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        // A native ad failed to load, check if the ad loader has finished loading
                        // and if so, insert the ads into the list.
                        Log.e("MainActivity", "The previous native ad failed to load. Attempting to"
                                + " load another.");
                        if (!adLoader.isLoading()) {
                            insertAdsInMenuItems();
                        }
                    }
                })
                .withNativeAdOptions(new NativeAdOptions.Builder()
                        // Methods in the NativeAdOptions.Builder class can be
                        // used here to specify individual options settings.
                        .setAdChoicesPlacement(NativeAdOptions.ADCHOICES_BOTTOM_LEFT)
                        .build())
                .build();

        // Asks for NUMBER_OF_ADS ads in one call; the callbacks above fire once per ad.
        adLoader.loadAds(new AdRequest.Builder().build(), NUMBER_OF_ADS);
    }

    /**
     * Picks a uniformly random item; the list must not be empty, since Random.nextInt(0) throws
     * IllegalArgumentException.
     */
    public Object getOneNative(){
        return mRecyclerViewItems.get(random.nextInt(mRecyclerViewItems.size()));
    }

    public List<Object> getRecyclerViewItems() {
        Log.e("NativeAds","Size Native Ads ==>"+mRecyclerViewItems.size());
        // Returns the live list, so callers see later inserts, and any changes they make affect
        // getOneNative.
        return mRecyclerViewItems;
    }
}
