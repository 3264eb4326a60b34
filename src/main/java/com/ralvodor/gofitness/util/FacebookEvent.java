/*
 * Sends app lifecycle and subscription events through the Facebook SDK's AppEventsLogger.
 * initFBSettings sets the SDK options and a user id taken from SecDevice. Each send method returns
 * without logging when the SDK is not initialized. Otherwise it copies fields from a Meta info
 * object into a Bundle under the key constants below, logs one event and flushes at once. Install
 * and activation carry only event id, user id and time; checkout, trial and purchase add product,
 * currency, price and subscription data.
 */
package com.ralvodor.gofitness.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;

import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsConstants;
import com.facebook.appevents.AppEventsLogger;
import com.ralvodor.gofitness.api.modelsMeta.MetaAppActivateInfo;
import com.ralvodor.gofitness.api.modelsMeta.MetaAppInstallInfo;
import com.ralvodor.gofitness.api.modelsMeta.MetaInitiatedCheckoutInfo;
import com.ralvodor.gofitness.api.modelsMeta.MetaTrialInfo;

import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Currency;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class FacebookEvent {

    /**
     * Sent as the content type in the checkout, trial and purchase events.
     */
    private static final String TYPE                     = "product";
    /**
     * Sent as the in-app product type in those same three events.
     */
    private static final String SUBSCRIPTION             = "subs";

    /**
     * Event name for installs; it is a literal here rather than an SDK constant.
     */
    private static final String APP_INSTALL              = "MOBILE_APP_INSTALL";

    /**
     * The event id is filled from different sources: the info object's event id for install and
     * activate, a separate argument for checkout, and the transaction id for trial and purchase.
     */
    private static final String EVENT_ID                  = "event_id";
    private static final String EVENT_TIME                = "event_time";
    private static final String PRODUCT_TYPE              = "fb_iap_product_type";
    private static final String PRODUCT_START_TRIAL       = "fb_iap_is_start_trial";
    private static final String CONTENT_TITLE             = "fb_content_title";
    private static final String PRODUCT_DESCRIPTION       = "fb_description";
    private static final String TRANSACTION_ID            = "fb_transaction_id";
    private static final String TRANSACTION_DATE          = "fb_transaction_date";
    private static final String SUBSCRIPTION_PERIOD       = "fb_iap_subs_period";
    /**
     * Every event bundle carries this key, in addition to the user id set globally in
     * initFBSettings.
     */
    private static final String APP_USER_ID             = "app_user_id";

    /**
     * Holds only static methods and is never instantiated.
     */
    private FacebookEvent(){}

    /**
     * Formats the current moment in GMT with a numeric zone offset, so 2:05:09 pm GMT ends in
     * "14:05:09+0000". Locale.US keeps the digits ASCII whatever the device locale is.
     */
    public static String getCurrentTimeInGMT() {
        @SuppressLint("SimpleDateFormat") DateFormat date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ssZ", Locale.US);
        // Without this call the formatter would use the device's default time zone, and the
        // timestamp would shift with it.
        date.setTimeZone(TimeZone.getTimeZone("GMT"));
        return date.format(new Date());
    }

    /**
     * The user id comes from SecDevice through a context-backed prefs wrapper and is registered on
     * AppEventsLogger for the events logged afterwards.
     */
    public static void initFBSettings(Context context){
        String userId = SecDevice.getUUID(new PrefsUtilsWtContext(context));
        // Advertiser ID collection is enabled here, and automatic app event logging is turned off
        // on the next line, so the SDK does not log app events on its own.
        FacebookSdk.setAdvertiserIDCollectionEnabled(true);
        FacebookSdk.setAutoLogAppEventsEnabled(false);
        AppEventsLogger.setUserID(userId);
    }

    public static void sendAppInstall(Context context, MetaAppInstallInfo metaAppInstallInfo) {
        // Without an initialized SDK the event is dropped and the method returns silently; the
        // same guard opens every send method.
        if (!FacebookSdk.isInitialized()) return;
        AppEventsLogger loggerFacebook = AppEventsLogger.newLogger(context);
        Bundle parameters = new Bundle();
        parameters.putString(EVENT_ID,        metaAppInstallInfo.getEventId());
        parameters.putString(APP_USER_ID,     metaAppInstallInfo.getAppUserId());
        parameters.putLong(EVENT_TIME,        metaAppInstallInfo.getEventTime());
        loggerFacebook.logEvent(APP_INSTALL, parameters);

        // flush asks the SDK to send queued events now rather than waiting for its own batching.
        loggerFacebook.flush();
    }

    public static void sendAppActivate(Context context, MetaAppActivateInfo metaActivateAppInfo) {
        if (!FacebookSdk.isInitialized()) return;
        AppEventsLogger loggerFacebook = AppEventsLogger.newLogger(context);
        Bundle parameters = new Bundle();
        parameters.putString(EVENT_ID,              metaActivateAppInfo.getEventId());
        parameters.putString(APP_USER_ID,           metaActivateAppInfo.getAppUserId());
        parameters.putLong(EVENT_TIME,              metaActivateAppInfo.getEventTime());
        loggerFacebook.logEvent(AppEventsConstants.EVENT_NAME_ACTIVATED_APP, parameters);

        loggerFacebook.flush();
    }

    /**
     * Unlike the other events, the event id comes from the eventId argument rather than from the
     * info object.
     */
    public static void sendInitiatedCheckout(Context context, String eventId, MetaInitiatedCheckoutInfo metaInitiatedCheckoutInfo){
        if (!FacebookSdk.isInitialized()) return;
        AppEventsLogger loggerFacebook = AppEventsLogger.newLogger(context);
        Bundle parameters = new Bundle();
        parameters.putString(EVENT_ID,              eventId);
        parameters.putString(APP_USER_ID,           metaInitiatedCheckoutInfo.getAppUserId());
        parameters.putString(AppEventsConstants.EVENT_PARAM_CONTENT_ID,             metaInitiatedCheckoutInfo.getProductId());
        parameters.putString(AppEventsConstants.EVENT_PARAM_CURRENCY,               metaInitiatedCheckoutInfo.getCurrency());
        parameters.putString(AppEventsConstants.EVENT_PARAM_CONTENT_TYPE,           TYPE);
        parameters.putInt(AppEventsConstants.EVENT_PARAM_NUM_ITEMS,                 1);
        parameters.putString(PRODUCT_TYPE,                                          SUBSCRIPTION);
        // Boolean.TRUE.equals treats a null trial flag as false, so the bundle gets "0" instead of
        // an unboxing exception.
        parameters.putString(PRODUCT_START_TRIAL,                                   Boolean.TRUE.equals(metaInitiatedCheckoutInfo.getTrial()) ? "1" : "0");
        parameters.putString(CONTENT_TITLE,                                         metaInitiatedCheckoutInfo.getTitleProduct());
        parameters.putString(PRODUCT_DESCRIPTION,                                   metaInitiatedCheckoutInfo.getDescriptionProduct());
        parameters.putString(SUBSCRIPTION_PERIOD,                                   metaInitiatedCheckoutInfo.getSubscriptionPeriod());
        parameters.putLong(EVENT_TIME,                                              metaInitiatedCheckoutInfo.getEventTime());

        // The price is passed as the event's value to sum; getPrice must be non-null, or the
        // doubleValue call throws.
        loggerFacebook.logEvent(AppEventsConstants.EVENT_NAME_INITIATED_CHECKOUT, metaInitiatedCheckoutInfo.getPrice().doubleValue(), parameters);

        loggerFacebook.flush();
    }

    /**
     * Marks the trial flag "1", uses the transaction id as both event_id and transaction id, and
     * stamps the transaction date with getCurrentTimeInGMT at the moment of sending.
     */
    public static void startTrial(Context context, MetaTrialInfo metaTrialInfo){
        if (!FacebookSdk.isInitialized()) return;

        AppEventsLogger loggerFacebook = AppEventsLogger.newLogger(context);

        Bundle parameters = new Bundle();
        parameters.putString(EVENT_ID,                                      metaTrialInfo.getTransactionId());
        parameters.putString(APP_USER_ID,                                   metaTrialInfo.getAppUserId());
        parameters.putString(AppEventsConstants.EVENT_PARAM_CONTENT_ID,     metaTrialInfo.getProductId());
        parameters.putString(AppEventsConstants.EVENT_PARAM_CURRENCY,       metaTrialInfo.getCurrency());
        parameters.putString(AppEventsConstants.EVENT_PARAM_CONTENT_TYPE,   TYPE);
        parameters.putInt(AppEventsConstants.EVENT_PARAM_NUM_ITEMS,         1);
        parameters.putString(CONTENT_TITLE,                                 metaTrialInfo.getTitleProduct());
        parameters.putString(PRODUCT_DESCRIPTION,                           metaTrialInfo.getDescriptionProduct());
        parameters.putString(TRANSACTION_ID,                                metaTrialInfo.getTransactionId());
        parameters.putString(TRANSACTION_DATE,                              FacebookEvent.getCurrentTimeInGMT());
        parameters.putString(PRODUCT_START_TRIAL,                            "1");
        parameters.putString(PRODUCT_TYPE,                                  SUBSCRIPTION);
        parameters.putString(SUBSCRIPTION_PERIOD,                           metaTrialInfo.getSubscriptionPeriod());
        parameters.putLong(EVENT_TIME,                                      metaTrialInfo.getEventTime());
        // The event name is the literal "StartTrial", and the price goes in as the value to sum,
        // as with checkout.
        loggerFacebook.logEvent("StartTrial", metaTrialInfo.getPrice().doubleValue(),  parameters);

        loggerFacebook.flush();

    }


    /**
     * Reuses MetaTrialInfo with the same field mapping as startTrial, except that the trial flag
     * is "0" and currency is left out of the bundle because logPurchase takes it as an argument.
     */
    public static void sendPurchase(Context context, MetaTrialInfo metaTrialInfo){
        if (!FacebookSdk.isInitialized()) return;

        AppEventsLogger loggerFacebook = AppEventsLogger.newLogger(context);

        Bundle parameters = new Bundle();
        parameters.putString(EVENT_ID,                                          metaTrialInfo.getTransactionId());
        parameters.putString(APP_USER_ID,                                       metaTrialInfo.getAppUserId());
        parameters.putString(AppEventsConstants.EVENT_PARAM_CONTENT_ID,         metaTrialInfo.getProductId());
        parameters.putString(AppEventsConstants.EVENT_PARAM_CONTENT_TYPE,       TYPE);
        parameters.putInt(AppEventsConstants.EVENT_PARAM_NUM_ITEMS,             1);
        parameters.putString(CONTENT_TITLE,                                     metaTrialInfo.getTitleProduct());
        parameters.putString(PRODUCT_DESCRIPTION,                               metaTrialInfo.getDescriptionProduct());
        parameters.putString(TRANSACTION_ID,                                    metaTrialInfo.getTransactionId());
        parameters.putString(PRODUCT_START_TRIAL,                               "0");
        parameters.putString(PRODUCT_TYPE,                                      SUBSCRIPTION);
        parameters.putString(TRANSACTION_DATE,                                  FacebookEvent.getCurrentTimeInGMT());
        parameters.putString(SUBSCRIPTION_PERIOD,                               metaTrialInfo.getSubscriptionPeriod());
        parameters.putLong(EVENT_TIME,                                          metaTrialInfo.getEventTime());
        // The price goes from its number through double to BigDecimal. Currency.getInstance throws
        // IllegalArgumentException for a code that is not an ISO 4217 currency code, and
        // NullPointerException for null, so the event is not logged in either case.
        loggerFacebook.logPurchase(BigDecimal.valueOf(metaTrialInfo.getPrice().doubleValue()), Currency.getInstance(metaTrialInfo.getCurrency()), parameters);

        loggerFacebook.flush();
    }



}
