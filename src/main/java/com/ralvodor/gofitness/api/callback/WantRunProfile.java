/*
 * Single-method callback interface passing one boolean result through validRunProfile.
 */
package com.ralvodor.gofitness.api.callback;

public interface WantRunProfile {
    void validRunProfile(boolean result);
}
