/*
 * Single-method callback interface whose verified method carries no arguments or data.
 */
package com.ralvodor.gofitness.api.callback;

public interface VerifyDailyUpdate {
    void verified();
}
