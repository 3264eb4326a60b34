/*
 * Logs each request URL, posts a ShowDialogTest event on the default EventBus, then times the call
 * with a Firebase Performance HttpMetric the same way HttpMetricInterceptor does. Unlike that
 * class, it sends nothing to SlackNotifier, never wraps the body for progress, and logs every
 * response, with an extra line for non-2xx codes.
 */
package com.ralvodor.gofitness.api;

import org.greenrobot.eventbus.EventBus;

import com.google.firebase.perf.FirebasePerformance;

import com.google.firebase.perf.metrics.HttpMetric;

import android.content.Context;
import android.util.Log;

import com.ralvodor.gofitness.callbacks.ShowDialogTest;

import java.io.IOException;
import java.net.SocketTimeoutException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class HttpMetricInterceptorTest implements Interceptor {
    private ProgressResponseBody.ProgressListener progressListener;
    private Context context;

    public HttpMetricInterceptorTest(Context context) {
        this.context = context;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        final Request originalRequest = chain.request();
        Log.d("QueryRequest", "query-->" + originalRequest.url());
        // The event is posted for every request before it is sent, so it fires even when the call
        // then fails.
        EventBus.getDefault().post(new ShowDialogTest("Request Weather test", originalRequest.url().toString()));
        String httpMethod = originalRequest.method().toUpperCase();
        HttpMetric perf = FirebasePerformance.getInstance().newHttpMetric(originalRequest.url().toString(), httpMethod);
        perf.start();
        final Response response;
        try {
            response = chain.proceed(originalRequest);
        } catch (SocketTimeoutException e) {
            e.getMessage();
            // Timeouts are recorded as 504 and other I/O failures as 0 before the exception is
            // rethrown.
            perf.setHttpResponseCode(504);
            perf.stop();
            throw e;
        } catch (IOException e) {
            perf.setHttpResponseCode(0);
            perf.stop();
            throw e;
        }
        perf.setHttpResponseCode(response.code());
        perf.stop();
        // isSuccessful is true only for codes 200 to 299, so any other code gets the extra failure
        // log line.
        if (!response.isSuccessful()) {
            Log.d("TestResponseInterceptor", "new Response failure-->" + response.message());
        }
        Log.d("TestResponseInterceptor", "new URl request->" + originalRequest.url() + " Custom response-->" + response.code() + " method->" + httpMethod);
        return response.newBuilder().build();
    }

}
