package com.ralvodor.gofitness.api.modelsMeta;

import p6.a_2;
import p6.c_2;

/**
 * Payload for an app-install event. Unlike MetaAppActivateInfo, it also carries accessToken and
 * advertiserIdCollectionEnabled, and its flags are Integer.
 */
public class MetaAppInstallInfo {
    @a_2
    @c_2("access_token")
    String accessToken;
    /**
     * Same MetaEventModel type as the activate payload's extInfo.
     */
    @a_2
    @c_2("extinfo")
    MetaEventModel extInfo;
    /**
     * These three flags are boxed Integer, so each stays null when not set instead of defaulting
     * to 0 as an int would.
     */
    @a_2
    @c_2("advertiser_id_collection_enabled")
    Integer advertiserIdCollectionEnabled;
    @a_2
    @c_2("advertiser_id")
    String advertiserId;
    @a_2
    @c_2("advertiser_tracking_enabled")
    Integer advertiserTrackingEnabled;
    @a_2
    @c_2("application_tracking_enabled")
    Integer applicationTrackingEnabled;
    @a_2
    @c_2("anon_id")
    String anonId;
    @a_2
    @c_2("app_user_id")
    String appUserId;
    @a_2
    @c_2("country_code")
    String countryCode;
    @a_2
    @c_2("environment")
    String environment;
    @a_2
    @c_2("event_id")
    String eventId;
    /**
     * Boxed Long, so it is null until set.
     */
    @a_2
    @c_2("event_time")
    Long eventTime;

    public String getAccessToken() {
        return accessToken;
    }

    public String getAdvertiserId() {
        return advertiserId;
    }

    public Integer getAdvertiserIdCollectionEnabled() {
        return advertiserIdCollectionEnabled;
    }

    public Integer getAdvertiserTrackingEnabled() {
        return advertiserTrackingEnabled;
    }

    public String getAnonId() {
        return anonId;
    }

    public String getAppUserId() {
        return appUserId;
    }

    public Integer getApplicationTrackingEnabled() {
        return applicationTrackingEnabled;
    }

    public String getCountryCode() {
        return countryCode;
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

    public MetaEventModel getExtInfo() {
        return extInfo;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setAdvertiserId(String advertiserId) {
        this.advertiserId = advertiserId;
    }

    public void setAdvertiserIdCollectionEnabled(Integer advertiserIdCollectionEnabled) {
        this.advertiserIdCollectionEnabled = advertiserIdCollectionEnabled;
    }

    public void setAdvertiserTrackingEnabled(Integer advertiserTrackingEnabled) {
        this.advertiserTrackingEnabled = advertiserTrackingEnabled;
    }

    public void setAnonId(String anonId) {
        this.anonId = anonId;
    }

    public void setAppUserId(String appUserId) {
        this.appUserId = appUserId;
    }

    public void setApplicationTrackingEnabled(Integer applicationTrackingEnabled) {
        this.applicationTrackingEnabled = applicationTrackingEnabled;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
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

    public void setExtInfo(MetaEventModel extInfo) {
        this.extInfo = extInfo;
    }
}
