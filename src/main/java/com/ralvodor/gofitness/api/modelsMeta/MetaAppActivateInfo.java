/*
 * Gson payload for an app-activate event that nests a MetaEventModel device block under extinfo.
 * Its getters and setters only read and write the fields, with no checks or conversions.
 */
package com.ralvodor.gofitness.api.modelsMeta;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Payload for an app-activate event. Every field carries Expose and SerializedName annotations with the
 * snake_case name beside it.
 */
public class MetaAppActivateInfo {
 /**
  * Expose matters only to a Gson built to exclude unexposed fields; since every field here has it,
  * such a Gson writes the same fields as a default one.
  */
 @Expose
 @SerializedName("extinfo")
 MetaEventModel extInfo;
 @Expose
 @SerializedName("advertiser_id")
 String advertiserId;
 /**
  * A primitive int, so this key is always written and holds 0 when never set; the install payload
  * uses a nullable Integer for the same key.
  */
 @Expose
 @SerializedName("advertiser_tracking_enabled")
 int advertiserTrackingEnabled;
 /**
  * Same primitive rule as the field above: never null, default 0.
  */
 @Expose
 @SerializedName("application_tracking_enabled")
 int applicationTrackingEnabled;
 @Expose
 @SerializedName("anon_id")
 String anonId;
 /**
  * The nested MetaEventModel also has an app_user_id key, so a caller may set the user id in two
  * places.
  */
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
  * A boxed Long: left unset, it stays null, and a default Gson leaves event_time out of the JSON.
  */
 @Expose
 @SerializedName("event_time")
 Long eventTime;

    public String getAdvertiserId() {
        return advertiserId;
    }

    public int getAdvertiserTrackingEnabled() {
        return advertiserTrackingEnabled;
    }

    public String getAnonId() {
        return anonId;
    }

    public MetaEventModel getExtInfo() {
        return extInfo;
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

    public String getEnvironment() {
        return environment;
    }

    public String getEventId() {
        return eventId;
    }

    /**
     * May return null; unboxing it into a long throws NullPointerException.
     */
    public Long getEventTime() {
        return eventTime;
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
