/*
 * Gson payload for an app-install event: access token, a MetaEventModel device block under
 * extinfo, advertiser and tracking flags, user, country, environment, event id and event time.
 * Unlike the activate and checkout payloads, its three flags are boxed Integer, so a flag left
 * unset stays null and a default Gson drops the key instead of sending 0. It holds data only; its
 * methods just read and write fields.
 */
package com.ralvodor.gofitness.api.modelsMeta;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MetaAppInstallInfo {
    /**
     * FacebookUtils.getAccessToken yields the appId|clientToken form, or null when either part is
     * missing; a null here is left out by a default Gson.
     */
    @Expose
    @SerializedName("access_token")
    String accessToken;
    @Expose
    @SerializedName("extinfo")
    MetaEventModel extInfo;
    /**
     * Boxed, like the two tracking flags below, so null means not set rather than 0.
     */
    @Expose
    @SerializedName("advertiser_id_collection_enabled")
    Integer advertiserIdCollectionEnabled;
    @Expose
    @SerializedName("advertiser_id")
    String advertiserId;
    @Expose
    @SerializedName("advertiser_tracking_enabled")
    Integer advertiserTrackingEnabled;
    @Expose
    @SerializedName("application_tracking_enabled")
    Integer applicationTrackingEnabled;
    @Expose
    @SerializedName("anon_id")
    String anonId;
    @Expose
    @SerializedName("app_user_id")
    String appUserId;
    @Expose
    @SerializedName("country_code")
    String countryCode;
    @Expose
    @SerializedName("environment")
    String environment;
    @Expose
    @SerializedName("event_id")
    String eventId;
    /**
     * A boxed Long; null when unset.
     */
    @Expose
    @SerializedName("event_time")
    Long eventTime;

    public String getAccessToken() {
        return accessToken;
    }

    public String getAdvertiserId() {
        return advertiserId;
    }

    /**
     * Returns Integer, which may be null; assigning it to an int throws NullPointerException in
     * that case.
     */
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

    /**
     * The same null caution applies to both tracking-flag getters.
     */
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

    /**
     * Accepts null, which clears the flag and removes its key from default Gson output.
     */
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

    /**
     * Replaces the whole nested device block; passing null leaves extinfo out of default Gson
     * output.
     */
    public void setExtInfo(MetaEventModel extInfo) {
        this.extInfo = extInfo;
    }
}
