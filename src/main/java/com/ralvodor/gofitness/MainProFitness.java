/*
 * Hosts the app's main screen: a bottom navigation bar that switches between tab root fragments,
 * plus the billing, remote config, paywall, rating and notification flows that start with it.
 * onCreate reads saved flags, starts billing, builds the tab table and requests remote config;
 * billing readiness then runs verifyPremium, which posts StoreInited and leads through
 * checkWebPremium to the app-start paywall check in openMainSubscribe. Remote config fills shared
 * values in Constant, turns analytics on or off, may open the first-run or one-time offer, and
 * posts RemoteConfigInited. Premium state lives in the static Constant.premium, read and written
 * by many of these steps.
 */
package com.ralvodor.gofitness;

import androidx.core.graphics.Insets;

import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.ViewCompat;

import org.greenrobot.eventbus.EventBus;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.ralvodor.gofitness.advanced_class.Constant;
import com.ralvodor.gofitness.advanced_class.SharedPreferance;
import com.ralvodor.gofitness.advanced_class.TypeExercise;
import com.ralvodor.gofitness.api.service.TranslatorService;
import com.ralvodor.gofitness.api.service.loginweb.LoginWebService;
import com.ralvodor.gofitness.api.service.loginweb.callback.LoginStatusResponse;
import com.ralvodor.gofitness.billing.BillingProcessor;
import com.ralvodor.gofitness.billing.callback.IBillingHandler;
import com.ralvodor.gofitness.callbacks.RemoteConfigInited;
import com.ralvodor.gofitness.callbacks.StoreInited;
import com.ralvodor.gofitness.callbacks.UserStatusWebInited;
import com.ralvodor.gofitness.fragments.category.ExerciseGymCategory;
import com.ralvodor.gofitness.fragments.dailyWorkout.DailyPlanGymMain;
import com.ralvodor.gofitness.fragments.history.main.LogExercise;
import com.ralvodor.gofitness.fragments.more.main.ProfileUser;
import com.ralvodor.gofitness.fragments.trainingHome.category.onlyCategory.ExerciseHomeCategory;
import com.ralvodor.gofitness.fragments.trainingHome.dailyPlan.DailyPlanHome;
import com.ralvodor.gofitness.fragments.trainingHome.workout.workoutsExtra.PlanHomeMain;
import com.ralvodor.gofitness.fragments.upgrade.LockTimeApp;
import com.ralvodor.gofitness.fragments.upgrade.callback.PremiumPurchase;
import com.ralvodor.gofitness.fragments.upgrade.callback.ResponseExtra;
import com.ralvodor.gofitness.fragments.upgrade.callback.Response_RestoreP;
import com.ralvodor.gofitness.fragments.workouts.main.WorkoutsGymMain;
import com.ralvodor.gofitness.notification.service.NotificationService;
import com.ralvodor.gofitness.rateimplementation.RateImplementation;
import com.ralvodor.gofitness.rateimplementation.RateInit;
import com.ralvodor.gofitness.remoteconfig.RemoteConfigInit;
import com.ralvodor.gofitness.util.AdvertiseIdUtil;
import com.ralvodor.gofitness.util.AmplitudeEvent;
import com.ralvodor.gofitness.util.PrefsUtilsWtContext;
import com.ralvodor.gofitness.util.PushNotificationService;
import com.ralvodor.gofitness.util.RCUtils;
import com.ralvodor.gofitness.util.SetLocaleDevice;
import com.ralvodor.gofitness.util.VibrateHepatic;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the billing callback target and as the receiver for upgrade and restore results, which
 * it forwards to the PremiumPurchase listener when one is set.
 */
public class MainProFitness extends FragmentActivity implements IBillingHandler, ResponseExtra, Response_RestoreP {

    private static final String KEY_RUN_FIRST_TIME_NOTIFICATION = "KEY_RUN_FIRST_TIME_NOTIFICATION";
    private static final String KEY_ACTIVATE_LUNCH_FREE = "KEY_ACTIVATE_LUNCH_FREE";
    private static final String KEY_RUN_ONE_TIME = "KEY_RUN_ONE_TIME";
    /**
     * Stays false until the billing processor reports it is initialized, so onResume skips the
     * paywall check until then; it is reset to false in onDestroy.
     */
    private boolean readyToPurchase;
    private BillingProcessor bp;
    /**
     * True only until the first onStop after the flag was stored; it gates the one-off
     * return-to-app push notification.
     */
    private boolean isFirstLunchNotification = false;
    private boolean isActiveLunchFree = false;

