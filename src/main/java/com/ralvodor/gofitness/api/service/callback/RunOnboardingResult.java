/*
 * Single-method callback interface; implementers supply the action runOnboarding performs.
 */
package com.ralvodor.gofitness.api.service.callback;

public interface RunOnboardingResult {
    void runOnboarding();
}
