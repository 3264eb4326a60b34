/*
 * Declares one no-argument callback, offerFinished, returning nothing to implementers.
 */
package com.ralvodor.gofitness.fragments.upgrade.callback;

public interface OfferClosed {
    void offerFinished();
}
