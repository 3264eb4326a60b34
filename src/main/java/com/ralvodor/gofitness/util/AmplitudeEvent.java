/*
 * Holds event-sending entry points and a rolling delay counter.
 */
package com.ralvodor.gofitness.util;

import org.json.JSONObject;

public class AmplitudeEvent {
    private static final long refreshTime = 200;
    private static long delayTime = 0;

    /**
     * Adds 10 per call and resets once the value passes 200, so calls yield 10, 20, up to 210,
     * then 10 again.
     */
    private static long getDelayTime() {
        if (delayTime > refreshTime) {
            delayTime = 0L;
        }
        delayTime += 10;
        return delayTime;
    }

    public static void sendAmplitude(String event) {
    }

    public static void sendAmplitude(String event, JSONObject properties) {
    }

    public static void sendUserProperties(String name, int counter) {
    }
}
