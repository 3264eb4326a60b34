/*
 * Callback that hands implementers a boxed Boolean purchase result, which may be null.
 */
package com.ralvodor.gofitness.fragments.upgrade.callback;

public interface PremiumPurchase {
    void isPurchased(Boolean isPurchased);
}
