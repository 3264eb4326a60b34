package com.ralvodor.gofitness.api.modelsMeta;

import p6.a_2;
import p6.c_2;

/**
 * Payload for an initiated-checkout event with product, price and tracking details. It mixes boxed
 * and primitive fields, so unset values come back as null or 0 respectively.
 */
public class MetaInitiatedCheckoutInfo {
    /**
     * A Boolean has three states: true, false, or null when unset. Its accessors are named
     * getTrial and setTrial rather than after the field.
     */
    @a_2
    @c_2("is_trial")
    Boolean isTrial;
    @a_2
    @c_2("currency")
    String currency;
    @a_2
    @c_2("app_user_id")
    String appUserId;
    /**
     * Boxed Double, so it is null until set.
     */
    @a_2
    @c_2("price")
    Double price;
    @a_2
    @c_2("product_id")
    String productId;
    @a_2
    @c_2("advertiser_id")
    String advertiserId;
    /**
     * These two flags are int, so they default to 0 when not set, as in MetaAppActivateInfo.
     */
    @a_2
    @c_2("advertiser_tracking_enabled")
    int advertiserTrackingEnabled;
    @a_2
    @c_2("application_tracking_enabled")
    int applicationTrackingEnabled;
    @a_2
    @c_2("anon_id")
    String anonId;
    @a_2
    @c_2("country_code")
    String countryCode;
    @a_2
    @c_2("environment")
    String environment;
    @a_2
    @c_2("event_id")
    String eventId;
    @a_2
    @c_2("event_time")
    Long eventTime;
    /**
     * The os value sits directly here, whereas the activate and install payloads carry it inside
     * MetaEventModel.
     */
    @a_2
    @c_2("os")
    String operatingSystem;
    /**
     * The last four fields are private while the rest are package-private, so other code in this
     * package must use the getters to read them.
     */
    @a_2
    @c_2("product_description")
    private String descriptionProduct;

    /**
     * Boxed Integer, so it is null if no quantity was set.
     */
    @a_2
    @c_2("quantity")
    private Integer quantity;

    @a_2
    @c_2("subscription_period")
    private String subscriptionPeriod;

    @a_2
    @c_2("product_title")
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

    public void setTrial(Boolean trial) {
        isTrial = trial;
    }
}
