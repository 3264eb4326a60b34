package com.ralvodor.gofitness.billing;

import android.app.Activity;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.a_2;
import com.android.billingclient.api.d_2;
import com.android.billingclient.api.e_2;
import com.android.billingclient.api.h_2;
import com.android.billingclient.api.i_2;
import com.google.common.collect.r_2;
import com.ralvodor.gofitness.billing.callback.IBillingHandler;
import com.ralvodor.gofitness.billing.callback.TaskSkuDetail;
import com.ralvodor.gofitness.billing.callback.TaskValidOffer;
import com.ralvodor.gofitness.billing.model.SkuDetail;
import com.ralvodor.gofitness.billing.service.Security;
import com.ralvodor.gofitness.util.AmplitudeEvent;
import com.ralvodor.gofitness.util.meta_events.MetaEventsSender;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

import r2.c_2;
import r2.m_2;
import r2.o_2;

/**
 * Wrapper class that handles billing setup, purchase signature checks, acknowledgement and caching of owned
 * products and subscriptions so that the client does not need to deal with the billing client directly
 */
public class BillingProcessor implements m_2 {

    /**
     * Opened in mode 0, private to the app, and holds one boolean per type-prefixed product id.
     */
    public static final String PREF_FILE = "PREF_BILLING";
    private final Activity context;
    private final String LICENSE_KEY;
    private final IBillingHandler iBillingHandler;
    private final HashMap<String, Purchase> cachedProducts;
    private final HashMap<String, Purchase> cachedSubscriptions;
    private int countInitBilling = 0;
    private a_2 billingClient;

    /**
     * Returns an instance of BillingProcessor
     *
     * @param context           Current context
     * @param LICENSE_KEY       Your google play license key
     * @param iBillingHandler   Listener that you can use to notify your UI
     */
    public BillingProcessor(Activity context, String LICENSE_KEY, IBillingHandler iBillingHandler) {
        this.context = context;
        this.LICENSE_KEY = LICENSE_KEY;
        this.iBillingHandler = iBillingHandler;
        cachedProducts = new HashMap<>();
        cachedSubscriptions = new HashMap<>();
    }

    /**
     * Counts finished purchase queries from a setup round. onBillingInitialized fires on the
     * second one, so it waits for both the "inapp" and "subs" callbacks in either order. It never
     * fires if one of them does not arrive.
     */
    private void finishCheckSetup() {
        countInitBilling++;
        if (countInitBilling >= 2) {
            iBillingHandler.onBillingInitialized();
        }
    }

    private void getListPurchases(boolean checkSetup) {
        // Restarts the count so that each round needs its own two callbacks.
        countInitBilling = 0;
        billingClient.k(o_2.a().b("inapp").a(), (billingResult, list) -> {
            if (!list.isEmpty())
                handlePurchases(list, "inapp");
            if (checkSetup)
                finishCheckSetup();
        });
        billingClient.k(o_2.a().b("subs").a(), (billingResult, list) -> {
            if (!list.isEmpty())
                handlePurchases(list, "subs");
            if (checkSetup)
                finishCheckSetup();

        });
    }

    /**
     * Use this to get preferences edit object
     *
     * @return SharedPreferences.Editor object
     */
    private SharedPreferences.Editor getPreferenceEditObject() {
        SharedPreferences pref = this.context.getSharedPreferences(PREF_FILE, 0);
        return pref.edit();
    }

    /**
     * Use this to get preferences object
     *
     * @return SharedPreferences object
     */
    private SharedPreferences getPreferenceObject() {
        return this.context.getSharedPreferences(PREF_FILE, 0);
    }

    /**
     * Use this to get the stored purchase flag for a key
     *
     * @return boolean value
     */
    private boolean getPurchaseValueFromPref(String productId) {
        return getPreferenceObject().getBoolean(productId, false);
    }

