package com.ralvodor.gofitness.billing;

import android.app.Activity;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.google.common.collect.ImmutableList;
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

/**
 * Wrapper class that handles billing setup, purchase signature checks, acknowledgement and caching of owned
 * products and subscriptions so that the client does not need to deal with the billing client directly
 */
public class BillingProcessor implements PurchasesUpdatedListener {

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
    private BillingClient billingClient;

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
        billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType("inapp").build(), (billingResult, list) -> {
            if (!list.isEmpty())
                handlePurchases(list, "inapp");
            if (checkSetup)
                finishCheckSetup();
        });
        billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType("subs").build(), (billingResult, list) -> {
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

    private void getSkuDetails(QueryProductDetailsParams queryProductDetailsParams, TaskSkuDetail taskSkuDetail) {
        billingClient.queryProductDetailsAsync(queryProductDetailsParams, (billingResult, list) -> {
            // The callback runs only for code 0 with a non-empty list and one of the two detail
            // kinds present. On an empty list, or when both kinds are null, it is never called and
            // nothing is logged. Only JSONException is caught here.
            if (billingResult.getResponseCode() == 0) {
                if (!list.isEmpty()) {
                    try {
                        ProductDetails productDetails = list.get(0);
                        if (productDetails.getSubscriptionOfferDetails() != null) {
                            String price = "";
                            String freeTrialDay = "";
                            long price_amount_micros = 0;
                            String price_currency_code = "";
                            String subscriptionPeriod = "";
                            String type = list.get(0).getProductType();
                            String title = list.get(0).getTitle();
                            String productId = list.get(0).getProductId();
                            String productDetail = list.get(0).getDescription();
                            // Only the first offer is read. Price, micros and currency end up
                            // taken from the last phase. freeTrialDay holds getBillingPeriod() of the last phase
                            // priced at 0 micros and stays empty when no phase is free. Example:
                            // phases of 0 and 4990000 micros give the second phase's price and the
                            // first phase's getBillingPeriod() as the trial.
                            for (ProductDetails.PricingPhase phase : productDetails.getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList()) {
                                price = phase.getFormattedPrice();
                                price_amount_micros = phase.getPriceAmountMicros();
                                if (price_amount_micros == 0) {
                                    freeTrialDay = phase.getBillingPeriod();
                                }
                                price_currency_code = phase.getPriceCurrencyCode();
                            }
                            // Taken from the first phase, which for an offer that starts with a
                            // free phase is that free phase, not the paid one.
                            subscriptionPeriod = productDetails.getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList().get(0).getBillingPeriod();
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
                        } else if (productDetails.getOneTimePurchaseOfferDetails() != null) {
                            ProductDetails.OneTimePurchaseOfferDetails oneTimePurchaseOfferDetails = productDetails.getOneTimePurchaseOfferDetails();
                            String price = oneTimePurchaseOfferDetails.getFormattedPrice();
                            long priceAmountMicros = oneTimePurchaseOfferDetails.getPriceAmountMicros();
                            String priceCurrencyCode = oneTimePurchaseOfferDetails.getPriceCurrencyCode();
                            String type = list.get(0).getProductType();
                            String title = list.get(0).getTitle();
                            String productId = list.get(0).getProductId();
                            String productDetail = list.get(0).getDescription();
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
            cachedProducts.put(purchase.getProducts().get(0), purchase);
        } else {
            cachedSubscriptions.put(purchase.getProducts().get(0), purchase);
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
        ImmutableList queryProductDetailsParamsList =
                ImmutableList.of(QueryProductDetailsParams.Product.newBuilder()
                        .setProductId(productId)
                        .setProductType(productType)
                        .build()
                );
        getSkuDetails(QueryProductDetailsParams.newBuilder()
                        .setProductList(queryProductDetailsParamsList)
                        .build(),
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
            // Returns null when there are no subscriptions, when getPurchaseTime() is not positive, or on any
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
                final long expiryMS = details.getPurchaseTime();
                if (expiryMS > 0) {
                    return new Date(details.getPurchaseTime());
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
            if (purchase.getPurchaseState() == 1) {
                // This uses return, not continue, so a purchase with a bad signature stops
                // processing of every later purchase in the same list.
                if (!verifyValidSignature(purchase.getOriginalJson(), purchase.getSignature())) {
                    sendToUserError("Error : Invalid Purchase");
                    return;
                }
                // An unacknowledged purchase is cached, flagged and reported only after the
                // acknowledge callback returns 0. Until then isPurchased and isSubscribed still
                // return false, and on any other code nothing is recorded.
                if (!purchase.isAcknowledged()) {
                    AcknowledgePurchaseParams acknowledgePurchaseParams =
                            AcknowledgePurchaseParams.newBuilder()
                                    .setPurchaseToken(purchase.getPurchaseToken())
                                    .build();

                    billingClient.acknowledgePurchase(acknowledgePurchaseParams, billingResult -> {
                        if (billingResult.getResponseCode() == 0) {
                            insertCashPurchase(type, purchase);
                            savePurchaseValueToPref(type + purchase.getProducts().get(0), true);
                            iBillingHandler.onProductPurchased(purchase.getProducts().get(0));
                            if (context != null)
                                new MetaEventsSender(context).sendTrialInfo(this, purchase.getProducts().get(0), purchase.getOrderId());
                        }
                    });
                }else {
                    if(!getPurchaseValueFromPref(type + purchase.getProducts().get(0))){
                        savePurchaseValueToPref(type + purchase.getProducts().get(0), true);
                    }
                }
                // Only the already-acknowledged path is cached here; the other path caches inside
                // its callback.
                if (purchase.isAcknowledged()) {
                    insertCashPurchase(type, purchase);
                }
            } else if (purchase.getPurchaseState() == 2) {
                sendToUserError("Purchase is Pending. Please complete Transaction");
            } else if (purchase.getPurchaseState() == 0) {
                // Clears the flag so a purchase in state 0 no longer counts as owned. Pending
                // purchases in state 2 keep whatever flag was stored.
                savePurchaseValueToPref(type + purchase.getProducts().get(0), false);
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
        billingClient = BillingClient.newBuilder(context)
                .enablePendingPurchases()
                .setListener(this)
                .build();
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                // Any setup code other than 0 means onBillingInitialized is never called for this
                // setup, and a disconnection does nothing.
                if (billingResult.getResponseCode() == 0) {
                    getListPurchases(true);
                }
            }

            @Override
            public void onBillingServiceDisconnected() {

            }
        });
    }

    public void isEligibleOffer(String productId, String offerId, TaskValidOffer taskValidOffer) {
        ImmutableList queryProductDetailsParamsList =
                ImmutableList.of(QueryProductDetailsParams.Product.newBuilder()
                        .setProductId(productId)
                        .setProductType("subs")
                        .build()
                );
        QueryProductDetailsParams queryProductDetailsParams =
                QueryProductDetailsParams.newBuilder()
                        .setProductList(queryProductDetailsParamsList)
                        .build();
        // Every branch calls isValidOffer exactly once. A match compares offerId with getOfferId() of each
        // offer, and a null offerId throws inside the callback.
        billingClient.queryProductDetailsAsync(queryProductDetailsParams, (billingResult, list) -> {
            if (billingResult.getResponseCode() == 0) {
                if (!list.isEmpty()) {
                    List<ProductDetails.SubscriptionOfferDetails> offers = list.get(0).getSubscriptionOfferDetails();
                    boolean isValid = false;
                    if (offers != null) {
                        for (ProductDetails.SubscriptionOfferDetails offer : offers) {
                            if (offerId.equals(offer.getOfferId())) {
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
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        // response codes: 0 = OK, 7 = item already owned, 1 = user canceled
        if (billingResult.getResponseCode() == 0 && purchases != null) {
            // On success the passed list is not used; both types are queried again, and
            // handlePurchases runs from those results without firing onBillingInitialized again.
            getListPurchases(false);
        } else if (billingResult.getResponseCode() == 7) {
            // Code 7 takes the same re-query path as success.
            getListPurchases(false);
        } else if (billingResult.getResponseCode() == 1) {
            sendToUserError("Purchase Canceled");
        } else {
            // A code of 0 with a null list also lands here and is shown as an error.
            sendToUserError("Error Message" + billingResult.getDebugMessage());
        }
    }

    /** Initiate the billing purchase flow for a product of type "inapp"
     *
     * @param activity  an instance of activity
     * @param productId id of a product of type "inapp"
     */
    public void purchase(Activity activity, String productId) {
        sendEventAmplitude("[IAP] Purchase requested");
        ImmutableList queryProductDetailsParamsList =
                ImmutableList.of(QueryProductDetailsParams.Product.newBuilder()
                        .setProductId(productId)
                        .setProductType("inapp")
                        .build()
                );
        QueryProductDetailsParams queryProductDetailsParams =
                QueryProductDetailsParams.newBuilder()
                        .setProductList(queryProductDetailsParamsList)
                        .build();
        billingClient.queryProductDetailsAsync(queryProductDetailsParams, (billingResult, list) -> {
            if (billingResult.getResponseCode() == 0) {
                if (list.size() > 0) {
                    // A product with a non-null getSubscriptionOfferDetails() uses the token of its first offer; one with a
                    // null getSubscriptionOfferDetails() launches the flow with the product details alone.
                    ProductDetails productDetails = list.get(0);
                    String offerToken = null;
                    if (productDetails.getSubscriptionOfferDetails() != null)
                        offerToken = productDetails.getSubscriptionOfferDetails().get(0).getOfferToken();

                    ImmutableList productDetailsParamsList = null;
                    if (offerToken != null) {
                        productDetailsParamsList =
                                ImmutableList.of(
                                        BillingFlowParams.ProductDetailsParams.newBuilder()
                                                // retrieve a value for "productDetails" by calling queryProductDetailsAsync()
                                                .setProductDetails(productDetails)
                                                // to get an offer token, call ProductDetails.getSubscriptionOfferDetails()
                                                // for a list of offers that are available to the user
                                                .setOfferToken(offerToken)
                                                .build()
                                );
                    } else {
                        // one-time products have no offer token
                        productDetailsParamsList =
                                ImmutableList.of(
                                        BillingFlowParams.ProductDetailsParams.newBuilder()
                                                .setProductDetails(productDetails)
                                                .build()
                                );
                    }
                    BillingFlowParams billingFlowParams = null;
                    // productDetailsParamsList is assigned in both branches above, so the flow
                    // always launches once details are found.
                    if (productDetailsParamsList != null)
                        billingFlowParams = BillingFlowParams.newBuilder()
                                .setProductDetailsParamsList(productDetailsParamsList)
                                .build();
                    if (billingFlowParams != null) {
                        billingClient.launchBillingFlow(activity, billingFlowParams);
                    }
                } else {
                    sendToUserError("Purchase Item not Found");
                }
            } else {
                sendToUserError("Error Purchase" + billingResult.getDebugMessage());
            }
        });
    }

    /**
     * Call this to release resources
     */
    public void release() {
        // Does nothing when initBilling was never called.
        if (billingClient != null) {
            billingClient.endConnection();
        }
    }


    public void subscribe(Activity activity, String productId) {
        // The checkout event is sent before the product query, so it is recorded even when the
        // product is not found or the flow does not start.
        new MetaEventsSender(context).sendInitiatedCheckoutInfo(this, productId);
        sendEventAmplitude("[IAP] Purchase requested");
        ImmutableList queryProductDetailsParamsList =
                ImmutableList.of(QueryProductDetailsParams.Product.newBuilder()
                        .setProductId(productId)
                        .setProductType("subs")
                        .build()
                );
        QueryProductDetailsParams queryProductDetailsParams =
                QueryProductDetailsParams.newBuilder()
                        .setProductList(queryProductDetailsParamsList)
                        .build();

        billingClient.queryProductDetailsAsync(queryProductDetailsParams, (billingResult, list) -> {
            if (billingResult.getResponseCode() == 0) {
                if (!list.isEmpty()) {
                    ProductDetails productDetails = list.get(0);
                    String offerToken = null;
                    if (productDetails.getSubscriptionOfferDetails() != null)
                        offerToken = productDetails.getSubscriptionOfferDetails().get(0).getOfferToken();

                    ImmutableList productDetailsParamsList = null;
                    // When there is no offer token, no flow is launched and no message is shown.
                    if (offerToken != null) {
                        productDetailsParamsList =
                                ImmutableList.of(
                                        BillingFlowParams.ProductDetailsParams.newBuilder()
                                                // retrieve a value for "productDetails" by calling queryProductDetailsAsync()
                                                .setProductDetails(productDetails)
                                                // to get an offer token, call ProductDetails.getSubscriptionOfferDetails()
                                                // for a list of offers that are available to the user
                                                .setOfferToken(offerToken)
                                                .build()
                                );
                    }

                    BillingFlowParams billingFlowParams = null;
                    if (productDetailsParamsList != null)
                        billingFlowParams = BillingFlowParams.newBuilder()
                                .setProductDetailsParamsList(productDetailsParamsList)
                                .build();

                    if (billingFlowParams != null) {
                        billingClient.launchBillingFlow(activity, billingFlowParams);
                    }
                } else {
                    sendToUserError("Purchase Item not Found");
                }
            } else {
                sendToUserError("Error Subscribe" + billingResult.getDebugMessage());
            }
        });
    }

}
