/*
 * Single-method callback interface that passes one boolean to isFilled.
 */
package com.ralvodor.gofitness.api.callback;

public interface FilledDB {
    void isFilled(boolean result);
}