    private PremiumPurchase premiumPurchase;

    private FirebaseAnalytics mFirebaseAnalytics;

    private boolean isValidRate = false;

    private PrefsUtilsWtContext prefsUtilsWtContext;
    /**
     * Milliseconds the session must last before a rating prompt may show; the default is replaced
     * by the remote value in seconds times 1000, so a remote value of 30 gives 30000.
     */
    private long timeToRateUs = 15000;
    /**
     * Stays 0 until remote config arrives; rateAPPShow treats 0 as "no session timer yet" and
     * shows nothing.
     */
    private long timeStartMain = 0;
    private LockTimeApp lockTimeApp;

    SharedPreferance sharedPreference;
    Typeface typeface;
    TypeExercise exercise;
    String base64EncodedPublicKey = "YOUR_BASE64_ENCODED_PUBLIC_KEY";
    private BottomNavigationView bottomNavigationView;
    private boolean isSelectedHome;
    /**
     * Maps tab tags such as "tab1" to their TabInfo, rebuilt by initTabs for the gym or home
     * layout.
     */
    private Map<String, TabInfo> mMapTaInfo;
    /**
     * The tab currently attached in the container; onTabChanged compares against it to ignore
     * repeat selections.
     */
    private TabInfo mLastTabInfo;
    /**
     * Starts as "tab1", so the first onTabChanged call in initTabs opens the first tab.
     */
    private String tabActive = "tab1";

    private RCUtils rcUtils;

    /**
     * Links a tab tag to the class name of its root content; fragment stays null until the tab is
     * first shown and is then reused by detach and attach.
     */
    private static class TabInfo {
        private final String tag;
        private final String className;
        private Fragment fragment;

        TabInfo(String tag, String className) {
            this.tag = tag;
            this.className = className;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        rcUtils = new RCUtils(this);
        prefsUtilsWtContext = new PrefsUtilsWtContext(this.getApplicationContext());

        // The layout must be set before initTabs, because initTabs looks up the bottom navigation
        // view in it.
        setContentView(R.layout.activity_main_new);
        setThemeParams();
        // Both flags are read from the profile preferences; the first-run notification flag
        // defaults to true so a fresh install gets it once.
        isFirstLunchNotification = prefsUtilsWtContext.getBooleanPreferenceProfile(KEY_RUN_FIRST_TIME_NOTIFICATION, true);
        isActiveLunchFree = prefsUtilsWtContext.getBooleanPreferenceProfile(KEY_ACTIVATE_LUNCH_FREE, false);

        // "keyHome" picks the home-training tab layout instead of the gym one, and controls tab
        // count, titles and the stats item visibility.
        isSelectedHome = prefsUtilsWtContext.getBooleanPreferenceProfile("keyHome", false);

        lockTimeApp = new LockTimeApp(this.getApplicationContext());

        // Billing results arrive later through onBillingInitialized and onProductPurchased on this
        // activity.
        bp = new BillingProcessor(this, base64EncodedPublicKey, this);
        bp.initBilling();

        sharedPreference = new SharedPreferance();
        typeface = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/Montserrat-Bold.ttf");

        // Only "en" is in the accepted list, so any other device language falls back: a device set
        // to "de" ends with Constant.locale "en".
        Constant.setLocale(Locale.getDefault().getLanguage());
        ArrayList<String> callbacks = new ArrayList<>();
        callbacks.add("en");
        if (!callbacks.contains(Constant.locale)) {
            Constant.setLocale("en");
        }
        exercise = new TypeExercise();
        exercise.updateExercicesTYpesCustom(getApplicationContext());
        RateInit rateInit = new RateInit(this);
        rateInit.appIsLaunched();

        // set unit------------------------
        String unit = sharedPreference.GetSharedPreferences(MainProFitness.this, "unit");
        // An empty stored unit means none was saved yet, so "kg" is set and written back; a stored
        // "kg" keeps kg and any other stored value, such as "lbs", selects lbs.
        if (unit.isEmpty()) {
            Constant.setUnit("kg");
            sharedPreference.SalveazaSharedPreferences("unit", Constant.unit, getDialogContext());
        } else {
            if (!unit.equals("kg")) {
                Constant.setUnit("lbs");
            } else {
                Constant.setUnit("kg");
            }
        }
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        new AdvertiseIdUtil().setAdvertiseIdAmplitude(this);

        new SetLocaleDevice().setLocalizable(this, prefsUtilsWtContext);

        // The order matters: tabs need the navigation view, and the insets, titles and fragment
        // lifecycle callbacks below all use the bottomNavigationView found in initTabs.
        initTabs();
        initRemote();
        setupBottomNavigationHeight();
        setTitleNavigation();
        registerBottomNavigationHeight();
        registerBackPressCallback();
    }

