/*
 * Holds one purchase or trial event record as a plain Gson-mapped bean. Each field is bound to a
 * snake_case JSON key by @SerializedName and is read or written through a matching getter and
 * setter, with no logic or checks between them. Because every field carries @Expose, the object
 * serializes the same whether or not the Gson instance is built to skip unannotated fields. The
 * two int fields fall back to 0 when unset or absent from the JSON, while the boxed fields stay
 * null, so callers of the boxed getters must handle null.
 */
package com.ralvodor.gofitness.api.modelsMeta;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MetaTrialInfo {

    @Expose
    @SerializedName("advertiser_id")
    String advertiserId;

    /**
     * Stored as an int rather than a boolean, so the JSON carries a number here, and an unset
     * value reads as 0, the same as an explicit 0.
     */
    @Expose
    @SerializedName("advertiser_tracking_enabled")
    int advertiserTrackingEnabled;

    @Expose
    @SerializedName("anon_id")
    String anonId;

    @Expose
    @SerializedName("app_user_id")
    String appUserId;

    @Expose
    @SerializedName("application_tracking_enabled")
    int applicationTrackingEnabled;

    @Expose
    @SerializedName("country_code")
    String countryCode;

    @Expose
    @SerializedName("currency")
    String currency;

    /**
     * The Java name differs from the key (descriptionProduct maps to product_description), so
     * renaming the field leaves the JSON key unchanged. The same holds for operatingSystem and
     * titleProduct.
     */
    @Expose
    @SerializedName("product_description")
    private String descriptionProduct;

    @Expose
    @SerializedName("environment")
    String environment;

    /**
     * Boxed Long, so it is null until set or parsed; unboxing it into a long while null throws
     * NullPointerException.
     */
    @Expose
    @SerializedName("event_time")
    Long eventTime;

    /**
     * Boxed Boolean exposed through getTrial and setTrial rather than accessors named after the
     * field; absent in JSON it stays null, not false.
     */
    @Expose
    @SerializedName("is_trial")
    Boolean isTrial;

    @Expose
    @SerializedName("os")
    String operatingSystem;

    /**
     * Boxed Double, so a missing price stays null, which callers can tell apart from an explicit
     * 0.0.
     */
    @Expose
    @SerializedName("price")
    Double price;

    @Expose
    @SerializedName("product_id")
    String productId;

    @Expose
    @SerializedName("quantity")
    private Integer quantity;

    @Expose
    @SerializedName("subscription_period")
    private String subscriptionPeriod;

    @Expose
    @SerializedName("product_title")
    private String titleProduct;

    @Expose
    @SerializedName("transaction_id")
    String transactionId;

    public String getAdvertiserId() {
        return advertiserId;
    }

    public int getAdvertiserTrackingEnabled() {
        return advertiserTrackingEnabled;
    }

    public String getAnonId() {
        return anonId;
    }

    public String getAppUserId() {
        return appUserId;
    }

    public int getApplicationTrackingEnabled() {
        return applicationTrackingEnabled;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getCurrency() {
        return currency;
    }

    public String getDescriptionProduct() {
        return descriptionProduct;
    }

    public String getEnvironment() {
        return environment;
    }

    public Long getEventTime() {
        return eventTime;
    }

    public String getOperatingSystem() {
        return operatingSystem;
    }

    public Double getPrice() {
        return price;
    }

    public String getProductId() {
        return productId;
    }

    public Integer getQuantity() {
        return quantity;
    }

    public String getSubscriptionPeriod() {
        return subscriptionPeriod;
    }

    public String getTitleProduct() {
        return titleProduct;
    }

    public String getTransactionId() {
        return transactionId;
    }

    /**
     * Returns the boxed value unchanged, so it may be null. Using it directly in a condition such
     * as if (getTrial()) then throws NullPointerException.
     */
    public Boolean getTrial() {
        return isTrial;
    }

    public void setAdvertiserId(String advertiserId) {
        this.advertiserId = advertiserId;
    }

    public void setAdvertiserTrackingEnabled(int advertiserTrackingEnabled) {
        this.advertiserTrackingEnabled = advertiserTrackingEnabled;
    }

    public void setAnonId(String anonId) {
        this.anonId = anonId;
    }

    public void setAppUserId(String appUserId) {
        this.appUserId = appUserId;
    }

    public void setApplicationTrackingEnabled(int applicationTrackingEnabled) {
        this.applicationTrackingEnabled = applicationTrackingEnabled;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setDescriptionProduct(String descriptionProduct) {
        this.descriptionProduct = descriptionProduct;
    }

    public void setEnvironment(String environment) {
        this.environment = environment;
    }

    public void setEventTime(Long eventTime) {
        this.eventTime = eventTime;
    }

    public void setOperatingSystem(String operatingSystem) {
        this.operatingSystem = operatingSystem;
    }

    public void setPrice(Double price) {
        this.price = price;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setQuantity(Integer quantity) {
        this.quantity = quantity;
    }

    public void setSubscriptionPeriod(String subscriptionPeriod) {
        this.subscriptionPeriod = subscriptionPeriod;
    }

    public void setTitleProduct(String titleProduct) {
        this.titleProduct = titleProduct;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public void setTrial(Boolean trial) {
        isTrial = trial;
    }
}
