/*
 * Device and app descriptor that the install and activate payloads nest under extinfo, written by
 * Gson with the snake_case keys on each field. Nothing here reads the device itself; callers must
 * fill each value through the setters. Every numeric field is boxed, so an unfilled one stays null
 * and a default Gson omits its key rather than sending 0.
 */
package com.ralvodor.gofitness.api.modelsMeta;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MetaEventModel {
    /**
     * The Java field cannot be named package, since that is a reserved word; the annotation
     * supplies the JSON key.
     */
    @Expose
    @SerializedName("package")
    String packageApp;
    /**
     * The short version is an Integer while the long version below is free text, so the two need
     * not match in form.
     */
    @Expose
    @SerializedName("short_app_version")
    Integer shortAppVersion;
    @Expose
    @SerializedName("long_app_version")
    String longAppVersion;
    @Expose
    @SerializedName("locale")
    String locale;
    @Expose
    @SerializedName("os_version")
    String osVersion;
    @Expose
    @SerializedName("device_model")
    String deviceModel;
    /**
     * The JSON key is os; the Java name is osDevice.
     */
    @Expose
    @SerializedName("os")
    String osDevice;
    /**
     * Height and width are whole numbers, but density is a String and is sent as text.
     */
    @Expose
    @SerializedName("screen_height")
    Integer screenHeight;
    @Expose
    @SerializedName("screen_width")
    Integer screenWidth;
    @Expose
    @SerializedName("screen_density")
    String screenDensity;
    /**
     * This key and timezone_abbreviation below are separate fields, and each must be set on its
     * own.
     */
    @Expose
    @SerializedName("device_timezone")
    String deviceTimeZone;
    @Expose
    @SerializedName("carrier")
    String carrier;
    /**
     * Null until set.
     */
    @Expose
    @SerializedName("cpu_cores")
    Integer cpuCores;
    /**
     * Long holds values beyond the int maximum of 2147483647.
     */
    @Expose
    @SerializedName("external_storage_size")
    Long externalStorageSize;
    /**
     * Same Long range as the total size above.
     */
    @Expose
    @SerializedName("external_storage_free_size")
    Long externalStorageFreeSize;
    /**
     * The outer payload classes have their own app_user_id key as well, so the id can appear at
     * both levels of the JSON.
     */
    @Expose
    @SerializedName("app_user_id")
    String appUserId;
    @Expose
    @SerializedName("timezone_abbreviation")
    String timezoneAbbreviation;

    public String getAppUserId() {
        return appUserId;
    }

    public String getCarrier() {
        return carrier;
    }

    public Integer getCpuCores() {
        return cpuCores;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public String getDeviceTimeZone() {
        return deviceTimeZone;
    }

    /**
     * Returns a boxed Long that may be null; unboxing it throws NullPointerException.
     */
    public Long getExternalStorageFreeSize() {
        return externalStorageFreeSize;
    }

    public Long getExternalStorageSize() {
        return externalStorageSize;
    }

    public String getLocale() {
        return locale;
    }

    public String getLongAppVersion() {
        return longAppVersion;
    }

    public String getOsDevice() {
        return osDevice;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public String getPackageApp() {
        return packageApp;
    }

    public String getScreenDensity() {
        return screenDensity;
    }

    /**
     * Screen size getters return null when the setters were never called.
     */
    public Integer getScreenHeight() {
        return screenHeight;
    }

    public Integer getScreenWidth() {
        return screenWidth;
    }

    public Integer getShortAppVersion() {
        return shortAppVersion;
    }

    public String getTimezoneAbbreviation() {
        return timezoneAbbreviation;
    }

    public void setAppUserId(String appUserId) {
        this.appUserId = appUserId;
    }

    public void setCarrier(String carrier) {
        this.carrier = carrier;
    }

    public void setCpuCores(Integer cpuCores) {
        this.cpuCores = cpuCores;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public void setDeviceTimeZone(String deviceTimeZone) {
        this.deviceTimeZone = deviceTimeZone;
    }

    public void setExternalStorageFreeSize(Long externalStorageFreeSize) {
        this.externalStorageFreeSize = externalStorageFreeSize;
    }

    public void setExternalStorageSize(Long externalStorageSize) {
        this.externalStorageSize = externalStorageSize;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    public void setLongAppVersion(String longAppVersion) {
        this.longAppVersion = longAppVersion;
    }

    public void setOsDevice(String osDevice) {
        this.osDevice = osDevice;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    /**
     * Sets the value written under the JSON key package.
     */
    public void setPackageApp(String packageApp) {
        this.packageApp = packageApp;
    }

    public void setScreenDensity(String screenDensity) {
        this.screenDensity = screenDensity;
    }

    public void setScreenHeight(Integer screenHeight) {
        this.screenHeight = screenHeight;
    }

    public void setScreenWidth(Integer screenWidth) {
        this.screenWidth = screenWidth;
    }

    /**
     * Accepts null, which removes short_app_version from default Gson output.
     */
    public void setShortAppVersion(Integer shortAppVersion) {
        this.shortAppVersion = shortAppVersion;
    }

    /**
     * Independent of setDeviceTimeZone; neither setter fills the other.
     */
    public void setTimezoneAbbreviation(String timezoneAbbreviation) {
        this.timezoneAbbreviation = timezoneAbbreviation;
    }
}