    /**
     * Builds five tabs in gym mode or four in home mode, wires menu selections to tab tags, opens
     * the starting tab and sends one view event for it.
     */
    public void initTabs() {
        bottomNavigationView = (BottomNavigationView) findViewById(R.id.bottomNavigationView);
        mMapTaInfo = new HashMap<>();
        if (!isSelectedHome) {
            addTab(new TabInfo("tab1", DailyPlanGymMain.class.getName()));
            addTab(new TabInfo("tab2", WorkoutsGymMain.class.getName()));
            addTab(new TabInfo("tab3", ExerciseGymCategory.class.getName()));
            addTab(new TabInfo("tab4", LogExercise.class.getName()));
            addTab(new TabInfo("tab5", ProfileUser.class.getName()));
        } else {
            addTab(new TabInfo("tab1", DailyPlanHome.class.getName()));
            addTab(new TabInfo("tab2", PlanHomeMain.class.getName()));
            addTab(new TabInfo("tab3", ExerciseHomeCategory.class.getName()));
            addTab(new TabInfo("tab4", ProfileUser.class.getName()));
        }
        if (bottomNavigationView != null) {
            updateBottomNavigationVisibility();
            // Each menu item maps to a tag and then to onTabChanged; in home mode the stats item
            // leaves tabActive unchanged, so the repeat call does nothing.
            bottomNavigationView.setOnItemSelectedListener(item -> {
                VibrateHepatic.setHaptic(bottomNavigationView);
                int itemId = item.getItemId();

                if (itemId == R.id.tab_1) {
                    tabActive = "tab1";
                } else if (itemId == R.id.tab_2) {
                    tabActive = "tab2";
                } else if (itemId == R.id.tab_exercises) {
                    tabActive = "tab3";
                } else if (itemId == R.id.tab_stats) {
                    if (!isSelectedHome) {
                        tabActive = "tab4";
                    }
                } else if (itemId == R.id.tab_more) {
                    // home mode has no stats tab, so the profile sits on tab4
                    tabActive = !isSelectedHome ? "tab5" : "tab4";
                }

                onTabChanged(tabActive);
                return true;
            });
        }
        // Opens the starting tab even when the navigation view is missing, so the content
        // container is never left empty.
        onTabChanged(tabActive);
        sendAmplitudeEvents(tabActive);
    }

    private void addTab(TabInfo tabInfo) {
        mMapTaInfo.put(tabInfo.tag, tabInfo);
    }

    /**
     * Each tab gets a TabRootFragment whose "root" argument names the class of the content it
     * should host.
     */
    private Fragment createTabRootFragment(TabInfo tabInfo) {
        Bundle args = new Bundle();
        args.putString("root", tabInfo.className);
        Fragment fragment = new TabRootFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Casts whatever sits in tab_container, which onTabChanged only ever fills with
     * TabRootFragment instances.
     */
    public TabRootFragment getCurrentFragment() {
        return (TabRootFragment) getSupportFragmentManager().findFragmentById(R.id.tab_container);
    }

    /**
     * Swaps tab content by detaching the old root fragment and attaching or lazily adding the new
     * one, so each tab keeps its fragment and back stack between switches.
     */
    public void onTabChanged(String tag) {
        TabInfo tabInfo = mMapTaInfo.get(tag);
        // Selecting the current tab again is a no-op; this also stops the re-entrant call caused
        // by syncBottomNavigationWithTab, because mLastTabInfo is already updated by then.
        if (mLastTabInfo != tabInfo) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

            if (mLastTabInfo != null) {
                ft.detach(mLastTabInfo.fragment);
                Constant.setSwitchCat("detach");
            }
            // An unknown tag gives a null TabInfo: the old tab is still detached and mLastTabInfo
            // becomes null, leaving the container empty.
            if (tabInfo != null) {
                if (tabInfo.fragment == null) {
                    tabInfo.fragment = createTabRootFragment(tabInfo);
                    ft.add(R.id.tab_container, tabInfo.fragment);
                } else {
                    ft.attach(tabInfo.fragment);
                }
            }
            mLastTabInfo = tabInfo;
            // commitNow runs the transaction at once, so getCurrentFragment and the back handler
            // see the new tab right after this call.
            ft.commitNow();
            // Each tab switch is a chance to show the rating prompt once the session timer and
            // remote flag allow it.
            rateAPPShow();
            syncBottomNavigationWithTab(tag);
        }
    }

