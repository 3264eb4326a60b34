// Stand-in for Play Billing's AcknowledgePurchaseParams, not the vendor's code.
package com.android.billingclient.api;

public final class AcknowledgePurchaseParams {

    private AcknowledgePurchaseParams() {
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private String purchaseToken;

        private Builder() {
        }

        public Builder setPurchaseToken(String purchaseToken) {
            this.purchaseToken = purchaseToken;
            return this;
        }

        public AcknowledgePurchaseParams build() {
            if (purchaseToken == null)
                throw new IllegalArgumentException("purchase token not set");
            // The built object holds no token, unlike Play Billing's, which returns it from
            // getPurchaseToken.
            return new AcknowledgePurchaseParams();
        }
    }
}
