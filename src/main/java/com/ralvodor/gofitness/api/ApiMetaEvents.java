/*
 * Declares Retrofit POST calls, each sending one event body to a path relative to the Retrofit
 * base URL. Call<Void> means the response body is not read.
 */
package com.ralvodor.gofitness.api;

import retrofit2.Call;

import retrofit2.http.Body;
import retrofit2.http.POST;

import com.ralvodor.gofitness.api.modelsMeta.MetaAppActivateInfo;
import com.ralvodor.gofitness.api.modelsMeta.MetaAppInstallInfo;
import com.ralvodor.gofitness.api.modelsMeta.MetaInitiatedCheckoutInfo;
import com.ralvodor.gofitness.api.modelsMeta.MetaTrialInfo;

public interface ApiMetaEvents {
    @POST("trial")
    Call<Void> sendTrial(@Body MetaTrialInfo metaTrialInfo);

    /**
     * Purchase events reuse the trial body type MetaTrialInfo.
     */
    @POST("purchase")
    Call<Void> sendPurchase(@Body MetaTrialInfo metaTrialInfo);

    @POST("app_activate")
    Call<Void> sendAppActivate(@Body MetaAppActivateInfo metaAppActivateInfo);

    @POST("app_install")
    Call<Void> sendAppInstall(@Body MetaAppInstallInfo metaAppInstallInfo);

    @POST("initiated_checkout")
    Call<Void> sendInitiatedCheckout(@Body MetaInitiatedCheckoutInfo initiatedCheckoutInfo);
}
