/*
 * Base activity that starts in-app billing and Firebase Remote Config in onCreate and records
 * their results in static Constant fields and in preferences. Once billing is ready it checks
 * owned products and subscriptions, sets Constant.premium, then asks the web account for premium
 * status. It posts StoreInited, RemoteConfigInited and UserStatusWebInited on the EventBus as each
 * stage finishes; the last two are posted only on success. Purchases report to the optional
 * premiumPurchase listener. Paywall offers open through RCUtils behind preference flags.
 */
package com.ralvodor.gofitness.fragments.upgrade;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.ralvodor.gofitness.advanced_class.Constant;
import com.ralvodor.gofitness.advanced_class.SharedPreferance;
import com.ralvodor.gofitness.api.service.loginweb.LoginWebService;
import com.ralvodor.gofitness.api.service.loginweb.callback.LoginStatusResponse;
import com.ralvodor.gofitness.billing.BillingProcessor;
import com.ralvodor.gofitness.billing.callback.IBillingHandler;
import com.ralvodor.gofitness.callbacks.RemoteConfigInited;
import com.ralvodor.gofitness.callbacks.StoreInited;
import com.ralvodor.gofitness.callbacks.UserStatusWebInited;
import com.ralvodor.gofitness.fragments.upgrade.callback.PremiumPurchase;
import com.ralvodor.gofitness.fragments.upgrade.callback.Response_RestoreP;
import com.ralvodor.gofitness.notification.service.NotificationService;
import com.ralvodor.gofitness.util.AmplitudeEvent;
import com.ralvodor.gofitness.util.PrefsUtilsWtContext;
import com.ralvodor.gofitness.util.RCUtils;

import org.greenrobot.eventbus.EventBus;

