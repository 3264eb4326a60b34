/*
 * Gathers device and app-version facts from the package manager, Build, locale, display metrics,
 * time zone, telephony and storage. The version helpers look the package up again on each call and
 * fall back to "" and 0 if it is not found. getFullInfoDevice turns these facts into a text block,
 * getFullInfoDeviceSlack puts a user line in front of that block, and getMetaInfo fills a
 * MetaEventModel with the same facts plus time zone, carrier, CPU and storage figures.
 */
package com.ralvodor.gofitness.advanced_class;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.ralvodor.gofitness.api.modelsMeta.MetaEventModel;

import java.util.Locale;
import java.util.TimeZone;

/**
 * Describes the device and the app version: as text appended to feedback mails and error reports,
 * and as the MetaEventModel sent with the meta events.
 */
public class InfoDevice {

    private final Context context;

    public InfoDevice(Context context) {
        this.context = context;
    }

    /**
     * Returns null when the package manager cannot find this app's own package name; both version
     * helpers check for it.
     */
    private PackageInfo packageInfo() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    private String versionName() {
        PackageInfo info = packageInfo();
        return info != null ? info.versionName : "";
    }

    private int versionCode() {
        PackageInfo info = packageInfo();
        return info != null ? info.versionCode : 0;
    }

    /**
     * Text for the end of a feedback message: app version, device model, Android version,
     * language and screen.
     */
    public String getFullInfoDevice() {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Starts with a newline and a dashed divider so the block can be appended straight after
        // the user's message text.
        return "\n-----------------------------"
                + "\nApp version: " + versionName() + " (" + versionCode() + ")"
                + "\nDevice: " + Build.MANUFACTURER + " " + Build.MODEL
                + "\nAndroid: " + Build.VERSION.RELEASE + " (API " + Build.VERSION.SDK_INT + ")"
                + "\nLanguage: " + Locale.getDefault().toString()
                + "\nScreen: " + metrics.widthPixels + "x" + metrics.heightPixels + " (" + metrics.densityDpi + " dpi)";
    }

    /**
     * The same text, with the user's id first, for an error report.
     */
    public String getFullInfoDeviceSlack(String appUserId) {
        // The user line comes first, and the device block adds its own leading newline and divider
        // after it.
        return "\nUser: " + appUserId + getFullInfoDevice();
    }

    public MetaEventModel getMetaInfo(String appUserId) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        TimeZone timeZone = TimeZone.getDefault();

        MetaEventModel model = new MetaEventModel();
        model.setPackageApp(context.getPackageName());
        model.setShortAppVersion(versionCode());
        model.setLongAppVersion(versionName());
        model.setLocale(Locale.getDefault().toString());
        model.setOsVersion(Build.VERSION.RELEASE);
        model.setDeviceModel(Build.MODEL);
        model.setOsDevice("Android");
        model.setScreenHeight(metrics.heightPixels);
        model.setScreenWidth(metrics.widthPixels);
        // This is the scale factor as text, for example "2.0", unlike the dpi number used in the
        // feedback text.
        model.setScreenDensity(String.valueOf(metrics.density));
        model.setDeviceTimeZone(timeZone.getID());
        // The short name depends on whether daylight time is in effect right now, so the same zone
        // reports its daylight abbreviation in summer and its standard one otherwise.
        model.setTimezoneAbbreviation(timeZone.getDisplayName(timeZone.inDaylightTime(new java.util.Date()), TimeZone.SHORT));
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // The carrier is "" when no telephony service is available.
        model.setCarrier(telephonyManager != null ? telephonyManager.getNetworkOperatorName() : "");
        model.setCpuCores(Runtime.getRuntime().availableProcessors());
        // Total and free space are read as byte counts from the external storage root.
        StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getPath());
        model.setExternalStorageSize(statFs.getTotalBytes());
        model.setExternalStorageFreeSize(statFs.getAvailableBytes());
        model.setAppUserId(appUserId);
        return model;
    }
}
