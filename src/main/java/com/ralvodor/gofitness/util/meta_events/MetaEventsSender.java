/*
 * Builds analytics event payloads for app install, app activation, checkout start and trial or
 * purchase, and sends each one through two channels: the app's own event API via Retrofit and the
 * FacebookEvent helper. Each public send method reads the user id from SecDevice and assembles a
 * payload from stored preferences, FacebookUtils and device info. It drops the event when a
 * builder returns null. Install and activation are chained through flags in PrefsUtilsWtContext:
 * an install attempt switches activation on, a successful install response stops further install
 * attempts, and saveAppDeactivationTime stores when the app went away so that activation is only
 * reported after a gap of at least a minute. Checkout and trial or purchase events first ask
 * BillingProcessor for the product's listing details and build their payload inside that callback.
 */
package com.ralvodor.gofitness.util.meta_events;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

import android.content.Context;
import android.util.Log;

import com.ralvodor.gofitness.advanced_class.Constant;
import com.ralvodor.gofitness.advanced_class.InfoDevice;
import com.ralvodor.gofitness.api.modelsMeta.FacebookUtils;
import com.ralvodor.gofitness.api.modelsMeta.MetaAppActivateInfo;
import com.ralvodor.gofitness.api.modelsMeta.MetaAppInstallInfo;
import com.ralvodor.gofitness.api.modelsMeta.MetaEventModel;
import com.ralvodor.gofitness.api.modelsMeta.MetaInitiatedCheckoutInfo;
import com.ralvodor.gofitness.api.modelsMeta.MetaTrialInfo;
import com.ralvodor.gofitness.billing.BillingProcessor;
import com.ralvodor.gofitness.billing.model.SkuDetail;
import com.ralvodor.gofitness.image.loader.UILApplication;
import com.ralvodor.gofitness.util.FacebookEvent;
import com.ralvodor.gofitness.util.PrefsUtilsWtContext;
import com.ralvodor.gofitness.util.SecDevice;

import java.util.UUID;

public class MetaEventsSender {

  /**
   * Smallest gap between the stored deactivation time and now that lets sendAppActivateInfo report
   * an activation: 60 * 1000 = 60,000 ms.
   */
  private static final long MIN_INTERVAL_MS = 60 * 1000;
  private final Context context;
  /**
   * Built once from the constructor's context and shared by every method except
   * saveAppDeactivationTime, which builds its own from the context it is given.
   */
  private final PrefsUtilsWtContext prefsUtilsWtContext;

  private static final String SANDBOX = "SANDBOX";
  private static final String PRODUCTION = "PRODUCTION";
  /**
   * Advertiser id used in every payload when no id is stored under KEY_ADVERTISER_ID.
   */
  private static final String DEFAULT_ADVERTISER_ID = "00000000-0000-0000-0000-000000000000";
  private static final String KEY_ADVERTISER_ID = "KEY_ADVERTISER_ID";
  /**
   * Read with a default of true and inverted into the 0 or 1 advertiserTrackingEnabled field, so a
   * missing key reports tracking as off.
   */
  private static final String KEY_IS_LIMITED_AD_TRACKING_ENABLED =
      "KEY_IS_LIMITED_AD_TRACKING_ENABLED";
  /**
   * Set only after the server answers the install request successfully; once true, sendAppInstall
   * does nothing.
   */
  private static final String KEY_SEND_META_EVENT_INSTALL = "KEY_SEND_META_EVENT_INSTALL";
  /**
   * Written as true by sendAppInstall before its first activation call; sendAppActivateInfo
   * reports nothing until this is set.
   */
  private static final String KEY_FIRST_ACTIVATE = "KEY_FIRST_ACTIVATE";
  /**
   * Epoch milliseconds written by saveAppDeactivationTime and compared against MIN_INTERVAL_MS in
   * sendAppActivateInfo.
   */
  private static final String KEY_LAST_DEACTIVATE_TIME = "KEY_LAST_DEACTIVATE_TIME";