    private void getSkuDetails(i_2 queryProductDetailsParams, TaskSkuDetail taskSkuDetail) {
        billingClient.i(queryProductDetailsParams, (billingResult, list) -> {
            // The callback runs only for code 0 with a non-empty list and one of the two detail
            // kinds present. On an empty list, or when both kinds are null, it is never called and
            // nothing is logged. Only JSONException is caught here.
            if (billingResult.b() == 0) {
                if (!list.isEmpty()) {
                    try {
                        h_2 productDetails = list.get(0);
                        if (productDetails.f() != null) {
                            String price = "";
                            String freeTrialDay = "";
                            long price_amount_micros = 0;
                            String price_currency_code = "";
                            String subscriptionPeriod = "";
                            String type = list.get(0).e();
                            String title = list.get(0).g();
                            String productId = list.get(0).d();
                            String productDetail = list.get(0).a();
                            // Only the first offer is read. Price, micros and currency end up
                            // taken from the last phase. freeTrialDay holds b() of the last phase
                            // priced at 0 micros and stays empty when no phase is free. Example:
                            // phases of 0 and 4990000 micros give the second phase's price and the
                            // first phase's b() as the trial.
                            for (h_2.c_2 phase : productDetails.f().get(0).f().a()) {
                                price = phase.c();
                                price_amount_micros = phase.d();
                                if (price_amount_micros == 0) {
                                    freeTrialDay = phase.b();
                                }
                                price_currency_code = phase.e();
                            }
                            // Taken from the first phase, which for an offer that starts with a
                            // free phase is that free phase, not the paid one.
                            subscriptionPeriod = productDetails.f().get(0).f().a().get(0).b();
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("price", price);
                            jsonObject.put("freeTrialPeriod", freeTrialDay);
                            jsonObject.put("price_currency_code", price_currency_code);
                            jsonObject.put("price_amount_micros", price_amount_micros);
                            jsonObject.put("subscriptionPeriod", subscriptionPeriod);
                            jsonObject.put("type", type);
                            jsonObject.put("title", title);
                            jsonObject.put("productId", productId);
                            jsonObject.put("description", productDetail);
                            taskSkuDetail.TaskSkuDetails(new SkuDetail(jsonObject));
                        } else if (productDetails.c() != null) {
                            h_2.b_2 oneTimePurchaseOfferDetails = productDetails.c();
                            String price = oneTimePurchaseOfferDetails.a();
                            long priceAmountMicros = oneTimePurchaseOfferDetails.b();
                            String priceCurrencyCode = oneTimePurchaseOfferDetails.c();
                            String type = list.get(0).e();
                            String title = list.get(0).g();
                            String productId = list.get(0).d();
                            String productDetail = list.get(0).a();
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("price", price);
                            jsonObject.put("price_currency_code", priceCurrencyCode);
                            jsonObject.put("price_amount_micros", priceAmountMicros);
                            jsonObject.put("type", type);
                            jsonObject.put("title", title);
                            jsonObject.put("productId", productId);
                            jsonObject.put("description", productDetail);
                            taskSkuDetail.TaskSkuDetails(new SkuDetail(jsonObject));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                sendEventAmplitude("[IAP] Failed to receive products");
            }

        });
    }

    /**
     * Any type other than "inapp" goes to the subscription map. Entries are keyed by the first
     * product id only, and a later purchase with that id replaces the earlier one.
     */
    private void insertCashPurchase(String type, Purchase purchase) {
        if (type.equals("inapp")) {
            cachedProducts.put(purchase.c().get(0), purchase);
        } else {
            cachedSubscriptions.put(purchase.c().get(0), purchase);
        }
    }

    private void savePurchaseValueToPref(String productId, boolean value) {
        // commit writes synchronously and returns only after the write, so the flag is stored
        // before the next step runs.
        getPreferenceEditObject().putBoolean(productId, value).commit();
    }

    private void sendErrorAmplitude(String error) {
        JSONObject jsonObject = new JSONObject();
        try {
            // The message goes in a property while the event name stays fixed, so all purchase
            // errors share one event.
            jsonObject.put("withEventProperties", error);
            AmplitudeEvent.sendAmplitude("[IAP] Purchase completion failed: ", jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void sendEventAmplitude(String event) {
        AmplitudeEvent.sendAmplitude(event);
    }

    /**
     * The toast is skipped without a context, but the error is sent to analytics in every case.
     */
    private void sendToUserError(String msg) {
        if (this.context != null)
            Toast.makeText(this.context, msg, Toast.LENGTH_SHORT).show();
        sendErrorAmplitude(msg);
    }

    private void setParamsSku(String productId, String productType, TaskSkuDetail taskSkuDetail) {
        r_2 queryProductDetailsParamsList =
                r_2.A(i_2.b_2.a()
                        .b(productId)
                        .c(productType)
                        .a()
                );
        getSkuDetails(i_2.a()
                        .b(queryProductDetailsParamsList)
                        .a(),
                taskSkuDetail);
    }

    /**
     * An IOException from the check counts as an invalid signature; other exceptions propagate.
     */
    private boolean verifyValidSignature(String signedData, String signature) {
        try {
            return Security.verifyPurchase(LICENSE_KEY, signedData, signature);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Retrieves localized details for a product of type "inapp" and passes them to the callback
     *
     * @param productId id of a product of type "inapp"
     * @param taskSkuDetail callback that receives the {@link SkuDetail}
     */
    public void getPurchaseListingDetails(String productId, TaskSkuDetail taskSkuDetail) {
        setParamsSku(productId, "inapp", taskSkuDetail);
    }

    /**
     * Retrieves localized details for a product of type "subs" and passes them to the callback
     *
     * @param productId id of a product of type "subs"
     * @param subsDetails callback that receives the {@link SkuDetail}
     */
    public void getSubscriptionListingDetails(String productId, TaskSkuDetail subsDetails) {
        setParamsSku(productId, "subs", subsDetails);
    }

    /**
     * Retrieves the start date for user's subscription (if user hasn't subscribed already it will return null).<br>
     * <b>Note :</b> you must call this method after your billing has been initialized otherwise you won't have any results to check
     *
     * @return Subscription start date
     */
    public Date getSubscriptionStartDate() {
        try {
            // Returns null when there are no subscriptions, when e() is not positive, or on any
            // exception. With several cached subscriptions, the one read is the first in HashMap
            // iteration order, which is not insertion order.
            if (cachedSubscriptions == null || cachedSubscriptions.isEmpty()) return null;

            final Set<Map.Entry<String, Purchase>> entries = cachedSubscriptions.entrySet();
            Purchase details = null;
            for (Map.Entry<String, Purchase> entry : entries) {
                details = entry.getValue();
                break;
            }
            if (details != null) {
                final long expiryMS = details.e();
                if (expiryMS > 0) {
                    return new Date(details.e());
                }
            }
        } catch (Exception ignore) {
            //ignore
        }
        return null;
    }


    /**
     * Preference keys are the type followed by the first product id, so "subs" and "gold" give
     * "subsgold". isPurchased and isSubscribed build the same keys, so both sides must change
     * together.
     */
    void handlePurchases(List<Purchase> purchases, String type) {
        for (Purchase purchase : purchases) {
            // purchase state: 1 = purchased, 2 = pending, 0 = unspecified
            if (purchase.d() == 1) {
                // This uses return, not continue, so a purchase with a bad signature stops
                // processing of every later purchase in the same list.
                if (!verifyValidSignature(purchase.b(), purchase.g())) {
                    sendToUserError("Error : Invalid Purchase");
                    return;
                }
                // An unacknowledged purchase is cached, flagged and reported only after the
                // acknowledge callback returns 0. Until then isPurchased and isSubscribed still
                // return false, and on any other code nothing is recorded.
                if (!purchase.h()) {
                    r2.a_2 acknowledgePurchaseParams =
                            r2.a_2.b()
                                    .b(purchase.f())
                                    .a();

                    billingClient.a(acknowledgePurchaseParams, billingResult -> {
                        if (billingResult.b() == 0) {
                            insertCashPurchase(type, purchase);
                            savePurchaseValueToPref(type + purchase.c().get(0), true);
                            iBillingHandler.onProductPurchased(purchase.c().get(0));
                            if (context != null)
                                new MetaEventsSender(context).sendTrialInfo(this, purchase.c().get(0), purchase.a());
                        }
                    });
                }else {
                    if(!getPurchaseValueFromPref(type + purchase.c().get(0))){
                        savePurchaseValueToPref(type + purchase.c().get(0), true);
                    }
                }
                // Only the already-acknowledged path is cached here; the other path caches inside
                // its callback.
                if (purchase.h()) {
                    insertCashPurchase(type, purchase);
                }
            } else if (purchase.d() == 2) {
                sendToUserError("Purchase is Pending. Please complete Transaction");
            } else if (purchase.d() == 0) {
                // Clears the flag so a purchase in state 0 no longer counts as owned. Pending
                // purchases in state 2 keep whatever flag was stored.
                savePurchaseValueToPref(type + purchase.c().get(0), false);
                sendToUserError("Purchase Status Unknown");
            }
        }
    }

    /**
     * Call this when initializing your billing processor
     */
    public void initBilling() {
        // Must run before any other method that uses billingClient; until then the field is null
        // and those calls throw.
        billingClient = a_2.h(context)
                .b()
                .d(this)
                .a();
        billingClient.m(new c_2() {
            @Override
            public void onBillingSetupFinished(e_2 billingResult) {
                // Any setup code other than 0 means onBillingInitialized is never called for this
                // setup, and a disconnection does nothing.
                if (billingResult.b() == 0) {
                    getListPurchases(true);
                }
            }

            @Override
            public void onBillingServiceDisconnected() {

            }
        });
    }

    public void isEligibleOffer(String productId, String offerId, TaskValidOffer taskValidOffer) {
        r_2 queryProductDetailsParamsList =
                r_2.A(i_2.b_2.a()
                        .b(productId)
                        .c("subs")
                        .a()
                );
        i_2 queryProductDetailsParams =
                i_2.a()
                        .b(queryProductDetailsParamsList)
                        .a();
        // Every branch calls isValidOffer exactly once. A match compares offerId with c() of each
        // offer, and a null offerId throws inside the callback.
        billingClient.i(queryProductDetailsParams, (billingResult, list) -> {
            if (billingResult.b() == 0) {
                if (!list.isEmpty()) {
                    List<h_2.e_2> offers = list.get(0).f();
                    boolean isValid = false;
                    if (offers != null) {
                        for (h_2.e_2 offer : offers) {
                            if (offerId.equals(offer.c())) {
                                taskValidOffer.isValidOffer(true);
                                isValid = true;
                                break;
                            }
                        }
                    }
                    if (!isValid) {
                        taskValidOffer.isValidOffer(false);
                    }
                } else {
                    taskValidOffer.isValidOffer(false);
                }
            } else {
                taskValidOffer.isValidOffer(false);
            }

        });

    }

    /**
     * Checks if the purchase and setup are done and returns the status of the product
     *
     * @param productId Product ID
     * @return true if the product is purchased
     */
    public boolean isPurchased(String productId) {
        // The flag is forced to false whenever the product is not in the cache. This returns true
        // only after a purchase query has cached the product, and a call made before that
        // overwrites a stored true with false.
        String key = "inapp" + productId;
        if (cachedProducts.get(productId) == null) {
            savePurchaseValueToPref(key, false);
        }
        return getPurchaseValueFromPref(key);
    }

    /**
     * Checks if the subscription are done and returns the status of the product
     *
     * @param productId Product Id
     * @return true if the product is subscribed
     */
    public boolean isSubscribed(String productId) {
        // Same rule as isPurchased, using the "subs" key and the subscription cache.
        String key = "subs" + productId;
        if (cachedSubscriptions.get(productId) == null) {
            savePurchaseValueToPref(key, false);
        }
        return getPurchaseValueFromPref(key);
    }

    /** Returns the list of purchased products (empty list if nothing is found)<br>
     * <b>Note:</b> Make sure to call this after {@link BillingProcessor#initBilling()} </b>
     *
     * @return list of purchased products (empty list if nothing is found)
     */
    public ArrayList<String> listOwnedProducts() {
        return new ArrayList<>(cachedProducts.keySet());
    }

    /** Returns the list of subscribed products (empty list if nothing is found)<br>
     * <b>Note:</b> Make sure to call this after {@link BillingProcessor#initBilling()} </b>
     *
     * @return list of subscribed products (empty list if nothing is found)
     */
    public ArrayList<String> listOwnedSubscriptions() {
        return new ArrayList<>(cachedSubscriptions.keySet());
    }

    @Override
    public void onPurchasesUpdated(e_2 billingResult, List<Purchase> purchases) {
        // response codes: 0 = OK, 7 = item already owned, 1 = user canceled
        if (billingResult.b() == 0 && purchases != null) {
            // On success the passed list is not used; both types are queried again, and
            // handlePurchases runs from those results without firing onBillingInitialized again.
            getListPurchases(false);
        } else if (billingResult.b() == 7) {
            // Code 7 takes the same re-query path as success.
            getListPurchases(false);
        } else if (billingResult.b() == 1) {
            sendToUserError("Purchase Canceled");
        } else {
            // A code of 0 with a null list also lands here and is shown as an error.
            sendToUserError("Error Message" + billingResult.a());
        }
    }

    /** Initiate the billing purchase flow for a product of type "inapp"
     *
     * @param activity  an instance of activity
     * @param productId id of a product of type "inapp"
     */
    public void purchase(Activity activity, String productId) {
        sendEventAmplitude("[IAP] Purchase requested");
        r_2 queryProductDetailsParamsList =
                r_2.A(i_2.b_2.a()
                        .b(productId)
                        .c("inapp")
                        .a()
                );
        i_2 queryProductDetailsParams =
                i_2.a()
                        .b(queryProductDetailsParamsList)
                        .a();
        billingClient.i(queryProductDetailsParams, (billingResult, list) -> {
            if (billingResult.b() == 0) {
                if (list.size() > 0) {
                    // A product with a non-null f() uses the token of its first offer; one with a
                    // null f() launches the flow with the product details alone.
                    h_2 productDetails = list.get(0);
                    String offerToken = null;
                    if (productDetails.f() != null)
                        offerToken = productDetails.f().get(0).e();

                    r_2 productDetailsParamsList = null;
                    if (offerToken != null) {
                        productDetailsParamsList =
                                r_2.A(
                                        d_2.b_2.a()
                                                // retrieve a value for "productDetails" by calling queryProductDetailsAsync()
                                                .c(productDetails)
                                                // to get an offer token, call ProductDetails.getSubscriptionOfferDetails()
                                                // for a list of offers that are available to the user
                                                .b(offerToken)
                                                .a()
                                );
                    } else {
                        // one-time products have no offer token
                        productDetailsParamsList =
                                r_2.A(
                                        d_2.b_2.a()
                                                .c(productDetails)
                                                .a()
                                );
                    }
                    d_2 billingFlowParams = null;
                    // productDetailsParamsList is assigned in both branches above, so the flow
                    // always launches once details are found.
                    if (productDetailsParamsList != null)
                        billingFlowParams = d_2.a()
                                .d(productDetailsParamsList)
                                .a();
                    if (billingFlowParams != null) {
                        billingClient.g(activity, billingFlowParams);
                    }
                } else {
                    sendToUserError("Purchase Item not Found");
                }
            } else {
                sendToUserError("Error Purchase" + billingResult.a());
            }
        });
    }

    /**
     * Call this to release resources
     */
    public void release() {
        // Does nothing when initBilling was never called.
        if (billingClient != null) {
            billingClient.c();
        }
    }


    public void subscribe(Activity activity, String productId) {
        // The checkout event is sent before the product query, so it is recorded even when the
        // product is not found or the flow does not start.
        new MetaEventsSender(context).sendInitiatedCheckoutInfo(this, productId);
        sendEventAmplitude("[IAP] Purchase requested");
        r_2 queryProductDetailsParamsList =
                r_2.A(i_2.b_2.a()
                        .b(productId)
                        .c("subs")
                        .a()
                );
        i_2 queryProductDetailsParams =
                i_2.a()
                        .b(queryProductDetailsParamsList)
                        .a();

        billingClient.i(queryProductDetailsParams, (billingResult, list) -> {
            if (billingResult.b() == 0) {
                if (!list.isEmpty()) {
                    h_2 productDetails = list.get(0);
                    String offerToken = null;
                    if (productDetails.f() != null)
                        offerToken = productDetails.f().get(0).e();

                    r_2 productDetailsParamsList = null;
                    // When there is no offer token, no flow is launched and no message is shown.
                    if (offerToken != null) {
                        productDetailsParamsList =
                                r_2.A(
                                        d_2.b_2.a()
                                                // retrieve a value for "productDetails" by calling queryProductDetailsAsync()
                                                .c(productDetails)
                                                // to get an offer token, call ProductDetails.getSubscriptionOfferDetails()
                                                // for a list of offers that are available to the user
                                                .b(offerToken)
                                                .a()
                                );
                    }

                    d_2 billingFlowParams = null;
                    if (productDetailsParamsList != null)
                        billingFlowParams = d_2.a()
                                .d(productDetailsParamsList)
                                .a();

                    if (billingFlowParams != null) {
                        billingClient.g(activity, billingFlowParams);
                    }
                } else {
                    sendToUserError("Purchase Item not Found");
                }
            } else {
                sendToUserError("Error Subscribe" + billingResult.a());
            }
        });
    }

}
