// Stand-in for Play Billing's PurchasesUpdatedListener, not the vendor's code.
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
}
