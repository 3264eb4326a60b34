package com.ralvodor.gofitness.billing.model;

import android.text.TextUtils;

import org.json.JSONObject;

/**
 * Store listing of one product, read from the JSON that BillingProcessor builds from the product
 * details: price (formatted), price_amount_micros, price_currency_code, subscriptionPeriod,
 * freeTrialPeriod, title, productId and description.
 */
public class SkuDetail {

    public final String productId;
    public final String title;
    public final String description;
    public final String currency;
    public final long priceLong;
    /**
     * The price in currency units, e.g. 4990000 micros give 4.99.
     */
    public final Double priceValue;
    public final String priceText;
    public final String subscriptionPeriod;
    /**
     * Empty when the first offer has no free phase.
     */
    public final String subscriptionFreeTrialPeriod;
    public final boolean haveTrialPeriod;

    public SkuDetail(JSONObject source) {
        productId = source.optString("productId");
        title = source.optString("title");
        description = source.optString("description");
        currency = source.optString("price_currency_code");
        priceLong = source.optLong("price_amount_micros");
        priceValue = priceLong / 1000000d;
        priceText = source.optString("price");
        subscriptionPeriod = source.optString("subscriptionPeriod");
        subscriptionFreeTrialPeriod = source.optString("freeTrialPeriod");
        haveTrialPeriod = !TextUtils.isEmpty(subscriptionFreeTrialPeriod);
    }
}