  /**
   * Padded labels that prefix each field in the logger methods, so values line up in the debug
   * log.
   */
  private static final String TAG_APP_USER_ID = "AppUserID-----------------------> ";
  private static final String TAG_ANON_ID = "AnonId -------------------------> ";
  private static final String TAG_ADVERTISER_ID = "AdvertiserId--------------------> ";
  private static final String TAG_APPLICATION_TRACKING_ENABLED =
      "ApplicationTrackingEnabled------> ";
  private static final String TAG_TRACKING_TRACKING_ENABLED = "AdvertiserTrackingEnabled-------> ";
  private static final String TAG_EXIT_INFO = "ExtInfo-------------------------> ";
  private static final String TAG_ENVIRONMENT = "Environment---------------------> ";
  private static final String TAG_COUNTRY_CODE = "CountryCode---------------------> ";
  private static final String TAG_CURRENCY = "Currency------------------------> ";
  private static final String TAG_PRICE = "Price---------------------------> ";
  private static final String TAG_PRODUCT_ID = "ProductID-----------------------> ";
  private static final String TAG_OPERATION_OS = "Operation OS--------------------> ";
  private static final String TAG_EVENT_TIME = "EventTime------------------------> ";
  private static final String TAG_SUBSCRIPTION_PERIOD = "SubscriptionPeriod--------------> ";
  private static final String TAG_EVENT_ID = "TAG_EVENT_ID-----------------------> ";

  private static final String TAG_LOGGER_META = "TAG_LOGGER_META";

  /**
   * Keeps the given context for event building and the FacebookEvent calls.
   */
  public MetaEventsSender(Context context) {
    this.context = context;
    this.prefsUtilsWtContext = new PrefsUtilsWtContext(context);
  }

  /**
   * Reports the install at most until the server accepts it, and then immediately reports an
   * activation as well.
   */
  public void sendAppInstall() {
    // Skips everything once a previous install request got a successful response.
    if (!prefsUtilsWtContext.getBooleanPreference(KEY_SEND_META_EVENT_INSTALL, false)) {
      // Skips while an earlier install request is still in flight; sendAppInstallToServer sets
      // this flag and clears it in both callbacks.
      if (Constant.isRequestActiveAppInstall == false) {
        String appUserId_INSTALL = SecDevice.getUUID(prefsUtilsWtContext);

        // Device info becomes the extInfo of the install payload; a null here, from any exception
        // in InfoDevice, cancels the whole install step.
        MetaEventModel metaEventModelINSTALL = getInfoDevice(context, appUserId_INSTALL);
        MetaAppInstallInfo metaAppInstallInfo =
            getInfoAppInstall(context, metaEventModelINSTALL, appUserId_INSTALL);

        // Both the server call and the FacebookEvent call happen only when both builders
        // succeeded. A builder returns null on any exception rather than throwing.
        if (metaEventModelINSTALL != null && metaAppInstallInfo != null) {
          sendAppInstallToServer(metaAppInstallInfo);
          // Fires right away and does not wait for the server response, so if the server call
          // fails this call repeats on the next sendAppInstall.
          FacebookEvent.sendAppInstall(context, metaAppInstallInfo);

          // Set before the server responds, so activations are reported from now on even if the
          // install request later fails.
          prefsUtilsWtContext.setBooleanPreference(KEY_FIRST_ACTIVATE, true);
          // Reports the first activation in the same pass. With no deactivation time stored, the
          // stored value reads as 0 and the interval check passes.
          sendAppActivateInfo();
        }
      }
    }
  }

  /**
   * Reports an app activation, but only after an install attempt has set KEY_FIRST_ACTIVATE and
   * the app has been away for at least MIN_INTERVAL_MS.
   */
  public void sendAppActivateInfo() {
    boolean isFirstActivate = prefsUtilsWtContext.getBooleanPreference(KEY_FIRST_ACTIVATE, false);

    if (isFirstActivate) {
      long lastDeactivetaeTime =
          prefsUtilsWtContext.getLongPreference(KEY_LAST_DEACTIVATE_TIME, 0);

      // Example: deactivation saved at 1,000,000 ms and a call at 1,030,000 ms gives 30,000, below
      // 60,000, so nothing is sent; a call at 1,070,000 ms gives 70,000 and the event goes out.
      if (System.currentTimeMillis() - lastDeactivetaeTime >= MIN_INTERVAL_MS) {
        String appUserId = SecDevice.getUUID(prefsUtilsWtContext);
        MetaEventModel metaEventModel = getInfoDevice(context, appUserId);
        MetaAppActivateInfo metaAppActivateInfo = getAppActivateInfo(metaEventModel, appUserId);
        // A null from either builder drops this activation silently; the next qualifying call
        // tries again.
        if (metaEventModel != null && metaAppActivateInfo != null) {
          sendAppActivateInfoToServer(metaAppActivateInfo);
          FacebookEvent.sendAppActivate(context, metaAppActivateInfo);
        }
      }
    }
  }

