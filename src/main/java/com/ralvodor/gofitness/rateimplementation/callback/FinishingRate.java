/*
 * Callback type with a single no-argument method, finisRate, that implementers supply.
 */
package com.ralvodor.gofitness.rateimplementation.callback;

public interface FinishingRate {
    void finisRate();
}
