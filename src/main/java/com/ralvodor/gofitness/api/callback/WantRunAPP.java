/*
 * Single-method callback interface passing one boolean result to validRun implementers.
 */
package com.ralvodor.gofitness.api.callback;

public interface WantRunAPP {
    void validRun(boolean result);
}