  /**
   * Stores the current time as the start of the away period checked by sendAppActivateInfo, using
   * a new PrefsUtilsWtContext on the given context rather than the field.
   */
  public void saveAppDeactivationTime(Context context) {
    PrefsUtilsWtContext prefsUtilsWtContext = new PrefsUtilsWtContext(context);
    prefsUtilsWtContext.setLongPreference(KEY_LAST_DEACTIVATE_TIME, System.currentTimeMillis());
  }

  /**
   * Reports a subscription start as a trial or as a purchase, depending on whether the product
   * listing has a free trial period. Nothing happens when bp is null.
   */
  public void sendTrialInfo(BillingProcessor bp, String productId, final String transactionId) {
    // Read before the billing call, on the caller's thread, and captured by the callback.
    String appUserId = SecDevice.getUUID(prefsUtilsWtContext);

    if (bp != null) {
      // The payload is built and sent inside this callback, so it runs only when and if
      // BillingProcessor calls back with the listing.
      bp.getSubscriptionListingDetails(
          productId,
          skuDetails -> {
            try {
              // A null or empty free trial period counts as a purchase. For example, "" gives
              // isTrial false and takes the purchase path.
              boolean isTrial =
                  skuDetails.subscriptionFreeTrialPeriod != null
                      && !skuDetails.subscriptionFreeTrialPeriod.isEmpty();
              MetaTrialInfo metaTrialInfo =
                  getTrialInfo(skuDetails, appUserId, transactionId, isTrial);
              // getTrialInfo returns null on any exception, and then neither channel receives the
              // event.
              if (metaTrialInfo != null) {
                // The same payload object goes to the server and to FacebookEvent, so both get
                // identical fields.
                if (isTrial) {
                  sendTrialInfoToServer(metaTrialInfo);

                  FacebookEvent.startTrial(context, metaTrialInfo);
                } else {
                  sendPurchaseServer(metaTrialInfo);

                  FacebookEvent.sendPurchase(context, metaTrialInfo);
                }
              }
            } catch (Exception ignored) {
            }
          });
    }
  }

  /**
   * Reports the start of checkout for a product, with price and trial flag taken from its listing
   * details. Nothing happens when bp is null.
   */
  public void sendInitiatedCheckoutInfo(BillingProcessor bp, String productId) {
    String appUserId = SecDevice.getUUID(prefsUtilsWtContext);
    if (bp != null) {
      bp.getSubscriptionListingDetails(
          productId,
          skuDetails -> {
            try {
              // Same rule as in sendTrialInfo: a trial exists only when the free trial period is
              // non-null and non-empty.
              boolean isTrial =
                  skuDetails.subscriptionFreeTrialPeriod != null
                      && !skuDetails.subscriptionFreeTrialPeriod.isEmpty();
              MetaInitiatedCheckoutInfo initiatedCheckoutInfo =
                  getInitiatedCheckoutInfo(skuDetails, appUserId, isTrial);
              if (initiatedCheckoutInfo != null) {
                sendInitCheckoutInfoToServer(initiatedCheckoutInfo);
                // The event id is passed separately, but it is the same id stored in the payload
                // sent to the server, so both channels carry one id.
                FacebookEvent.sendInitiatedCheckout(
                    context, initiatedCheckoutInfo.getEventId(), initiatedCheckoutInfo);
              }
            } catch (Exception ignored) {
            }
          });
    }
  }