    /**
     * Copies remote values into Constant and this activity, then posts RemoteConfigInited so
     * listeners can read the updated values.
     */
    private void initRemote() {
        new RemoteConfigInit(this, callback -> {
            if (isActiveLunchFree) {
                Constant.minimumFeaturesAndroid = 0;
            }

            Constant.returnToAppNotificationAllowedAndroid = (int) callback.getLong("returnToAppNotificationAllowedAndroid");
            this.timeToRateUs = callback.getLong("timeToRateUsAndroid") * 1000;
            // Starting the session timer here means rating prompts are measured from config
            // arrival, not from onCreate.
            this.timeStartMain = System.currentTimeMillis();
            Constant.minimumFeaturesAndroid = rcUtils.getKMinimumFeaturesAndroid();


            boolean analyticsCollectionEnabled = false;
            // Any positive remote value turns analytics collection on; zero or a negative value
            // turns it off.
            if (callback.getLong("setAnalyticsCollectionEnabledAndroid") > 0) {
                analyticsCollectionEnabled = true;
            }
            if (mFirebaseAnalytics != null) {
                mFirebaseAnalytics.setAnalyticsCollectionEnabled(analyticsCollectionEnabled);
            }


            // Onboarding and one-time offers are only considered when the user is not logged in
            // through the web account.
            if (!LoginWebService.isWebLogin(this)) {
                remoteOffer();
            }

            // The rating prompt is allowed only when the minimum features value from remote config
            // is 0.
            if (Constant.minimumFeaturesAndroid == 0) {
                this.isValidRate = true;
            }

            EventBus.getDefault().post(new RemoteConfigInited());
        });
    }

    public boolean getReadyToPurchase() {
        return readyToPurchase;
    }

    public void setReadyToPurchase(boolean readyToPurchase) {
        this.readyToPurchase = readyToPurchase;
    }

    public BillingProcessor getBillingProcessor() {
        return bp;
    }

    /**
     * Drawing system bar backgrounds is required for the status and navigation bar colors to take
     * effect; clearing the system UI flags resets any light-bar appearance.
     */
    public void setThemeParams() {
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().setNavigationBarColor(getResources().getColor(R.color.navigation_bar));
        this.getWindow().getDecorView().setSystemUiVisibility(0);
        window.setStatusBarColor(getResources().getColor(R.color.status_bar));
    }

    @Override
    public void onBillingInitialized() {
        setReadyToPurchase(true);
        if (bp != null) {
            verifyPremium();
        }
    }

    /**
     * Sets Constant.premium when any product or subscription is owned, posts StoreInited, then
     * continues to the web account check with the result.
     */
    public void verifyPremium() {
        runOnUiThread(() -> {
            boolean purchased = !bp.listOwnedProducts().isEmpty();
            // An owned one-time product makes the user premium; since Constant.premium is then
            // true, the subscription branch below is skipped and isPremiumNew stays true from
            // purchased.
            if (purchased && !Constant.premium) {
                Constant.setPremium(true);
            }

            boolean isPremiumNew = purchased;
            // An owned subscription also notifies the PremiumPurchase listener, but only when
            // premium was not already set.
            if (!bp.listOwnedSubscriptions().isEmpty() && !Constant.premium) {
                Constant.setPremium(true);
                if (premiumPurchase != null) {
                    premiumPurchase.isPurchased(true);
                }

                isPremiumNew = true;
            }
            EventBus.getDefault().post(new StoreInited());
            checkWebPremium(isPremiumNew);
        });
    }

