package com.ralvodor.gofitness.api.modelsMeta;

import p6.a_2;
import p6.c_2;

/**
 * Device and app details, nested as extInfo in the install and activate payloads. Every field is
 * boxed or a String, so any of them stays null if never set.
 */
public class MetaEventModel {
    @a_2
    @c_2("package")
    String packageApp;
    /**
     * The version is split in two: an Integer short version and a free-form String long version.
     */
    @a_2
    @c_2("short_app_version")
    Integer shortAppVersion;
    @a_2
    @c_2("long_app_version")
    String longAppVersion;
    @a_2
    @c_2("locale")
    String locale;
    @a_2
    @c_2("os_version")
    String osVersion;
    @a_2
    @c_2("device_model")
    String deviceModel;
    @a_2
    @c_2("os")
    String osDevice;
    @a_2
    @c_2("screen_height")
    Integer screenHeight;
    @a_2
    @c_2("screen_width")
    Integer screenWidth;
    /**
     * Density is a String, while height and width are Integer.
     */
    @a_2
    @c_2("screen_density")
    String screenDensity;
    @a_2
    @c_2("device_timezone")
    String deviceTimeZone;
    @a_2
    @c_2("carrier")
    String carrier;
    @a_2
    @c_2("cpu_cores")
    Integer cpuCores;
    /**
     * Storage sizes are Long, since values above 2,147,483,647 do not fit in an int.
     */
    @a_2
    @c_2("external_storage_size")
    Long externalStorageSize;
    @a_2
    @c_2("external_storage_free_size")
    Long externalStorageFreeSize;
    /**
     * The activate and install payloads also have a top-level appUserId. This copy is a separate
     * field and must be set on its own.
     */
    @a_2
    @c_2("app_user_id")
    String appUserId;
    /**
     * Kept apart from deviceTimeZone, so the two are set separately.
     */
    @a_2
    @c_2("timezone_abbreviation")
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

    public void setShortAppVersion(Integer shortAppVersion) {
        this.shortAppVersion = shortAppVersion;
    }

    public void setTimezoneAbbreviation(String timezoneAbbreviation) {
        this.timezoneAbbreviation = timezoneAbbreviation;
    }
}