  /**
   * Fills a checkout payload from the listing and the stored ad identifiers. Returns null instead
   * of throwing if any lookup fails.
   */
  private MetaInitiatedCheckoutInfo getInitiatedCheckoutInfo(
      SkuDetail sku, String appUserId, boolean isTrial) {
    try {
      String advertiserId = prefsUtilsWtContext.getStringPreference(KEY_ADVERTISER_ID,
          DEFAULT_ADVERTISER_ID);

      // The stored flag means limited tracking, so it is inverted: stored true or absent gives 0,
      // stored false gives 1.
      int advertiserTrackingEnabled =
          prefsUtilsWtContext.getBooleanPreference(KEY_IS_LIMITED_AD_TRACKING_ENABLED, true) ? 0
              : 1;

      MetaInitiatedCheckoutInfo initiatedCheckoutInfo = new MetaInitiatedCheckoutInfo();

      initiatedCheckoutInfo.setProductId(sku.productId);
      initiatedCheckoutInfo.setAppUserId(appUserId);

      initiatedCheckoutInfo.setPrice(sku.priceValue);
      initiatedCheckoutInfo.setCurrency(sku.currency);
      initiatedCheckoutInfo.setTrial(isTrial);
      // Always one unit, because a checkout here covers a single subscription product.
      initiatedCheckoutInfo.setQuantity(1);

      initiatedCheckoutInfo.setAnonId(FacebookUtils.getAnonID(context));
      initiatedCheckoutInfo.setAdvertiserId(advertiserId);
      initiatedCheckoutInfo.setAdvertiserTrackingEnabled(advertiserTrackingEnabled);
      initiatedCheckoutInfo.setApplicationTrackingEnabled(
          FacebookUtils.isApplicationTrackingEnabled(context) ? 1 : 0);

      initiatedCheckoutInfo.setEnvironment(PRODUCTION);
      initiatedCheckoutInfo.setOperatingSystem("android");
      initiatedCheckoutInfo.setCountryCode(Constant.getCountryCode());
      // A fresh random UUID per payload, which lets the server copy and the FacebookEvent copy of
      // this event be matched.
      initiatedCheckoutInfo.setEventId(getEventID());

      initiatedCheckoutInfo.setTitleProduct(sku.title);
      initiatedCheckoutInfo.setDescriptionProduct(sku.description);
      initiatedCheckoutInfo.setSubscriptionPeriod(sku.subscriptionPeriod);

      // Event time is in whole seconds, unlike the millisecond values stored in preferences.
      initiatedCheckoutInfo.setEventTime(getCurrentSeconds());
      return initiatedCheckoutInfo;
    } catch (Exception e) {
      return null;
    }
  }

  /**
   * Posts the checkout payload asynchronously through Retrofit. The outcome only reaches the log
   * and changes no state here.
   */
  private void sendInitCheckoutInfoToServer(MetaInitiatedCheckoutInfo metaInitiatedCheckoutInfo) {
    UILApplication.getApiMetaEvents()
        .sendInitiatedCheckout(metaInitiatedCheckoutInfo)
        .enqueue(new Callback<Void>() {
          @Override
          public void onResponse(Call<Void> call, Response<Void> response) {
            if (response.isSuccessful()) {

            }
            Log.e("TestInitCheckout", "FAILURE send DATA TO SERVER <<INIT CHECKOUT>>");
          }

          @Override
          public void onFailure(Call<Void> call, Throwable t) {
            Log.e("TestInitCheckout", "onFAILURE send DATA TO SERVER <<INIT CHECKOUT>>");
          }
        });
  }

  /**
   * Dumps every checkout field to the debug log under TAG_LOGGER_META, one labelled line per
   * field.
   */
  private void loggerInitiatedCheckoutInfo(MetaInitiatedCheckoutInfo initiatedCheckoutInfo) {
    Log.d(TAG_LOGGER_META,
        "===================MetaInitiatedCheckoutInfo=======================");
    Log.d(TAG_LOGGER_META, TAG_EVENT_ID + initiatedCheckoutInfo.getEventId());
    Log.d(TAG_LOGGER_META, TAG_PRODUCT_ID + initiatedCheckoutInfo.getProductId());
    Log.d(TAG_LOGGER_META, TAG_APP_USER_ID + initiatedCheckoutInfo.getAppUserId());
    Log.d(TAG_LOGGER_META, TAG_PRICE + initiatedCheckoutInfo.getPrice());
    Log.d(TAG_LOGGER_META, TAG_CURRENCY + initiatedCheckoutInfo.getCurrency());
    Log.d(TAG_LOGGER_META, "isTrial-------------------------> " + initiatedCheckoutInfo.getTrial());
    Log.d(TAG_LOGGER_META, TAG_ANON_ID + initiatedCheckoutInfo.getAnonId());
    Log.d(TAG_LOGGER_META, TAG_ADVERTISER_ID + initiatedCheckoutInfo.getAdvertiserId());
    Log.d(TAG_LOGGER_META,
        TAG_APPLICATION_TRACKING_ENABLED + initiatedCheckoutInfo.getApplicationTrackingEnabled());
    Log.d(TAG_LOGGER_META,
        TAG_TRACKING_TRACKING_ENABLED + initiatedCheckoutInfo.getAdvertiserTrackingEnabled());
    Log.d(TAG_LOGGER_META, TAG_ENVIRONMENT + initiatedCheckoutInfo.getEnvironment());
    Log.d(TAG_LOGGER_META, TAG_OPERATION_OS + initiatedCheckoutInfo.getOperatingSystem());
    Log.d(TAG_LOGGER_META, TAG_COUNTRY_CODE + initiatedCheckoutInfo.getCountryCode());
    Log.d(TAG_LOGGER_META, TAG_SUBSCRIPTION_PERIOD + initiatedCheckoutInfo.getSubscriptionPeriod());
    Log.d(TAG_LOGGER_META, TAG_EVENT_TIME + initiatedCheckoutInfo.getEventTime());
  }