    /**
     * Without a saved web login email the local billing result drives notifications and the
     * paywall check; with one, the server status does.
     */
    private void checkWebPremium(boolean isPremiumNow) {
        if (prefsUtilsWtContext != null) {
            String email = prefsUtilsWtContext.getStringPreferenceProfile(Constant.EMAIL_LOGIN_WEB);

            if (email == null || email.isEmpty()) {
                actionAfterCheck(isPremiumNow);
            } else {
                // a web login exists, so the premium status comes from the server
                LoginWebService.getStatusUser(prefsUtilsWtContext, new LoginStatusResponse() {
                    @Override
                    public void responseStatusSuccess() {
                        EventBus.getDefault().post(new UserStatusWebInited());
                        openMainSubscribe();
                    }

                    @Override
                    public void responseStatusFailed() {
                        openMainSubscribe();
                    }

                    @Override
                    public void statusPremium(Date dateLogout) {
                        new NotificationService(MainProFitness.this).checkStatusUserNotification(Constant.premium, dateLogout);
                    }
                });
            }
        }
    }

    @Override
    public void onProductPurchased(String s) {
        runOnUiThread(() -> {
            AmplitudeEvent.sendAmplitude("[IAP] Purchase completed successfully", rcUtils.getCurrentPaywallAndroid());

            // The purchase counts as premium when the product id matches the premium item or any
            // subscription is now owned.
            if (s.equals(Constant.ITEM_PREMIUM) || !bp.listOwnedSubscriptions().isEmpty()) {
                Constant.setPremium(true);
            }
            // Always tells the PremiumPurchase listener a purchase went through, even when the
            // check above did not set premium.
            this.processFinishRestore(true);

            // Reposts the remote config event so listeners refresh their premium-dependent views.
            EventBus.getDefault().post(new RemoteConfigInited());

            new NotificationService(MainProFitness.this).checkStatusUserNotification(Constant.premium, new Date());
        });
    }

    @Override
    protected void onDestroy() {
        // Releasing the billing processor and clearing shared timers ties their lifetime to this
        // activity; readyToPurchase is cleared with them.
        super.onDestroy();
        bottomNavigationView = null;
        if (bp != null) {
            bp.release();
        }
        Constant.destroyAllTimers();
        setReadyToPurchase(false);
    }

    /**
     * Shows a two-button confirmation that can only be closed with its buttons; OK finishes the
     * activity and Cancel only dismisses.
     */
    public void doExit() {
        final Dialog dialog = new Dialog(getDialogContext(), R.style.MyAlertDialogStyle);
        if (dialog.getWindow() != null) {
            String title = TranslatorService.getValue("are_you_sure_you_want_to_exit");
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            dialog.setContentView(R.layout.dialog_two_action);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            TextView titleView = (TextView) dialog.findViewById(R.id.title_dialog);

            // An empty translation keeps the layout's default title text.
            if (!title.isEmpty()) {
                titleView.setText(TranslatorService.getValue("are_you_sure_you_want_to_exit"));
            }
            Button buttonOk = dialog.findViewById(R.id.buttonOk);
            buttonOk.setOnClickListener(v -> {
                VibrateHepatic.setHaptic(v);
                dialog.dismiss();
                finish();
            });

            Button buttonCancel = dialog.findViewById(R.id.buttonCancel);
            buttonCancel.setOnClickListener(v -> {
                VibrateHepatic.setHaptic(v);
                dialog.dismiss();
            });

            buttonOk.setText(TranslatorService.getValue("ok"));
            buttonCancel.setText(TranslatorService.getValue("cancel2"));

            dialog.show();
        }
    }

    @Override
    public void onBillingError(int i, Throwable throwable) {
    }

    @Override
    public void onPurchaseHistoryRestored() {
    }

    @Override
    public void processFinish_upgrade_or_downgrade(Boolean output) {

    }

    /**
     * Chooses at most the first-run onboarding offer or the one-time offer from a saved flag and
     * remote values.
     */
    private void remoteOffer() {

        boolean isRunOne = prefsUtilsWtContext.getBooleanPreferenceProfile(KEY_RUN_ONE_TIME, false);
        int checkHaveItDeadLine = Constant.minimumFeaturesAndroid;
        // The first-run offer is skipped when the minimum features value is 3 or 4, or when the
        // one-time flag is set.
        if (checkHaveItDeadLine != 3 && checkHaveItDeadLine != 4 && !isRunOne) {
            isRunFirstTime();
        }

        // The one-time offer is shown only to non-premium users; oneTime then clears the flag so
        // it does not show again on its own.
        if (isRunOne && !Constant.premium) {
            oneTime();
        }


    }

