// Stand-in for Play Billing's BillingClient (no store: answers unpaid), not the vendor's code.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Connects at once; product details come from a small price table picked by the period (or the
 * one-time offer) the product id names; there are no purchases and every billing flow ends with
 * USER_CANCELED. Listeners are called on the main thread. Only a test can add purchases, through
 * {@link #setTestPurchases}.
 */
public class BillingClient {
    private static final String CURRENCY = "USD";
    /** Word in the product id, its billing period (null: one-time), its price in USD; first match wins. */
    private static final String[][] PRICE_TABLE = {
            {"lifetime", null, "59.99"},
            {"3month", "P3M", "17.99"},
            {"6month", "P6M", "29.99"},
            {"onetimeoffer", "P1W", "1.99"},
            {"week", "P1W", "2.99"},
            {"month", "P1M", "7.99"},
            {"year", "P1Y", "39.99"},
    };
    private static final Map<String, List<Purchase>> testPurchases = new ConcurrentHashMap<>();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final PurchasesUpdatedListener purchasesUpdatedListener;

    private BillingClient(Builder builder) {
        purchasesUpdatedListener = builder.listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    /**
     * For tests only; nothing in the app calls it. Sets the purchases that this stand-in reports for a
     * product type ("inapp" or "subs"); a billing flow for one of their products then ends OK with them.
     * Null or an empty list clears that type.
     */
    public static void setTestPurchases(String productType, List<Purchase> purchases) {
        if (purchases == null || purchases.isEmpty())
            testPurchases.remove(productType);
        else
            testPurchases.put(productType, new ArrayList<>(purchases));
    }

    public void startConnection(BillingClientStateListener listener) {
        mainHandler.post(() -> listener.onBillingSetupFinished(result(BillingResponseCode.OK, "")));
    }

    public void endConnection() {
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener listener) {
        List<ProductDetails> list = new ArrayList<>();
        for (QueryProductDetailsParams.Product product : params.getProductList())
            list.add(details(product.getProductId(), product.getProductType()));
        mainHandler.post(() -> listener.onProductDetailsResponse(result(BillingResponseCode.OK, ""), list));
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener listener) {
        List<Purchase> list = new ArrayList<>(testPurchases.getOrDefault(params.getProductType(), Collections.emptyList()));
        mainHandler.post(() -> listener.onQueryPurchasesResponse(result(BillingResponseCode.OK, ""), list));
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener listener) {
        mainHandler.post(() -> listener.onAcknowledgePurchaseResponse(result(BillingResponseCode.OK, "")));
    }

    /** Offers the purchase; it is not granted (USER_CANCELED, no purchases) unless a test set it. */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        List<Purchase> granted = new ArrayList<>();
        for (BillingFlowParams.ProductDetailsParams item : params.getProductDetailsParamsList()) {
            String productId = item.getProductDetails().getProductId();
            for (Purchase purchase : testPurchases.getOrDefault(item.getProductDetails().getProductType(), Collections.emptyList())) {
                if (purchase.getProducts().contains(productId) && !granted.contains(purchase))
                    granted.add(purchase);
            }
        }
        mainHandler.post(() -> {
            if (purchasesUpdatedListener == null)
                return;
            if (granted.isEmpty())
                purchasesUpdatedListener.onPurchasesUpdated(result(BillingResponseCode.USER_CANCELED, "User canceled"), null);
            else
                purchasesUpdatedListener.onPurchasesUpdated(result(BillingResponseCode.OK, ""), granted);
        });
        return result(BillingResponseCode.OK, "");
    }

    private static BillingResult result(int code, String message) {
        return BillingResult.newBuilder().setResponseCode(code).setDebugMessage(message).build();
    }

    private static ProductDetails details(String productId, String productType) {
        boolean subs = ProductType.SUBS.equals(productType);
        String[] row = null;
        for (String[] candidate : PRICE_TABLE) {
            if (productId.toLowerCase(Locale.ROOT).contains(candidate[0])) {
                row = candidate;
                break;
            }
        }
        if (row == null)
            row = subs ? PRICE_TABLE[5] : PRICE_TABLE[0];
        BigDecimal price = new BigDecimal(row[2]);
        long micros = price.movePointRight(6).longValueExact();
        String formatted = "$" + price.toPlainString();
        String name = productId.substring(productId.lastIndexOf('.') + 1);
        name = name.isEmpty() ? productId : Character.toUpperCase(name.charAt(0)) + name.substring(1);
        if (!subs) {
            return new ProductDetails(productId, productType, name, name + " purchase",
                    new ProductDetails.OneTimePurchaseOfferDetails(formatted, micros, CURRENCY), null);
        }
        String period = row[1] != null ? row[1] : "P1Y";
        ProductDetails.PricingPhase phase = new ProductDetails.PricingPhase(period, formatted, micros, CURRENCY);
        ProductDetails.SubscriptionOfferDetails offer = new ProductDetails.SubscriptionOfferDetails(null,
                "offer-token-" + productId, new ProductDetails.PricingPhases(Collections.singletonList(phase)));
        return new ProductDetails(productId, productType, name, name + " subscription", null,
                Collections.singletonList(offer));
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        private Builder() {
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public BillingClient build() {
            return new BillingClient(this);
        }
    }

    public @interface BillingResponseCode {
        int OK = 0;
        int USER_CANCELED = 1;
    }

    public @interface ProductType {
        String SUBS = "subs";
    }
}