  /**
   * Collects device details for the extInfo field, keyed by the app user id. Returns null on any
   * exception so that callers skip the event.
   */
  private MetaEventModel getInfoDevice(Context context, String appUserId) {
    try {
      InfoDevice infoDevice = new InfoDevice(context);
      return infoDevice.getMetaInfo(appUserId);
    } catch (Exception e) {
      return null;
    }
  }

  /**
   * Builds the install payload from stored ad identifiers, FacebookUtils state and the device
   * info. Any exception yields null.
   */
  private MetaAppInstallInfo getInfoAppInstall(Context context, MetaEventModel extInfo,
      String appUserId) {
    try {
      String advertiserId = prefsUtilsWtContext.getStringPreference(KEY_ADVERTISER_ID,
          DEFAULT_ADVERTISER_ID);

      int advertiserTrackingEnabled =
          prefsUtilsWtContext.getBooleanPreference(KEY_IS_LIMITED_AD_TRACKING_ENABLED, true) ? 0
              : 1;

      MetaAppInstallInfo appInstallInfo = new MetaAppInstallInfo();
      appInstallInfo.setAppUserId(appUserId);
      appInstallInfo.setAnonId(FacebookUtils.getAnonID(context));
      // Only the install payload carries an access token and the advertiser-id-collection flag;
      // the other payload builders set neither.
      appInstallInfo.setAccessToken(FacebookUtils.getAccessToken());
      appInstallInfo.setAdvertiserId(advertiserId);
      // Booleans from FacebookUtils are sent as 1 or 0 integers, like the tracking flags.
      appInstallInfo.setAdvertiserIdCollectionEnabled(
          FacebookUtils.isAdvertiserIDCollectionEnabled() ? 1 : 0);
      appInstallInfo.setApplicationTrackingEnabled(
          FacebookUtils.isApplicationTrackingEnabled(context) ? 1 : 0);
      appInstallInfo.setAdvertiserTrackingEnabled(advertiserTrackingEnabled);
      // The device model from getInfoDevice is embedded as is; the caller has already checked it
      // for null.
      appInstallInfo.setExtInfo(extInfo);
      appInstallInfo.setEnvironment(PRODUCTION);
      appInstallInfo.setCountryCode(Constant.getCountryCode());
      // A new random id on every build, so a retried install carries a different event id.
      appInstallInfo.setEventId(getEventID());
      appInstallInfo.setEventTime(getCurrentSeconds());
      return appInstallInfo;
    } catch (Exception e) {
      return null;
    }
  }

  /**
   * Builds the activation payload from the same sources as the install payload, but without the
   * access token or the advertiser-id-collection flag. Any exception yields null.
   */
  private MetaAppActivateInfo getAppActivateInfo(MetaEventModel extInfo,
      String appUserID) {
    try {
      String advertiserId = prefsUtilsWtContext.getStringPreference(KEY_ADVERTISER_ID,
          DEFAULT_ADVERTISER_ID);

      int advertiserTrackingEnabled =
          prefsUtilsWtContext.getBooleanPreference(KEY_IS_LIMITED_AD_TRACKING_ENABLED, true) ? 0
              : 1;

      MetaAppActivateInfo appActiveInfo = new MetaAppActivateInfo();
      appActiveInfo.setAppUserId(appUserID);
      appActiveInfo.setAnonId(FacebookUtils.getAnonID(context));
      appActiveInfo.setAdvertiserId(advertiserId);
      appActiveInfo.setApplicationTrackingEnabled(
          FacebookUtils.isApplicationTrackingEnabled(context) ? 1 : 0);
      appActiveInfo.setAdvertiserTrackingEnabled(advertiserTrackingEnabled);
      appActiveInfo.setExtInfo(extInfo);
      appActiveInfo.setEnvironment(PRODUCTION);
      appActiveInfo.setCountryCode(Constant.getCountryCode());
      appActiveInfo.setEventId(getEventID());
      appActiveInfo.setEventTime(getCurrentSeconds());
      return appActiveInfo;
    } catch (Exception e) {
      return null;
    }
  }

