/*
 * Runs the startup screen: it shows a cached splash image, colours the system bars, prepares the
 * local database, records deep-link and "lunchFree" flags, then waits for PrepareLunchOnboarding
 * before checking the access token. With a token, or after a refresh attempt, startApp fills
 * translations and, when online, validates the profile. That leads either to a login fragment or
 * to a database fill, whose callbacks chain through a daily update and a gym or home workout fill.
 * The flags isSuccessfulFill, isFinishedFillData and the inherited isRunOffer decide whether
 * validRun or offerFinished opens MainProFitness, so an open offer delays navigation until it
 * closes.
 */
package com.ralvodor.gofitness;

import androidx.core.view.WindowCompat;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvodor.gofitness.advanced_class.CheckInternetConnection;
import com.ralvodor.gofitness.advanced_class.Constant;
import com.ralvodor.gofitness.advanced_class.DataBase;
import com.ralvodor.gofitness.api.FillDailyHomeWorkout;
import com.ralvodor.gofitness.api.FillDailyWorkout;
import com.ralvodor.gofitness.api.FillLocalize;
import com.ralvodor.gofitness.api.PrepareLunchOnboarding;
import com.ralvodor.gofitness.api.ThreadFillDB;
import com.ralvodor.gofitness.api.UpdateDailyDataBase;
import com.ralvodor.gofitness.api.callback.ResponseFilled;
import com.ralvodor.gofitness.api.callback.VerifyDailyUpdate;
import com.ralvodor.gofitness.api.callback.WantRunAPP;
import com.ralvodor.gofitness.api.callback.WantRunProfile;
import com.ralvodor.gofitness.api.service.CheckProfileExist;
import com.ralvodor.gofitness.api.service.CheckProfileHomeExist;
import com.ralvodor.gofitness.database.DatabaseHelper;
import com.ralvodor.gofitness.fragments.login.StartLoginFragment;
import com.ralvodor.gofitness.fragments.upgrade.BillingAndRemoteConfig;
import com.ralvodor.gofitness.fragments.upgrade.callback.OfferClosed;
import com.ralvodor.gofitness.util.AdvertiseIdUtil;
import com.ralvodor.gofitness.util.AmplitudeEvent;
import com.ralvodor.gofitness.util.AnimateFirstDisplayListener;
import com.ralvodor.gofitness.util.PrefsUtilsWtContext;
import com.ralvodor.gofitness.util.SecDevice;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

public class PreloadingPhotoApp extends BillingAndRemoteConfig implements WantRunAPP, WantRunProfile, ResponseFilled, VerifyDailyUpdate, OfferClosed {

    /**
     * KEY_RUN_ONE_TIME is set by a deep link whose data contains "one_time" and read by
     * openOfferIfValid; KEY_ACTIVATE_LUNCH_FREE stores the "lunchFree" intent extra.
     */
    private static final String KEY_RUN_ONE_TIME = "KEY_RUN_ONE_TIME";
    private static final String KEY_ACTIVATE_LUNCH_FREE = "KEY_ACTIVATE_LUNCH_FREE";
    /**
     * Filled by ButterKnife.bind in onCreate, which runs before setBackgroundSplash displays into
     * it.
     */
    @BindView(R.id.splash_background)
    ImageView splashBackground;
    private CheckInternetConnection connectionChecker;
    private DisplayImageOptions options;
    private final ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
    /**
     * Both flags are written only by validRun; offerFinished opens the main screen only when both
     * are true, so a fill that finished while an offer was open still leads on.
     */
    private boolean isSuccessfulFill;
    private boolean isFinishedFillData;
    /**
     * Becomes true when no token is stored and either there is no connection or the refresh
     * response code is not 200; it is passed to FillLocalize and stops startApp from validating
     * the profile.
     */
    private boolean isOffline = false;
    private PrefsUtilsWtContext prefsUtilsWtContext;
    private ProgressBar preloadingProgress;

    /**
     * Acts only when the intent has both an action and data. For example, data whose string
     * contains "one_time" sets the one-time flag; any other data only logs a plain push click. The
     * preferences object is created here if it is still null.
     */
    private void checkDeepLink(Intent intent) {
        String deepLinkAction = intent.getAction();
        if (deepLinkAction != null) {
            Uri deepLinkData = intent.getData();
            if (deepLinkData != null) {
                if (prefsUtilsWtContext == null) {
                    prefsUtilsWtContext = new PrefsUtilsWtContext(getApplicationContext());
                }
                if (deepLinkData.toString().contains("one_time")) {
                    prefsUtilsWtContext.setBooleanPreferenceProfile(KEY_RUN_ONE_TIME, true);
                    AmplitudeEvent.sendAmplitude("Clicked One Time push notification");
                } else {
                    AmplitudeEvent.sendAmplitude("Clicked simple push notification");
                }
            }
        }
    }

