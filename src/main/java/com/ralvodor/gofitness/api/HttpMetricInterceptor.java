/*
 * Measures each HTTP call passing through an OkHttp client with a Firebase Performance HttpMetric,
 * hands the outcome to SlackNotifier, and can wrap the response body so download progress reaches
 * a listener. The metric is started before the request proceeds and is stopped on all three exit
 * paths: timeout, any other I/O failure, and a received response.
 */
package com.ralvodor.gofitness.api;

import com.google.firebase.perf.FirebasePerformance;

import com.google.firebase.perf.metrics.HttpMetric;

import android.content.Context;

import java.io.IOException;
import java.net.SocketTimeoutException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class HttpMetricInterceptor implements Interceptor {
    /**
     * Stays null when the one-argument constructor is used; intercept then returns the body
     * unwrapped.
     */
    private ProgressResponseBody.ProgressListener progressListener;
    private final Context context;

    public HttpMetricInterceptor(Context context) {
        this.context = context;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        final Request originalRequest = chain.request();
        String httpMethod = originalRequest.method().toUpperCase();
        HttpMetric perf = FirebasePerformance.getInstance().newHttpMetric(originalRequest.url().toString(), httpMethod);
        perf.start();
        final Response response;
        try {
            response = chain.proceed(originalRequest);
        } catch (SocketTimeoutException e) {
            // A timeout is recorded as 504 even though no response arrived; any other I/O failure
            // is recorded as 0, and both exceptions are rethrown to the caller after reporting.
            perf.setHttpResponseCode(504);
            perf.stop();
            SlackNotifier.sendToSlack(context, e, originalRequest.url().toString());
            throw e;
        } catch (IOException e) {
            perf.setHttpResponseCode(0);
            perf.stop();
            SlackNotifier.sendToSlack(context, e, originalRequest.url().toString());
            throw e;
        }
        // Each received response, whatever its code, is passed to SlackNotifier with the URL, not
        // only failed ones.
        SlackNotifier.sendToSlack(context, response.code(), originalRequest.url().toString());
        perf.setHttpResponseCode(response.code());
        perf.stop();
        if (progressListener == null)
            return response.newBuilder().build();
        else
            return response.newBuilder()
                    .body(new ProgressResponseBody(response.body(), progressListener))
                    .build();
    }

    public HttpMetricInterceptor(Context context, ProgressResponseBody.ProgressListener progressListener) {
        this.progressListener = progressListener;
        this.context = context;
    }
}