  /**
   * Fills one payload type that serves both the trial and the purchase request. The isTrial flag
   * and the transaction id come from the caller, and the price, currency and period come from the
   * listing. Returns null on any exception.
   */
  private MetaTrialInfo getTrialInfo(SkuDetail sku, String appUserID, String transactionId,
      boolean isTrial) {
    try {
      String advertiserId = prefsUtilsWtContext.getStringPreference(KEY_ADVERTISER_ID,
          DEFAULT_ADVERTISER_ID);

      int advertiserTrackingEnabled =
          prefsUtilsWtContext.getBooleanPreference(KEY_IS_LIMITED_AD_TRACKING_ENABLED, true) ? 0
              : 1;

      MetaTrialInfo metaTrialInfo = new MetaTrialInfo();

      // The transaction id is passed through from the caller unchanged and is not read from the
      // listing.
      metaTrialInfo.setTransactionId(transactionId);
      metaTrialInfo.setProductId(sku.productId);
      metaTrialInfo.setAppUserId(appUserID);
      metaTrialInfo.setPrice(sku.priceValue);
      metaTrialInfo.setCurrency(sku.currency);
      metaTrialInfo.setEnvironment(PRODUCTION);
      metaTrialInfo.setOperatingSystem("android");
      metaTrialInfo.setTrial(isTrial);
      metaTrialInfo.setCountryCode(Constant.getCountryCode());
      metaTrialInfo.setAnonId(FacebookUtils.getAnonID(context));
      metaTrialInfo.setAdvertiserId(advertiserId);
      metaTrialInfo.setQuantity(1);
      metaTrialInfo.setAdvertiserTrackingEnabled(advertiserTrackingEnabled);
      metaTrialInfo.setApplicationTrackingEnabled(
          FacebookUtils.isApplicationTrackingEnabled(context) ? 1 : 0);

      metaTrialInfo.setTitleProduct(sku.title);
      metaTrialInfo.setDescriptionProduct(sku.description);
      metaTrialInfo.setSubscriptionPeriod(sku.subscriptionPeriod);

      metaTrialInfo.setEventTime(getCurrentSeconds());
      return metaTrialInfo;
    } catch (Exception e) {
      return null;
    }
  }

  /**
   * Dumps the activation payload fields, including the extInfo model's string form, to the debug
   * log under TAG_LOGGER_META.
   */
  private void loggerAppActivateInfo(MetaAppActivateInfo metaAppActivateInfo) {
    Log.d(TAG_LOGGER_META,
        "===================MetaAppActivateInfo=======================");
    Log.d(TAG_LOGGER_META, TAG_APP_USER_ID + metaAppActivateInfo.getAppUserId());
    Log.d(TAG_LOGGER_META, TAG_EVENT_ID + metaAppActivateInfo.getEventId());
    Log.d(TAG_LOGGER_META, TAG_ANON_ID + metaAppActivateInfo.getAnonId());
    Log.d(TAG_LOGGER_META, TAG_ADVERTISER_ID + metaAppActivateInfo.getAdvertiserId());
    Log.d(TAG_LOGGER_META,
        TAG_APPLICATION_TRACKING_ENABLED + metaAppActivateInfo.getApplicationTrackingEnabled());
    Log.d(TAG_LOGGER_META,
        TAG_TRACKING_TRACKING_ENABLED + metaAppActivateInfo.getAdvertiserTrackingEnabled());
    Log.d(TAG_LOGGER_META, TAG_EXIT_INFO + metaAppActivateInfo.getExtInfo());
    Log.d(TAG_LOGGER_META, TAG_ENVIRONMENT + metaAppActivateInfo.getEnvironment());
    Log.d(TAG_LOGGER_META, TAG_COUNTRY_CODE + metaAppActivateInfo.getCountryCode());
    Log.d(TAG_LOGGER_META, TAG_EVENT_TIME + metaAppActivateInfo.getEventTime());
  }

