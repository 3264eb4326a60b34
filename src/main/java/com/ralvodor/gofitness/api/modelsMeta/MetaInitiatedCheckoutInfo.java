/*
 * Gson payload for a checkout-start event: product id, title, description, price, currency,
 * quantity, subscription period and trial flag, plus the advertiser, tracking, user, country,
 * environment and event fields the other payloads share. It has no extinfo block; the operating
 * system goes under its own os key. Getters and setters only read and write fields, so a caller
 * must set every value before the payload is serialized.
 */
package com.ralvodor.gofitness.api.modelsMeta;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MetaInitiatedCheckoutInfo {
    /**
     * The field keeps the is prefix, but the accessors are getTrial and setTrial; Gson uses the
     * field and its annotation, so accessor names do not affect the JSON key.
     */
    @Expose
    @SerializedName("is_trial")
    Boolean isTrial;
    @Expose
    @SerializedName("currency")
    String currency;
    @Expose
    @SerializedName("app_user_id")
    String appUserId;
    /**
     * Boxed Double: null when unset, and then omitted by a default Gson.
     */
    @Expose
    @SerializedName("price")
    Double price;
    @Expose
    @SerializedName("product_id")
    String productId;
    @Expose
    @SerializedName("advertiser_id")
    String advertiserId;
    /**
     * The two tracking flags are primitive ints, so they are always written and default to 0,
     * unlike the boxed fields around them.
     */
    @Expose
    @SerializedName("advertiser_tracking_enabled")
    int advertiserTrackingEnabled;
    @Expose
    @SerializedName("application_tracking_enabled")
    int applicationTrackingEnabled;
    @Expose
    @SerializedName("anon_id")
    String anonId;
    @Expose
    @SerializedName("country_code")
    String countryCode;
    @Expose
    @SerializedName("environment")
    String environment;
    @Expose
    @SerializedName("event_id")
    String eventId;
    @Expose
    @SerializedName("event_time")
    Long eventTime;
    /**
     * Its own top-level os key, because this payload has no extinfo block.
     */
    @Expose
    @SerializedName("os")
    String operatingSystem;
    /**
     * Gson reads private fields by reflection, so the private modifier on this and the next three
     * fields does not change the JSON.
     */
    @Expose
    @SerializedName("product_description")
    private String descriptionProduct;

    /**
     * Boxed; null when the quantity is not set.
     */
    @Expose
    @SerializedName("quantity")
    private Integer quantity;

    /**
     * Plain text; nothing here parses or checks the period.
     */
    @Expose
    @SerializedName("subscription_period")
    private String subscriptionPeriod;

    @Expose
    @SerializedName("product_title")
    private String titleProduct;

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

    public String getEventId() {
        return eventId;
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

    /**
     * Returns the boxed flag, which may be null; using it directly in a condition throws
     * NullPointerException when unset.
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

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public void setEventTime(Long eventTime) {
        this.eventTime = eventTime;
    }

    public void setOperatingSystem(String operatingSystem) {
        this.operatingSystem = operatingSystem;
    }

    /**
     * Accepts null, which removes price from default Gson output.
     */
    public void setPrice(Double price) {
        this.price = price;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    /**
     * Accepts null, which removes quantity from default Gson output.
     */
    public void setQuantity(Integer quantity) {
        this.quantity = quantity;
    }

    public void setSubscriptionPeriod(String subscriptionPeriod) {
        this.subscriptionPeriod = subscriptionPeriod;
    }

    public void setTitleProduct(String titleProduct) {
        this.titleProduct = titleProduct;
    }

    /**
     * Accepts null, which removes is_trial from default Gson output.
     */
    public void setTrial(Boolean trial) {
        isTrial = trial;
    }
}