    /**
     * The onboarding paywall opens at most once: "KEY_RUN_FIRST_TIME" defaults to true and is set
     * to false right after the offer is requested.
     */
    public void isRunFirstTime() {
        boolean isRunFull = prefsUtilsWtContext.getBooleanPreferenceProfile("KEY_RUN_FIRST_TIME", true);
        if (isRunFull && !Constant.premium) {
            rcUtils.getOnBoardingPaywallAndroidOffer(this);

            prefsUtilsWtContext.setBooleanPreferenceProfile("KEY_RUN_FIRST_TIME", false);
        }
    }

    private void oneTime() {
        rcUtils.getOneTimePaywallAndroidOffer(this);

        prefsUtilsWtContext.setBooleanPreferenceProfile(KEY_RUN_ONE_TIME, false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Records the session for LockTimeApp before openMainSubscribe asks it whether a paywall
        // may show.
        lockTimeApp.saveSessionApp();
        // On a fresh start billing is not ready yet, so the app-start paywall check comes later
        // through verifyPremium instead.
        if (getReadyToPurchase()) {
            openMainSubscribe();
        }
    }

    /**
     * Shows the app-start paywall only for non-premium users, outside the first launch and when
     * LockTimeApp does not report a valid run.
     */
    private void openMainSubscribe() {
        boolean isValidRunApp = lockTimeApp.isValidRunApp();
        boolean isInitApp = lockTimeApp.isFirstLunch();
        if (Constant.premium || isValidRunApp || isInitApp) {
            return;
        }
        rcUtils.getAppStartPaywallAndroidOffer(this);
    }

    private void rateAPPShow() {
        try {
            if (timeStartMain != 0) {
                // Example: with timeToRateUs 30000, a tab switch 20 seconds after config arrival
                // shows nothing, while one after 40 seconds may show the prompt if RateInit allows
                // it.
                long currentSession = System.currentTimeMillis() - timeStartMain;
                boolean isReady = false;
                if (currentSession > timeToRateUs) {
                    isReady = true;
                }
                if (isValidRate && isReady) {
                    boolean isValid = new RateInit(this).isValidShowRate();
                    if (isValid) {
                        new RateImplementation(this, this, null).setRateApp();
                    }
                }
            }
        } catch (Exception e) {

        }
    }

    public void setPremiumPurchase(PremiumPurchase premiumPurchase) {
        this.premiumPurchase = premiumPurchase;
    }

    @Override
    public void processFinishRestore(Boolean output) {
        if (premiumPurchase != null) {
            premiumPurchase.isPurchased(true);
        }
    }

    @Override
    protected void onStop() {
        // Leaving the screen is the trigger for the first-run notification.
        super.onStop();
        sendNotyFirstLunch();
    }

    private void sendNotyFirstLunch() {
        if (isFirstLunchNotification) {
            // The flag is cleared both on disk and in memory before sending, so later stops and
            // later launches never repeat it.
            prefsUtilsWtContext.setBooleanPreferenceProfile(KEY_RUN_FIRST_TIME_NOTIFICATION, false);
            isFirstLunchNotification = false;
            // The push is sent only when remote config allowed it with the value 1.
            if (Constant.returnToAppNotificationAllowedAndroid == 1) {
                new PushNotificationService(getApplicationContext()).sendPushNotificationFirstLunch(TranslatorService.getValue("return_to_app_notification_title"));
            }
        }
    }

    private void registerBottomNavigationHeight() {
        // Passing true also registers the callbacks for nested child fragments, so fragments deep
        // inside a tab can affect the bar's visibility.
        getSupportFragmentManager().registerFragmentLifecycleCallbacks(new BottomNavVisibilityController(bottomNavigationView), true);
    }

    private void registerBackPressCallback() {
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // The current tab's root fragment pops its own back stack first; only when it has
                // nothing left to pop does back ask to exit.
                if (!getCurrentFragment().popBackStack()) {
                    doExit();
                }
            }
        });
    }

    /**
     * When billing has no subscription start date, the current time is used as the reference for
     * notification scheduling.
     */
    private void actionAfterCheck(boolean isPremium) {
        Date dateStartSubscription = bp.getSubscriptionStartDate();
        if (dateStartSubscription == null) {
            dateStartSubscription = new Date();
        }
        new NotificationService(MainProFitness.this).checkStatusUserNotification(isPremium, dateStartSubscription);
        openMainSubscribe();
    }

    public Context getDialogContext() {
        // Uses the parent activity when this one is embedded, so dialogs attach to the visible
        // window.
        return getParent() != null ? getParent() : this;
    }

    /**
     * Maps the tab tag to the view name sent to Amplitude; an unknown tag sends an empty name.
     */
    private void sendAmplitudeEvents(String tabId) {

        String viewName = "";
        switch (tabId) {
            case "tab1":
                viewName = isSelectedHome ? "WorkoutsHomeMain" : "DailyPlanGymMain";
                break;
            case "tab2":
                viewName = isSelectedHome ? "PlanHomeMain" : "WorkoutsGymMain";
                break;
            case "tab3":
                viewName = isSelectedHome ? "ExerciseHomeCategory" : "ExerciseGymCategory";
                break;
            case "tab4":
                viewName = "LogExercise";
                break;
            case "tab5":
                viewName = "ProfileUser";
                break;
        }

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("withEventProperties", viewName);
            AmplitudeEvent.sendAmplitude("[View] Main view appeared Values: ", jsonObject);
        } catch (JSONException ignored) {
        }
    }


    /**
     * Sets the bar selection to match a tab opened in code; in home mode "tab4" is the profile, so
     * it selects the more item, and "tab1" or any unknown tag selects the first item.
     */
    private void syncBottomNavigationWithTab(String tab) {
        if (bottomNavigationView == null) {
            return;
        }

        int selectedMenuItemId = R.id.tab_1;
        switch (tab) {
            case "tab2":
                selectedMenuItemId = R.id.tab_2;
                break;
            case "tab3":
                selectedMenuItemId = R.id.tab_exercises;
                break;
            case "tab4":
                selectedMenuItemId = isSelectedHome ? R.id.tab_more : R.id.tab_stats;
                break;
            case "tab5":
                selectedMenuItemId = R.id.tab_more;
                break;
        }

        bottomNavigationView.setSelectedItemId(selectedMenuItemId);
    }

    private void updateBottomNavigationVisibility() {
        if (bottomNavigationView == null) {
            return;
        }

        // Home mode has no stats tab, so its menu item is hidden there.
        bottomNavigationView.getMenu().findItem(R.id.tab_stats).setVisible(!isSelectedHome);
    }

    private void setupBottomNavigationHeight() {
        // Adds the system bar insets to the side margins and sets the bottom margin to 0;
        // returning CONSUMED stops the insets from reaching the bar's children.
        ViewCompat.setOnApplyWindowInsetsListener(bottomNavigationView, (view, windowInsets) -> {
            Insets systemBars = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars());

            ViewGroup.MarginLayoutParams params =
                    (ViewGroup.MarginLayoutParams) view.getLayoutParams();

            params.leftMargin = systemBars.left;
            params.bottomMargin = 0;
            params.rightMargin = systemBars.right;

            view.setLayoutParams(params);

            return WindowInsetsCompat.CONSUMED;
        });
    }

    /**
     * Item titles come from TranslatorService; the first item reads "weekly" in home mode and
     * "plan" in gym mode.
     */
    private void setTitleNavigation() {
        if (bottomNavigationView == null) {
            return;
        }

        MenuItem item = bottomNavigationView.getMenu().findItem(R.id.tab_1);
        item.setTitle(TranslatorService.getValue(isSelectedHome ? "weekly" : "plan"));


        item = bottomNavigationView.getMenu().findItem(R.id.tab_2);
        item.setTitle(TranslatorService.getValue("workouts"));


        item = bottomNavigationView.getMenu().findItem(R.id.tab_exercises);
        item.setTitle(TranslatorService.getValue("title_1"));


        // The stats title is set even in home mode, where the item is hidden.
        item = bottomNavigationView.getMenu().findItem(R.id.tab_stats);
        item.setTitle(TranslatorService.getValue("stats"));


        item = bottomNavigationView.getMenu().findItem(R.id.tab_more);
        item.setTitle(TranslatorService.getValue("more"));
    }
}