import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class BillingAndRemoteConfig extends FragmentActivity implements IBillingHandler, Response_RestoreP {

    public BillingProcessor bp;
    /**
     * Set once billing reports ready; it is static so other screens can read it without holding
     * this activity.
     */
    public static boolean readyToPurchase = false;
    /**
     * Marks that this activity has opened a paywall offer.
     */
    public boolean isRunOffer = false;
    SharedPreferance sh;
    public PremiumPurchase premiumPurchase;
    private FirebaseRemoteConfig remoteConfig;
    private PrefsUtilsWtContext prefsUtilsWtContext;
    String base64EncodedPublicKey = "YOUR_BASE64_ENCODED_PUBLIC_KEY";
    /**
     * Preference flag that is true by default and cleared once the first-run offer has been shown.
     */
    private String KEY_RUN_FIRST_TIME = "KEY_RUN_FIRST_TIME";
    private String KEY_RUN_ONE_TIME = "KEY_RUN_ONE_TIME";

    /**
     * Runs only when a web login email is stored. A successful status check posts
     * UserStatusWebInited, a premium status schedules notifications from its start date, and a
     * failure is ignored.
     */
    private void checkWebPremium() {
        if (prefsUtilsWtContext != null) {
            String emailLoginWeb = prefsUtilsWtContext.getStringPreferenceProfile(Constant.EMAIL_LOGIN_WEB);
            if (emailLoginWeb != null && !emailLoginWeb.isEmpty()) {
                Log.d("TestPremium", "Active");

                LoginWebService.getStatusUser(prefsUtilsWtContext, new LoginStatusResponse() {
                    @Override
                    public void responseStatusSuccess() {

                        EventBus.getDefault().post(new UserStatusWebInited());
                    }

                    @Override
                    public void responseStatusFailed() {

                    }

                    @Override
                    public void statusPremium(Date startTime) {
                        new NotificationService(BillingAndRemoteConfig.this).checkStatusUserNotification(Constant.premium, startTime);
                    }
                });
            }
        }

    }

    private void getRemoteConfig() {

        // A zero minimum interval makes every fetch go to the server instead of reusing a cached
        // result.
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(0L)
                .build();

        remoteConfig.setConfigSettingsAsync(configSettings);

        Map<String, Object> defaultSettings = new HashMap<>();
        defaultSettings.put("SubscribeActive", 1);
        defaultSettings.put("ShowNewDesign", 0);
        defaultSettings.put("kExercisesPreviewCount", 2);
        defaultSettings.put("kMinimumFeaturesAndroid", 0);
        defaultSettings.put("OnboardingPaywallAndroid", 0);
        defaultSettings.put("returnToAppNotificationAllowedAndroid", 0);
        defaultSettings.put("MainPaywallAndroid", 0);
        defaultSettings.put("AppStartPaywallAndroid", 0);

        remoteConfig.setDefaultsAsync(defaultSettings);
        // Tying the listener to this activity drops it when the activity stops. On failure, the
        // Constant fields and RCUtils values keep what they held before.
        remoteConfig.fetchAndActivate().addOnCompleteListener(this, task -> {
            if (task.isSuccessful()) {
                Log.e("minimumFeaturesAndroid", "minimumFeaturesAndroid initialized");

                // Remote values arrive as longs and are narrowed to int.
                Constant.counValidToSee = (int) remoteConfig.getLong("kExercisesPreviewCount");
                Constant.returnToAppNotificationAllowedAndroid = (int) remoteConfig.getLong("returnToAppNotificationAllowedAndroid");
                int onBoardingPaywallAndroid = (int) remoteConfig.getLong("OnboardingPaywallAndroid");
                int mainPaywallAndroid = (int) remoteConfig.getLong("MainPaywallAndroid");
                int appStartPaywallAndroid = (int) remoteConfig.getLong("AppStartPaywallAndroid");
                int minimumFeaturesAndroid = (int) remoteConfig.getLong("kMinimumFeaturesAndroid");
                RCUtils chRemoteConfig = new RCUtils(BillingAndRemoteConfig.this);
                chRemoteConfig.setKMinimumFeaturesAndroid(minimumFeaturesAndroid);
                chRemoteConfig.setOnBoardingPaywallAndroid(onBoardingPaywallAndroid);
                chRemoteConfig.setMainPaywallAndroid(mainPaywallAndroid);
                chRemoteConfig.setAppStartPaywallAndroid(appStartPaywallAndroid);
                // LockTimeApp reads this shared value, and 1 or 4 make isValidRunApp refuse to
                // run.
                Constant.minimumFeaturesAndroid = minimumFeaturesAndroid;

                Log.e("minimumFeaturesAndroid", "minimumFeaturesAndroid item===>" + Constant.minimumFeaturesAndroid);



                // Posted after all values are stored, so subscribers read the new ones.
                EventBus.getDefault().post(new RemoteConfigInited());

            } else {
                Log.e("RemoteConfig", "<=========Fetch failed======>");
            }

        });
    }

    /**
     * Opens the onboarding offer only while the flag holds and the user is not premium, then
     * clears the flag. A premium user leaves the flag set, so the offer can still open on a later
     * call if premium is lost.
     */
    public void isRunFirstTime() {
        boolean isNotPro = prefsUtilsWtContext.getBooleanPreferenceProfile(KEY_RUN_FIRST_TIME, true);
        if (isNotPro && !Constant.premium) {
            isRunOffer = true;
            RCUtils rcUtils = new RCUtils(this);
            rcUtils.getOnBoardingPaywallAndroidOffer(this);
            prefsUtilsWtContext.setBooleanPreferenceProfile(KEY_RUN_FIRST_TIME, false);
        }
    }

    @Override

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBillingInitialized() {
        readyToPurchase = true;
        if (bp != null) {
            try {
                verifyPremium();
            } catch (Exception e) {
            }
        }
        // StoreInited is posted even when verifyPremium throws. verifyPremium queues its work when
        // called off the UI thread, so subscribers can then run before Constant.premium is
        // updated.
        EventBus.getDefault().post(new StoreInited());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prefsUtilsWtContext = new PrefsUtilsWtContext(getApplicationContext());
        // This activity is the billing handler, so the initialization, purchase and error
        // callbacks arrive in the methods below.
        bp = new BillingProcessor(this, base64EncodedPublicKey, this);
        bp.initBilling();
        remoteConfig = FirebaseRemoteConfig.getInstance();
        sh = new SharedPreferance();

        // Must come after the getInstance call above, which getRemoteConfig relies on.
        getRemoteConfig();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (bp != null)
            bp.release();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onProductPurchased(final String productId) {

        runOnUiThread(() -> {
            AmplitudeEvent.sendAmplitude("[IAP] Purchase completed successfully", new RCUtils(BillingAndRemoteConfig.this).getCurrentPaywallAndroid());

            // The premium product sets premium directly. Any other product counts only if a
            // subscription is owned; otherwise the ads preference is set to 1.
            if (productId.equals(Constant.ITEM_PREMIUM)) {
                Constant.premium = true;

            } else {
                if (bp.listOwnedSubscriptions().size() > 0) {
                    Constant.premium = true;
                } else {
                    sh.SalveazaSharedPreferences_int("ads", 1, getApplicationContext());
                }
            }

            // The listener is told of success in every branch.
            processFinishRestore(true);
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onBillingError(int errorCode, Throwable error) {

    }

    @Override
    public void onPurchaseHistoryRestored() {


    }

    /**
     * Clears the one-time flag and opens the offer; this method does not read the flag itself.
     */
    public void oneTime() {
        isRunOffer = true;
        prefsUtilsWtContext.setBooleanPreferenceProfile(KEY_RUN_ONE_TIME, false);
        new RCUtils(this).getOneTimePaywallAndroidOffer(this);
    }

    @Override
    public void processFinishRestore(Boolean output) {
        // The output argument is ignored, and the listener always receives true.
        if (premiumPurchase != null) {
            premiumPurchase.isPurchased(true);
        }
    }

    /**
     * Owned products are checked first, so when one is owned, premium is already true at the
     * subscription check and neither the listener call nor the notification scheduling runs. Those
     * happen only when a subscription alone turns premium on.
     */
    public void verifyPremium() {
        this.runOnUiThread(() -> {
            if (!bp.listOwnedProducts().isEmpty()) {
                if (!Constant.premium) {
                    Constant.premium = true;
                }
            }
            if (!bp.listOwnedSubscriptions().isEmpty()) {
                if (!Constant.premium) {
                    Constant.premium = true;
                    if (premiumPurchase != null) {
                        premiumPurchase.isPurchased(true);
                    }
                    Date subscriptionDate = bp.getSubscriptionStartDate();
                    // An unknown subscription start date is replaced by the current time.
                    new NotificationService(BillingAndRemoteConfig.this).checkStatusUserNotification(true, subscriptionDate == null ? new Date() : subscriptionDate);

                }
            }
            // Web premium is checked in every case, even when the store has already granted
            // premium.
            checkWebPremium();
        });
    }
}
