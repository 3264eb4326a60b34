// Stand-in for Firebase Performance Monitoring's HttpMetric (records nothing), not the vendor's code.
package com.google.firebase.perf.metrics;

public class HttpMetric {

    public void start() {
    }

    public void setHttpResponseCode(int responseCode) {
    }

    public void stop() {
    }
}
