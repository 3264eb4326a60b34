// Stand-in for Play Billing's AcknowledgePurchaseResponseListener, not the vendor's code.
package com.android.billingclient.api;

public interface AcknowledgePurchaseResponseListener {
    void onAcknowledgePurchaseResponse(BillingResult billingResult);
}