    /**
     * The Timer fires once after 2000 ms on its own thread; cancel ends that thread, and finish is
     * posted to the UI thread.
     */
    private void failedInternet() {
        Toast.makeText(getApplicationContext(), getResources().getString(R.string.failed_net), Toast.LENGTH_LONG).show();

        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                timer.cancel();
                runOnUiThread(() -> finish());
            }
        }, 2000);
    }

    /**
     * The asset database is copied through DataBase, and that helper is closed before
     * DatabaseHelper opens the file; an IOException from either step is ignored and startup
     * continues.
     */
    private void initDatabase() {
        final DataBase myDbHelper = new DataBase(PreloadingPhotoApp.this);
        try {
            myDbHelper.createDataBase(getAssets());
        } catch (IOException ignored) {
        }
        myDbHelper.close();

        DatabaseHelper databaseHelper = new DatabaseHelper(this);
        try {
            databaseHelper.openDatabase();
        } catch (IOException ignored) {
        }
    }

    /**
     * Whenever the launch intent has any extras, "lunchFree" is stored (false if absent) and the
     * event is sent, even when the stored value is false.
     */
    private void isActiveLunchFree() {
        if (getIntent().getExtras() != null && prefsUtilsWtContext != null) {
            boolean isActive = getIntent().getExtras().getBoolean("lunchFree");
            prefsUtilsWtContext.setBooleanPreferenceProfile(KEY_ACTIVATE_LUNCH_FREE, isActive);
            AmplitudeEvent.sendAmplitude("Temporary premium enabled");
        }
    }

    /**
     * Example traces: non-premium, minimumFeaturesAndroid 2, one-time flag false → isRunFirstTime;
     * flag true and non-premium → oneTime; premium → nothing. Values 3 or 4 block only the
     * first-time path, not the one-time one.
     */
    private void openOfferIfValid() {
        boolean runOneTime = prefsUtilsWtContext.getBooleanPreferenceProfile(KEY_RUN_ONE_TIME, false);
        if (!Constant.premium && Constant.minimumFeaturesAndroid != 3 && Constant.minimumFeaturesAndroid != 4) {
            if (!runOneTime) {
                isRunFirstTime();
            }
        }
        if (runOneTime) {
            if (!Constant.premium) {
                oneTime();
            }
        }
    }

    /**
     * Three paths reach startApp. A stored token goes there directly. With no token and a
     * connection, the refresh callback marks offline unless the code is 200 (for example, 401
     * gives offline). With no token and no connection, it is offline at once.
     */
    private void runOnboardingFragment() {
        if (getApplicationContext() != null) {
            PrefsUtilsWtContext prefsUtils = new PrefsUtilsWtContext(getApplicationContext());
            String token = prefsUtils.getStringPreference(Constant.ACCESS_TOKEN);
            if (token == null) {
                if (connectionChecker.isConnectingToInternet()) {

                    SecDevice.getRefreshToken(new PrefsUtilsWtContext(getApplicationContext()), (token1, responseCode) -> {
                        isOffline = responseCode != 200;
                        startApp();
                    });
                } else {
                    isOffline = true;
                    startApp();
                }
            } else {
                startApp();
            }
        }
    }

    /**
     * Shows the skeleton drawable while the asset texture loads, caches it in memory and on disk,
     * and uses the animating listener on first display.
     */
    private void setBackgroundSplash() {
        //BG image
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.background_skeleton)
                .showImageForEmptyUri(R.drawable.ic_empty)
                .showImageOnFail(R.drawable.ic_error)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .build();
        ImageLoader.getInstance()
                .displayImage("assets://imageBackground/splash_texture.jpg",
                        splashBackground, options, animateFirstListener);
    }

    //Set Full Screen Theme
    private void setFullScreenTheme() {
        // Lets the layout draw behind the system bars, together with the layout flags below.
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        Window window = getWindow();
        // Clearing translucent status and adding FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS are needed for
        // the status and navigation bar colours to take effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimary));
        window.setNavigationBarColor(ContextCompat.getColor(this, R.color.colorPrimary));
    }

    /**
     * The translation fill always starts here; profile validation is started from here only when
     * online.
     */
    private void startApp() {
        FillLocalize fillLocalize = new FillLocalize(getApplicationContext(), this, isOffline);
        fillLocalize.startFillTranslate();

        if (!isOffline) {
            validRunProfile(true);
        }
    }

    /**
     * Pops the back stack down to and including the "level_type" entry that validRunProfile adds
     * with the login fragment. If online it may show an offer, and it always starts the database
     * fill.
     */
    public void closeFragment() {
        getSupportFragmentManager().popBackStack("level_type", FragmentManager.POP_BACK_STACK_INCLUSIVE);
        if (connectionChecker.isConnectingToInternet()) {
            openOfferIfValid();
        }
        startFillDB();
    }

    @Override
    public void filledDbResult(boolean filed) {
        if (filed) {
            UpdateDailyDataBase updateTask = new UpdateDailyDataBase(getApplicationContext(), this);
            updateTask.execute();
        } else {
            failedInternet();
        }
    }

    @Override
    public void offerFinished() {
        // Clearing this lets a later validRun navigate instead of waiting.
        isRunOffer = false;
        prefsUtilsWtContext.setLongPreferenceProfile("timerLunch", System.currentTimeMillis());
        if (isSuccessfulFill && isFinishedFillData) {
            Intent intent = new Intent();
            intent.setClass(getApplicationContext(), MainProFitness.class);
            startActivity(intent);
            finish();
        } else {
            if (!connectionChecker.isConnectingToInternet()) {
                failedInternet();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preloading_photo);
        ButterKnife.bind(this);
        setBackgroundSplash();

        // The country code is set before any fill or localisation starts.
        Constant.setCountryCode();

        new AdvertiseIdUtil().setAdvertiseIdAmplitude(this);
        // Created before checkDeepLink, the language lookup and isActiveLunchFree, all of which
        // use it.
        prefsUtilsWtContext = new PrefsUtilsWtContext(getApplicationContext());

        preloadingProgress = findViewById(R.id.preloading_progress);

        checkDeepLink(getIntent());
        setFullScreenTheme();

        // Must exist before the PrepareLunchOnboarding callback runs runOnboardingFragment, which
        // reads it.
        connectionChecker = new CheckInternetConnection(getApplicationContext());

        // The database is prepared before onboarding preparation and any fill begin.
        initDatabase();
        new PrepareLunchOnboarding(getApplicationContext(), FillLocalize.getLanguageValid(prefsUtilsWtContext), connectionChecker,
                () -> {
                    runOnboardingFragment();
                });


        isActiveLunchFree();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Deep links delivered to an already running instance also update the one-time flag.
        checkDeepLink(intent);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Runs the same fill as the second branch of validRunProfile; its result comes back through
     * filledDbResult.
     */
    public void startFillDB() {
        ThreadFillDB threadFillDB = new ThreadFillDB(getApplicationContext(), this);
        threadFillDB.runFill();
    }

    @Override
    public void validRun(final boolean isSuccessful) {
        this.isSuccessfulFill = isSuccessful;
        isFinishedFillData = true;
        if (isSuccessful && !isRunOffer) {
            final Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    timer.cancel();
                    runOnUiThread(() -> {
                        Intent intent = new Intent();
                        intent.setClass(getApplicationContext(), MainProFitness.class);
                        startActivity(intent);
                        finish();
                    });
                }
            }, 1);
        } else if (!isRunOffer) {
            failedInternet();
        }

    }

    @Override
    public void validRunProfile(boolean isSuccessful) {
        if (!isSuccessful) {
            failedInternet();
        } else {
            CheckProfileExist checkProfileExist = new CheckProfileExist(getApplicationContext());
            CheckProfileHomeExist checkProfileHomeExist = new CheckProfileHomeExist(getApplicationContext());
            if (!checkProfileExist.existDailyGymData() && !checkProfileHomeExist.existDailyHomeData()) {
                // commitAllowingStateLoss keeps this transaction from throwing if it runs after
                // the activity state has been saved.
                getSupportFragmentManager().beginTransaction().
                        add(R.id.fragment_preloader_placeholder_vg,
                                StartLoginFragment.newInstance(true))
                        .addToBackStack("level_type").commitAllowingStateLoss();
            } else {
                ThreadFillDB threadFillDB = new ThreadFillDB(getApplicationContext(), this);
                threadFillDB.runFill();
            }
        }

        if (preloadingProgress != null) {
            preloadingProgress.setVisibility(View.GONE);
        }
    }

    @Override
    public void verified() {
        if (prefsUtilsWtContext.getBooleanPreferenceProfile("keyHome", false)) {
            FillDailyHomeWorkout fillDailyHome = new FillDailyHomeWorkout(getApplicationContext(), this);
            fillDailyHome.executeUpdate();
        } else {
            FillDailyWorkout fillDaily = new FillDailyWorkout(getApplicationContext(), this);
            fillDaily.executeUpdate();
        }
    }

}
