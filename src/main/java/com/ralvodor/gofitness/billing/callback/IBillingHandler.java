package com.ralvodor.gofitness.billing.callback;

/**
 * Billing events that BillingProcessor reports to its owner.
 */
public interface IBillingHandler {

    /**
     * A purchase of productId went through and was acknowledged.
     */
    void onProductPurchased(String productId);

    void onPurchaseHistoryRestored();

    void onBillingError(int errorCode, Throwable error);

    /**
     * The billing client is connected and the owned purchases have been read.
     */
    void onBillingInitialized();
}
