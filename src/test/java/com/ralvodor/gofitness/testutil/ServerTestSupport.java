package com.ralvodor.gofitness.testutil;

import static org.junit.Assert.fail;


import com.ralvodor.gofitness.BuildConfig;

import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.util.function.BooleanSupplier;

import apiserver.ApiServer;

/**
 * Starts the API stand-in where the app's base URLs point (BuildConfig.API_HOST) and waits for
 * the app's asynchronous callbacks while running the main looper.
 */
public final class ServerTestSupport {

    private ServerTestSupport() {
    }

    public static ApiServer startServer() throws IOException {
        return ApiServer.start(URI.create(BuildConfig.API_HOST).getPort(), new File("src/main/assets"));
    }

    public static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            ShadowLooper.shadowMainLooper().idle();
            Thread.sleep(20);
        }
        ShadowLooper.shadowMainLooper().idle();
    }

}
