package com.ralvodor.gofitness.api.modelsMeta;

import p6.a_2;
import p6.c_2;

/**
 * Plain holder of one trial or purchase event. The boxed fields (Long, Double, Boolean, Integer)
 * stay null until set, while the two int tracking flags read 0 until set.
 */
public class MetaTrialInfo {

    @a_2
    @c_2("advertiser_id")
    String advertiserId;

    /**
     * This is a primitive int, so an unset value and an explicit 0 look the same to callers.
     */
    @a_2
    @c_2("advertiser_tracking_enabled")
    int advertiserTrackingEnabled;

    @a_2
    @c_2("anon_id")
    String anonId;

    @a_2
    @c_2("app_user_id")
    String appUserId;

    /**
     * This is a primitive int like advertiserTrackingEnabled, so it is never null and reads 0
     * until set.
     */
    @a_2
    @c_2("application_tracking_enabled")
    int applicationTrackingEnabled;

    @a_2
    @c_2("country_code")
    String countryCode;

    @a_2
    @c_2("currency")
    String currency;

    /**
     * The field and accessor names reverse the key's word order. The key string stays
     * "product_description".
     */
    @a_2
    @c_2("product_description")
    private String descriptionProduct;

    @a_2
    @c_2("environment")
    String environment;

    /**
     * This is a boxed Long, so callers must handle null before unboxing or an unset time throws.
     */
    @a_2
    @c_2("event_time")
    Long eventTime;

    /**
     * The getter and setter are getTrial/setTrial, not isTrial.
     */
    @a_2
    @c_2("is_trial")
    Boolean isTrial;

    /**
     * The key string is the short "os", unlike the field name.
     */
    @a_2
    @c_2("os")
    String operatingSystem;

    /**
     * This is a boxed Double and is null when unset. Unboxing a missing price throws
     * NullPointerException.
     */
    @a_2
    @c_2("price")
    Double price;

    @a_2
    @c_2("product_id")
    String productId;

    /**
     * This is a boxed Integer and is null when unset.
     */
    @a_2
    @c_2("quantity")
    private Integer quantity;

    @a_2
    @c_2("subscription_period")
    private String subscriptionPeriod;

    /**
     * The key string is "product_title", the reverse of the field name.
     */
    @a_2
    @c_2("product_title")
    private String titleProduct;

    @a_2
    @c_2("transaction_id")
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
     * This returns the boxed field as is, so the result can be null as well as true or false.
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
