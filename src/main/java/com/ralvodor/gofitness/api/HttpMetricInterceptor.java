package com.ralvodor.gofitness.api;

import U5.e_2;

import Y5.g_2;

import android.content.Context;

import java.io.IOException;
import java.net.SocketTimeoutException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Wraps each call to record its method, URL and outcome, pass the result to SlackNotifier, and
 * optionally report body download progress.
 */
public class HttpMetricInterceptor implements Interceptor {
    private ProgressResponseBody.ProgressListener progressListener;
    private final Context context;

    /**
     * Leaves progressListener null, so responses are returned without progress wrapping.
     */
    public HttpMetricInterceptor(Context context) {
        this.context = context;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        final Request originalRequest = chain.c();
        String httpMethod = originalRequest.h().toUpperCase();
        g_2 perf = e_2.c().e(originalRequest.k().toString(), httpMethod);
        perf.b();
        final Response response;
        try {
            response = chain.a(originalRequest);
        } catch (SocketTimeoutException e) {
            // A socket timeout is passed on as 504 and any other IOException as 0, and the
            // exception is rethrown so the caller still sees the failure.
            perf.a(504);
            perf.c();
            SlackNotifier.sendToSlack(context, e, originalRequest.k().toString());
            throw e;
        } catch (IOException e) {
            perf.a(0);
            perf.c();
            SlackNotifier.sendToSlack(context, e, originalRequest.k().toString());
            throw e;
        }
        // Called for every completed response, not only for failures.
        SlackNotifier.sendToSlack(context, response.h(), originalRequest.k().toString());
        perf.a(response.h());
        perf.c();
        // The response is rebuilt either way; only with a listener is its body wrapped in
        // ProgressResponseBody.
        if (progressListener == null)
            return response.w0().c();
        else
            return response.w0()
                    .b(new ProgressResponseBody(response.a(), progressListener))
                    .c();
    }

    public HttpMetricInterceptor(Context context, ProgressResponseBody.ProgressListener progressListener) {
        this.progressListener = progressListener;
        this.context = context;
    }
}
