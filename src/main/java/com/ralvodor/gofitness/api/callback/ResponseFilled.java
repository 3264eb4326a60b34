/*
 * Single-method callback interface; implementers receive one boolean through filledDbResult.
 */
package com.ralvodor.gofitness.api.callback;

public interface ResponseFilled {
    void filledDbResult(boolean isFilled);
}
