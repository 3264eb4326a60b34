package com.ralvodor.gofitness.api;

import Aa.c_2;

import U5.e_2;

import Y5.g_2;

import android.content.Context;
import android.util.Log;

import com.ralvodor.gofitness.callbacks.ShowDialogTest;

import java.io.IOException;
import java.net.SocketTimeoutException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Same flow as HttpMetricInterceptor, but it logs and raises a ShowDialogTest instead of calling
 * SlackNotifier, and it never wraps the body.
 */
public class HttpMetricInterceptorTest implements Interceptor {
    private ProgressResponseBody.ProgressListener progressListener;
    private Context context;

    public HttpMetricInterceptorTest(Context context) {
        this.context = context;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        final Request originalRequest = chain.c();
        Log.d("QueryRequest", "query-->" + originalRequest.k());
        // Runs before the request goes out, so it fires even when the call later fails.
        c_2.c().k(new ShowDialogTest("Request Weather test", originalRequest.k().toString()));
        String httpMethod = originalRequest.h().toUpperCase();
        g_2 perf = e_2.c().e(originalRequest.k().toString(), httpMethod);
        perf.b();
        final Response response;
        try {
            response = chain.a(originalRequest);
        } catch (SocketTimeoutException e) {
            e.getMessage();
            // A timeout is passed on as 504 and other I/O failures as 0; both are rethrown.
            perf.a(504);
            perf.c();
            throw e;
        } catch (IOException e) {
            perf.a(0);
            perf.c();
            throw e;
        }
        perf.a(response.h());
        perf.c();
        if (!response.s0()) {
            Log.d("TestResponseInterceptor", "new Response failure-->" + response.n0());
        }
        // Logged for every response, whatever its outcome.
        Log.d("TestResponseInterceptor", "new URl request->" + originalRequest.k() + " Custom response-->" + response.h() + " method->" + httpMethod);
        return response.w0().c();
    }

}