  /**
   * Dumps the trial or purchase payload fields to the debug log under TAG_LOGGER_META.
   */
  private void loggerInfoTrial(MetaTrialInfo metaTrialInfo) {
    Log.d(TAG_LOGGER_META, "=====================MetaTrialInfo=====================");
    Log.d(TAG_LOGGER_META, "TransactionID-------------------> " + metaTrialInfo.getTransactionId());
    Log.d(TAG_LOGGER_META, TAG_PRODUCT_ID + metaTrialInfo.getProductId());
    Log.d(TAG_LOGGER_META, TAG_APP_USER_ID + metaTrialInfo.getAppUserId());
    Log.d(TAG_LOGGER_META, TAG_PRICE + metaTrialInfo.getPrice());
    Log.d(TAG_LOGGER_META, TAG_CURRENCY + metaTrialInfo.getCurrency());
    Log.d(TAG_LOGGER_META, TAG_ENVIRONMENT + metaTrialInfo.getEnvironment());
    Log.d(TAG_LOGGER_META, TAG_OPERATION_OS + metaTrialInfo.getOperatingSystem());
    Log.d(TAG_LOGGER_META, TAG_COUNTRY_CODE + metaTrialInfo.getCountryCode());
    Log.d(TAG_LOGGER_META, TAG_ANON_ID + metaTrialInfo.getAnonId());
    Log.d(TAG_LOGGER_META, TAG_ADVERTISER_ID + metaTrialInfo.getAdvertiserId());
    Log.d(TAG_LOGGER_META,
        TAG_APPLICATION_TRACKING_ENABLED + metaTrialInfo.getApplicationTrackingEnabled());
    Log.d(TAG_LOGGER_META,
        TAG_TRACKING_TRACKING_ENABLED + metaTrialInfo.getAdvertiserTrackingEnabled());
    Log.d(TAG_LOGGER_META, TAG_SUBSCRIPTION_PERIOD + metaTrialInfo.getSubscriptionPeriod());
    Log.d(TAG_LOGGER_META, TAG_EVENT_TIME + metaTrialInfo.getEventTime());
  }

  /**
   * Dumps the install payload fields, including the access token, to the debug log under
   * TAG_LOGGER_META.
   */
  private void loggerInfoInstall(MetaAppInstallInfo metaAppInstallInfo) {
    Log.d(TAG_LOGGER_META,
        "===================MetaAppInstallInfo=======================");
    Log.d(TAG_LOGGER_META, TAG_APP_USER_ID + metaAppInstallInfo.getAppUserId());
    Log.d(TAG_LOGGER_META, TAG_EVENT_ID + metaAppInstallInfo.getEventId());
    Log.d(TAG_LOGGER_META, TAG_ANON_ID + metaAppInstallInfo.getAnonId());
    Log.d(TAG_LOGGER_META, "AccessToken---------------------> " + metaAppInstallInfo.getAccessToken());
    Log.d(TAG_LOGGER_META, TAG_ADVERTISER_ID + metaAppInstallInfo.getAdvertiserId());
    Log.d(TAG_LOGGER_META,
        "AdvertiserIdCollectionEnabled---> " + metaAppInstallInfo.getAdvertiserIdCollectionEnabled());
    Log.d(TAG_LOGGER_META,
        TAG_APPLICATION_TRACKING_ENABLED + metaAppInstallInfo.getApplicationTrackingEnabled());
    Log.d(TAG_LOGGER_META,
        TAG_TRACKING_TRACKING_ENABLED + metaAppInstallInfo.getAdvertiserTrackingEnabled());
    Log.d(TAG_LOGGER_META, TAG_EXIT_INFO + metaAppInstallInfo.getExtInfo());
    Log.d(TAG_LOGGER_META, TAG_ENVIRONMENT + metaAppInstallInfo.getEnvironment());
    Log.d(TAG_LOGGER_META, TAG_COUNTRY_CODE + metaAppInstallInfo.getCountryCode());
    Log.d(TAG_LOGGER_META, TAG_EVENT_TIME + metaAppInstallInfo.getEventTime());
  }

