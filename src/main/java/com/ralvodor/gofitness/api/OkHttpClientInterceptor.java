/*
 * Static factories that each build a fresh OkHttpClient with one application interceptor: the
 * metric interceptor, its test variant, or the metric interceptor with a progress listener. No
 * client is cached, so every call returns a new instance with its own connection pool.
 */
package com.ralvodor.gofitness.api;

import android.content.Context;

import okhttp3.OkHttpClient;

public class OkHttpClientInterceptor {
    public static OkHttpClient createClientAdvanced(Context context) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.addInterceptor(new HttpMetricInterceptor(context));
        return builder.build();
    }

    public static OkHttpClient createForTest(Context context) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.addInterceptor(new HttpMetricInterceptorTest(context));
        return builder.build();
    }

    public static OkHttpClient createProgressClientAdvanced(Context context, ProgressResponseBody.ProgressListener progressListener) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.addInterceptor(new HttpMetricInterceptor(context, progressListener));
        return builder.build();
    }
}