  /**
   * Posts the trial payload asynchronously through Retrofit; the outcome is only logged.
   */
  private void sendTrialInfoToServer(MetaTrialInfo metaTrialInfo) {
    UILApplication
        .getApiMetaEvents()
        .sendTrial(metaTrialInfo)
        .enqueue(
            new Callback<Void>() {
              @Override
              public void onResponse(final Call<Void> call,
                  Response<Void> response) {
                if (response.isSuccessful()) {
                }
                Log.e("TestMetaTrial", "FAILURE send DATA TO SERVER <<TRIAL INFO>>");
              }

              @Override
              public void onFailure(final Call<Void> call,
                  final Throwable t) {
                Log.e("TestMetaTrial", "onFAILURE send DATA TO SERVER <<TRIAL INFO>>");
              }
            });
  }

  /**
   * Posts the purchase payload, the same MetaTrialInfo type with isTrial false, through the
   * purchase endpoint; the outcome is only logged.
   */
  private void sendPurchaseServer(MetaTrialInfo metaTrialInfo) {
    UILApplication
        .getApiMetaEvents()
        .sendPurchase(metaTrialInfo)
        .enqueue(
            new Callback<Void>() {
              @Override
              public void onResponse(final Call<Void> call,
                  Response<Void> response) {
                if (response.isSuccessful()) {
                }
                Log.e("TestMetaPurchase", "FAILURE send DATA TO SERVER <<PURCHASE INFO>>");
              }

              @Override
              public void onFailure(final Call<Void> call,
                  final Throwable t) {
                Log.e("TestMetaPurchase", "onFAILURE send DATA TO SERVER <<PURCHASE INFO>>");
              }
            });
  }

  /**
   * Posts the activation payload asynchronously; unlike the install request, no flag depends on
   * the result.
   */
  private void sendAppActivateInfoToServer(MetaAppActivateInfo metaAppActivateInfo) {
    UILApplication
        .getApiMetaEvents()
        .sendAppActivate(metaAppActivateInfo)
        .enqueue(
            new Callback<Void>() {
              @Override
              public void onResponse(final Call<Void> call,
                  Response<Void> response) {
                if (response.isSuccessful()) {
                }
                Log.e("TestAppActivate", "FAILURE send DATA TO SERVER <<APP ACTIVATE>>");
              }

              @Override
              public void onFailure(final Call<Void> call,
                  final Throwable t) {
                Log.e("TestAppActivate", "onFAILURE send DATA TO SERVER <<APP ACTIVATE>>");
              }
            });
  }

  /**
   * The only request whose result changes stored state: success marks the install as sent, and
   * every outcome clears the in-flight flag.
   */
  private void sendAppInstallToServer(MetaAppInstallInfo metaAppInstallInfo) {
    // Guards against sending a second install request while this one is in flight
    Constant.setRequestActiveAppInstall(true);
    UILApplication
        .getApiMetaEvents()
        .sendAppInstall(metaAppInstallInfo)
        .enqueue(
            new Callback<Void>() {
              @Override
              public void onResponse(final Call<Void> call,
                  Response<Void> response) {
                // Only a 2xx response marks the install as done. Other responses leave the flag
                // unset, so sendAppInstall tries again later.
                if (response.isSuccessful()) {
                  try {
                    // A failure to save is logged and swallowed so that the in-flight flag below
                    // is still cleared.
                    prefsUtilsWtContext.setBooleanPreference(KEY_SEND_META_EVENT_INSTALL, true);
                  } catch (Exception e) {
                    Log.d("TestMetaInfo", "Error save data send");
                  }
                }
                // Cleared after any response, successful or not, so a later sendAppInstall can try
                // again when the sent flag is still false.
                Constant.setRequestActiveAppInstall(false);
              }

              @Override
              public void onFailure(final Call<Void> call,
                  final Throwable t) {
                // A network failure also clears the in-flight flag; without this, sendAppInstall
                // would be blocked until the flag was reset some other way.
                Constant.setRequestActiveAppInstall(false);
              }
            });
  }

  /**
   * A random version 4 UUID in lowercase; each call gives a new id.
   */
  private String getEventID() {
    return UUID.randomUUID().toString().toLowerCase();
  }

  /**
   * Integer division truncates, so 12,345,678 ms becomes 12,345 seconds.
   */
  private long getCurrentSeconds() {
    return System.currentTimeMillis() / 1000;
  }
}
