/*
 * Shows a week of gym workouts as a horizontal day strip and a vertical exercise list, with a
 * weather badge, a notification toggle and a premium overlay on top. onCreate builds the presenter
 * and asks it for the daily workout before any view exists. A result that arrives before the views
 * are bound only fills fields, which onViewCreated then hands to the adapters; later results are
 * swapped into the adapters directly. Weather goes from a location permission check to the last
 * known location to the presenter, which reports back through setTempWeather, setImageWeather,
 * startAnimRequest or setHideWeather. onResume and the EventBus events received between onStart
 * and onStop re-run the premium check, and onResume also reads the "updatedDaily" preference to
 * reload or rebuild the plan.
 */
package com.ralvodor.gofitness.fragments.dailyWorkout;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Vibrator;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.nabinbhandari.android.permissions.PermissionHandler;
import com.nabinbhandari.android.permissions.Permissions;
import com.ralvodor.gofitness.R;
import com.ralvodor.gofitness.advanced_class.CheckInternetConnection;
import com.ralvodor.gofitness.advanced_class.Constant;
import com.ralvodor.gofitness.advanced_class.ItemPlay;
import com.ralvodor.gofitness.api.FillDailyHomeWorkout;
import com.ralvodor.gofitness.api.FillDailyWorkout;
import com.ralvodor.gofitness.api.callback.WantRunAPP;
import com.ralvodor.gofitness.api.service.CheckProfileExist;
import com.ralvodor.gofitness.api.service.TranslatorService;
import com.ralvodor.gofitness.api.serviceWeather.GPSTracker;
import com.ralvodor.gofitness.api.update.modelUpdate.CleanDailyWorkout;
import com.ralvodor.gofitness.callbacks.RemoteConfigInited;
import com.ralvodor.gofitness.callbacks.ShowDialogTest;
import com.ralvodor.gofitness.callbacks.UserStatusWebInited;
import com.ralvodor.gofitness.fragments.dailyWorkout.adapter.WeekAdapter;
import com.ralvodor.gofitness.fragments.dailyWorkout.adapter.WeekExerciseAdapter;
import com.ralvodor.gofitness.fragments.dailyWorkout.callbacks.ItemExerciseAccess;
import com.ralvodor.gofitness.fragments.dailyWorkout.descriptionDaily.DescriptionDailyFragment;
import com.ralvodor.gofitness.fragments.dailyWorkout.model.DailyWorkoutData;
import com.ralvodor.gofitness.fragments.dailyWorkout.model.DailyWorkoutExerciseData;
import com.ralvodor.gofitness.fragments.dailyWorkout.model.OneDayData;
import com.ralvodor.gofitness.fragments.dailyWorkout.service.ServiceDWorkout;
import com.ralvodor.gofitness.fragments.dailyWorkout.structure.DailyWorkoutPresenter;
import com.ralvodor.gofitness.fragments.dailyWorkout.structure.DailyWorkoutView;
import com.ralvodor.gofitness.fragments.exercise.workingexercise.FragmentExerciseMakingDailyR;
import com.ralvodor.gofitness.fragments.more.profile.model.ProfileData;
import com.ralvodor.gofitness.fragments.upgrade.LockTimeApp;
import com.ralvodor.gofitness.notification.NotificationPermissionHelper;
import com.ralvodor.gofitness.util.PrefsUtilsWtContext;
import com.ralvodor.gofitness.util.RCUtils;
import com.ralvodor.gofitness.util.VibrateHepatic;

import java.util.ArrayList;

import me.relex.circleindicator.CircleIndicator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the presenter's view, as the item callback that both adapters receive, and as the
 * WantRunAPP callback passed to RCUtils and to the workout fill classes.
 */
public class DailyPlanGymMain extends Fragment implements DailyWorkoutView, ItemExerciseAccess, WantRunAPP {

    @BindView(R.id.imageViewWeather)
    ImageView imageViewWeather;
    @BindView(R.id.backgroundPremium)
    ImageView backgroundPremium;
    @BindView(R.id.tempWeatherLabel)
    TextView tempWeatherLabel;
    @BindView(R.id.currentDayLabel)
    TextView currentDayLabel;
    @BindView(R.id.labelGoPremium)
    TextView labelGoPremium;
    @BindView(R.id.labelPremium)
    TextView labelPremium;
    @BindView(R.id.recyclerDay)
    RecyclerView recyclerDay;
    @BindView(R.id.indicator)
    CircleIndicator indicator;
    @BindView(R.id.recyclerExercise)
    RecyclerView recyclerExercise;
    /**
     * Premium overlay; activePremium shows it only when the app run is not valid and the user is
     * not premium.
     */
    @BindView(R.id.bindRelative)
    RelativeLayout containerPremium;

    @BindView(R.id.unlockNow)
    Button unlockNow;
    @BindView(R.id.notificationActive)
    ImageView notificationActive;

    @BindView(R.id.today)
    TextView today;
    /**
     * Set by the presenter's currentDay callback and read only once, when onViewCreated fills
     * currentDayLabel.
     */
    private String currentDay;
    /**
     * External-storage folder built in onCreate; the presenter uses it to build the playlist.
     */
    private String path;
    /**
     * Reused for every exercise launch: it is cleared and refilled in openMakeExercise before
     * being passed on.
     */
    private ArrayList<ItemPlay> playlist;

    private Context context;
    private WeekAdapter weekAdapter;
    private WeekExerciseAdapter weekExerciseAdapter;
    /**
     * Both lists stay null until the presenter delivers them, so the week adapter may be created
     * with null data.
     */
    private ArrayList<OneDayData> listDayWeek;
    private ArrayList<DailyWorkoutData> listDailyWorkout;
    /**
     * Drawable id for the weather icon. It starts as ic_weather_off and is replaced by
     * setImageWeather, so an icon delivered before the view exists is applied in onViewCreated.
     */
    private int resWeather;
    /**
     * Last temperature text from the presenter; it starts at "-100" until setTempWeather runs.
     */
    private String tempWeather = "-100";
    /**
     * Preference key under which doWeather stores how many times location access was denied.
     */
    private String KEY_COUNT_DENIED_PERMISSION = "KEY_COUNT_DENIED_PERMISSION";
    private int countDeniedPermission = 0;
    /**
     * Set in onCreate from the coarse-location grant and set to true again when doWeather is
     * granted; it decides whether weather loads on view creation and whether a tap opens the
     * dialog.
     */
    private boolean isGrantedWeather;
    private PrefsUtilsWtContext prefsUtilsWtContext;

    /**
     * Lets animateScroll select and scroll only once; it is cleared after the first run.
     */
    private boolean isVisbileAnimate = true;
    /**
     * Index of the day the week adapter reports through daySelected; 0 until it calls back.
     */
    private int daySelected = 0;
    /**
     * Keeps the indicator loop in animateWeatherRequest running; startAnimRequest sets it, and any
     * weather result or hide clears it.
     */
    private boolean isAnimateRequest=false;

    private DailyWorkoutPresenter dailyWorkoutPresenter;
    private Vibrator vibe;

    /**
     * Workout of the selected day, given to the exercise adapter when it is created and on each
     * selection.
     */
    private DailyWorkoutData dailyWorkoutData;
    private boolean isEnabledNot;
    /**
     * Warm-up text from the presenter; openWarmDescription opens nothing while it is null or
     * empty.
     */
    private String warmUpDescription;
    private Typeface typeFaceMedium;
    private Typeface typeFaceBold;


    public DailyPlanGymMain() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.daily_plan_gym_main, container, false);
        return view;
    }

    /**
     * Created with no Looper argument, so it posts to the looper of the thread that creates the
     * fragment; both delayed animations use it.
     */
    private Handler handler = new Handler();

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        RecyclerView.LayoutManager layoutManager;
        RecyclerView.LayoutManager layoutManagerEx;
        layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        // Uses whatever listDailyWorkout and listDayWeek hold at this moment; later presenter
        // results go in through swapList and swapDay.
        weekAdapter = new WeekAdapter(context, listDailyWorkout, listDayWeek, this);
        recyclerDay.setLayoutManager(layoutManager);
        recyclerDay.setAdapter(weekAdapter);
        // Runs after the adapter is attached so that the delayed selectDay call has a target.
        animateScroll();
        layoutManagerEx = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        weekExerciseAdapter = new WeekExerciseAdapter(context, dailyWorkoutData, this);
        recyclerExercise.setLayoutManager(layoutManagerEx);
        recyclerExercise.setAdapter(weekExerciseAdapter);
        // Weather loads by itself only if coarse location was already granted in onCreate;
        // otherwise it waits for a tap on the weather icon.
        if (isGrantedWeather) {
            doWeather(true);
        }
        notificationActive.setOnClickListener(v -> {
                VibrateHepatic.setHaptic(v);
                isEnabledNot = NotificationPermissionHelper.areNotificationsEnabled(getContext());
                // A tap only asks for permission while notifications are off; when they are on,
                // the tap does nothing beyond the haptic.
                if (!isEnabledNot) {
                    pushNotification();
                }

        });
        today.setTypeface(typeFaceMedium);
        today.setText(TranslatorService.getValue("today"));
        currentDayLabel.setTypeface(typeFaceBold);
        currentDayLabel.setText(currentDay);
        imageViewWeather.setOnClickListener(v -> {
                VibrateHepatic.setHaptic(v);
                // Once permission is granted, tapping the icon does nothing.
                if (!isGrantedWeather) {
                    doWeatherDialog();
                }

        });
        imageViewWeather.setBackgroundResource(resWeather);
        activePremium();
        indicator.setVisibility(View.GONE);
        // Three dots starting at 0, kept hidden until startAnimRequest shows them.
        indicator.createIndicators(3, 0);
        // With isAnimateRequest still false, this posts a single frame and does not loop.
        animateWeatherRequest(0);
        defaultNotificationState();
    }

    /**
     * Both outcomes re-read the real system state, so the icon matches whatever the user chose.
     */
    private void pushNotification(){
        NotificationPermissionHelper.requestNotificationPermission(requireActivity(), new NotificationPermissionHelper.PermissionCallback() {
            @Override
            public void onGranted() {
                defaultNotificationState();
            }

            @Override
            public void onDenied() {
                defaultNotificationState();
            }
        });
    }
    /**
     * Public so the icon can be refreshed from the permission result; it reads the system setting
     * each time instead of trusting the cached flag.
     */
    public void defaultNotificationState(){
        isEnabledNot = NotificationPermissionHelper.areNotificationsEnabled(getContext());
        if(isEnabledNot){
            notificationActive.setImageResource(R.drawable.ic_notification_pink_active);
        }else{
            notificationActive.setImageResource(R.drawable.ic_notification_pink_not_active);
        }
    }

    /**
     * After 300 ms it selects daySelected in the adapter and scrolls the strip to it, once per
     * fragment instance; any exception from posting is swallowed.
     */
    private void animateScroll() {
        try {
            handler.postDelayed(() -> {
                if (isVisbileAnimate) {
                    weekAdapter.selectDay(daySelected);
                    recyclerDay.scrollToPosition(daySelected);
                    isVisbileAnimate = false;
                }
            }, 300);
        } catch (Exception e) {

        }
    }

    /**
     * Re-run on view creation, on resume and on the store and user-status events. The overlay
     * shows only when both checks fail; for example, an invalid run and no premium give VISIBLE,
     * and either one being true gives INVISIBLE, which keeps its layout space. The button reads
     * "premium" when a web login email is stored and "unlock_now" otherwise.
     */
    private void activePremium() {
        String currentLogin=prefsUtilsWtContext.getStringPreferenceProfile(Constant.EMAIL_LOGIN_WEB);
        boolean isLoginExist=(currentLogin!=null&&!currentLogin.isEmpty());
        LockTimeApp lockTimeApp = new LockTimeApp(getContext());
        containerPremium.setVisibility((lockTimeApp.isValidRunApp() || Constant.premium) ? View.INVISIBLE : View.VISIBLE);
        Log.e("activePremiumDaily", "lockTimeApp.isValidRunApp()==>" + lockTimeApp.isValidRunApp() + " Constant.premium==>" + Constant.premium);
        // The background asset is loaded in every case except an invalid run together with
        // premium.
        if (!lockTimeApp.isValidRunApp() && Constant.premium) {
        } else {
            Glide.with(context)
                    .load(Uri.parse("file:///android_asset/premiumcontent.jpg"))
                    .into(backgroundPremium);
        }
        // Setting the listener again on each call replaces the earlier one, so repeated calls
        // don't stack handlers.
        unlockNow.setOnClickListener(v -> {
            VibrateHepatic.setHaptic(v);
            openSubscribe();
        });
        labelPremium.setText(TranslatorService.getValue("premium_content"));
        labelGoPremium.setText(TranslatorService.getValue("go_premium_and_get_unlimited"));
        unlockNow.setText(TranslatorService.getValue(isLoginExist?"premium":"unlock_now"));
    }

    @Override
    public void onResume() {
        super.onResume();
        // The stored flag is checked before the premium state is refreshed, so a pending plan
        // reload starts first.
        checkUpdated();
        activePremium();
    }

    /**
     * Steps the dots 0, 1, 2, 0 and so on every 300 ms; for example, index 2 gives 3, which wraps
     * to 0. The flag is read after the frame is drawn, so one more frame runs after it is cleared.
     * Exceptions, such as from a detached view, are swallowed and end the loop.
     */
    private void animateWeatherRequest(int index) {
        handler.postDelayed(() -> {
            try {
                    indicator.animatePageSelected(index);
                    int currentIndex = index + 1;
                    if (currentIndex >= 3) currentIndex = 0;
                    if (isAnimateRequest) animateWeatherRequest(currentIndex);
            } catch (Exception e) {
            }
        }, 300);
    }


    /**
     * Reads the "updatedDaily" flag. A null value is set to "false". "true" reloads the plan only
     * when local daily gym data exists, and it stays "true" otherwise so the next resume tries
     * again. "failedNet" asks for the profile when online, which leads to setFullProfile
     * rebuilding the plan, and shows a toast when offline. Any other value does nothing.
     */
    private void checkUpdated() {
        String updated = prefsUtilsWtContext.getStringPreferenceProfile("updatedDaily");
        if (updated!=null) {
            if (updated.equals("true")) {
                boolean hasDailyData = new CheckProfileExist(context).existDailyGymData();
                if (hasDailyData) {
                    // The flag is reset before reloading so that a later resume does not reload
                    // the same data again.
                    prefsUtilsWtContext.setStringPreferenceProfile("updatedDaily", "false");
                    dailyWorkoutPresenter.getDailyWorkout();
                }
            } else {
                if (updated.equals("failedNet")) {
                    boolean isNetWork = new CheckInternetConnection(context).isConnectingToInternet();
                    if (isNetWork) {
                        dailyWorkoutPresenter.getProfileData();
                    } else {
                        Toast.makeText(context, getResources().getString(R.string.oops_error_try_again_later), Toast.LENGTH_LONG).show();
                    }
                }
            }
        }else{
            prefsUtilsWtContext.setStringPreferenceProfile("updatedDaily", "false");
        }
    }

    private void openSubscribe() {
        RCUtils rcUtils = new RCUtils(getContext());
        // Passes this fragment as the WantRunAPP callback, so validRun can reload the plan.
        rcUtils.getMainPaywallAndroidOffer(this);
    }

    /**
     * Nothing is shown if the dialog has no window. The dialog can be dismissed by tapping outside
     * or by pressing back.
     */
    public void doWeatherDialog() {
        Dialog dialog = new Dialog(context, R.style.BottomSlideDialogTheme);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            dialog.setContentView(R.layout.geolocation_tracking);
            dialog.setCanceledOnTouchOutside(true);
            dialog.setCancelable(true);
            TextView title = dialog.findViewById(R.id.title);
            title.setText(TranslatorService.getValue("weather_location"));
            TextView labelInfo = dialog.findViewById(R.id.labelInfo);
            labelInfo.setText(TranslatorService.getValue("allow_geolocation_access"));
            Button btnOkay = dialog.findViewById(R.id.btnOkay);
            btnOkay.setText(TranslatorService.getValue("allow"));
            btnOkay.setOnClickListener(v -> {
                VibrateHepatic.setHaptic(v);
                // Before the permission request starts, the badge is reset to the weather-off icon
                // and the temperature is hidden.
                int res = context.getResources().getIdentifier("ic_weather_off", "drawable", context.getPackageName());
                tempWeatherLabel.setVisibility(View.GONE);
                if (imageViewWeather != null)
                    imageViewWeather.setBackgroundResource(res);
                // Called with true, so a grant also checks that GPS is switched on.
                doWeather(true);
                dialog.dismiss();
            });
            dialog.show();
        }
    }

    private void locationInit() {
        createLocationRequest();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Gives up silently unless coarse or fine location is granted. A null last location leaves the
     * badge as it is.
     */
    private void createLocationRequest() {
        if (ContextCompat.checkSelfPermission(context, ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        FusedLocationProviderClient fusedLocationClient=  LocationServices.getFusedLocationProviderClient(context);
        fusedLocationClient.getLastLocation().addOnSuccessListener(location -> {
            // The last known location can be null.
            if (location != null) {
                Log.d("TestWeather", "Weather-- activate");
                double latitudeC = location.getLatitude();
                double longitudeC = location.getLongitude();
                if (dailyWorkoutPresenter != null && imageViewWeather != null) {
                    // A longitude of exactly 0 hides the badge, yet the weather request is still
                    // sent; any other value disables the icon so taps are ignored while the
                    // request runs.
                    if (longitudeC != 0) {
                        imageViewWeather.setEnabled(false);
                    } else {
                        setHideWeather();
                    }
                    dailyWorkoutPresenter.getWeather(latitudeC, longitudeC);
                }
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The context is captured once here and reused by every later call, including the
        // preference helper and the presenter.
        context = getContext();
        prefsUtilsWtContext = new PrefsUtilsWtContext(context);
        typeFaceBold = Typeface.createFromAsset(context.getAssets(), "fonts/Montserrat-Bold.ttf");
        typeFaceMedium = Typeface.createFromAsset(context.getAssets(), "fonts/Montserrat-Medium.ttf");
        resWeather = context.getResources().getIdentifier("ic_weather_off", "drawable", context.getPackageName());
        dailyWorkoutPresenter = new DailyWorkoutPresenter(this, new ServiceDWorkout(context), prefsUtilsWtContext);
        // The plan is requested before any view exists, which is why the callbacks check for null
        // adapters and views.
        dailyWorkoutPresenter.getDailyWorkout();
        path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/" + getActivity().getPackageName() + "/FemaleFastFitness/";
        playlist = new ArrayList<>();
        vibe = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
        // Only coarse location is checked, matching the single permission doWeather requests.
        isGrantedWeather = isGrantedGPS(context);
    }

    /**
     * The dialog can only be closed through its buttons. "Yes" opens the system location settings,
     * and neither button starts a location request.
     */
    private void buildAlertMessageNoGps() {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage("Your GPS seems to be disabled, do you want to enable it?")
                .setCancelable(false)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(@SuppressWarnings("unused") final DialogInterface dialog, @SuppressWarnings("unused") final int id) {
                        startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, @SuppressWarnings("unused") final int id) {
                        dialog.cancel();
                    }
                });
        final AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Returns true only for a coarse-location grant; fine location alone counts as not granted.
     */
    public boolean isGrantedGPS(Context context) {
        if (ContextCompat.checkSelfPermission(context, ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The subscriber methods below receive events only between onStart and onStop.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Shows the GPS settings alert with the event's title and message; any failure, such as a
     * missing activity, is swallowed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showStatusRequest(ShowDialogTest showDialogTest) {
        Log.e("EventLocation", "Success received location, and send request");
        if (showDialogTest != null) {
            try {
                GPSTracker.showSettingsAlert(getActivity(), showDialogTest.getTitle(), showDialogTest.getMessage());
            } catch (Exception e) {
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void remoteConfigInited(RemoteConfigInited remoteConfigInited) {
        Log.e("StoreInited", "Success Daily Workout store inited");
        try {
            if (remoteConfigInited != null) {
                // Refreshes the premium state only once the views are bound; before that the event
                // is only logged.
                if (containerPremium != null) {
                    activePremium();
                    Log.e("StoreInited", "Success Daily set visibility");
                } else {
                    Log.e("StoreInited", "Success Daily Workout error premiumContent=>" + containerPremium);
                }
            }
        } catch (Exception e) {

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void userStatus(UserStatusWebInited userStatus) {
        try {
            // Skips the refresh both for a null event and when the views are not yet bound.
            if (userStatus != null && containerPremium != null) {
                activePremium();
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void setTempWeather(String temp) {

        // Ignored until the views are bound. Otherwise it shows the temperature, stops the
        // indicator loop and hides the dots.
        if (tempWeatherLabel != null) {
            tempWeather = temp;
            tempWeatherLabel.setText(temp);
            isAnimateRequest = false;
            tempWeatherLabel.setVisibility(View.VISIBLE);
            indicator.setVisibility(View.GONE);
        }
    }

    @Override
    public void setImageWeather(String img) {
        // Looks up the drawable by its name; an unknown name gives id 0. The id is stored even
        // before the view exists, so onViewCreated applies it later.
        resWeather = context.getResources().getIdentifier(img, "drawable", context.getPackageName());
        if (imageViewWeather != null)
            imageViewWeather.setBackgroundResource(resWeather);
    }

    @Override
    public void currentDay(String day) {
        currentDay = day;
    }

    @Override
    public void allDayWeek(ArrayList<OneDayData> dayWeek) {
        listDayWeek = dayWeek;
        // The day list is stored either way, so a result that arrives before the view exists still
        // reaches the adapter when it is created.
        if (weekAdapter != null) {
            weekAdapter.swapDay(dayWeek);
        }
    }

    //Hide weather
    @Override
    public void setHideWeather() {
        if (imageViewWeather != null) {
            // Also called from createLocationRequest when the longitude is 0; INVISIBLE keeps the
            // icon's layout space.
            imageViewWeather.setVisibility(View.INVISIBLE);
            isAnimateRequest = false;
            indicator.setVisibility(View.GONE);
        }
    }

    /**
     * Starts the three-dot loop that runs until a temperature arrives or the weather is hidden.
     */
    @Override
    public void startAnimRequest() {
        isAnimateRequest = true;
        indicator.setVisibility(View.VISIBLE);
        animateWeatherRequest(0);
    }

    @Override
    public void textWarmDescription(String info) {
        warmUpDescription = info;
    }

    @Override
    public void openWarmDescription() {
        if (warmUpDescription != null && !warmUpDescription.isEmpty()) {
            DescriptionDailyFragment descriptionDailyFragment = DescriptionDailyFragment.newInstance(warmUpDescription);
            FragmentTransaction transition = this.getParentFragmentManager().beginTransaction();
            // Replaces the main activity container and adds the change to the back stack, so back
            // returns to the plan.
            transition.replace(R.id.fragment_container_main_activity, descriptionDailyFragment).addToBackStack("description_fragment").commit();
        }
    }

    @Override
    public void daySelected(int index) {
        daySelected = index;
    }

    @Override
    public void openMakeExercise(ArrayList<DailyWorkoutExerciseData> exercises, int position) {
        // position must be a valid index in exercises; the playlist is built by the presenter from
        // that index and path.
        playlist.clear();
        playlist.addAll(dailyWorkoutPresenter.getArrayToPlay(exercises, position, path));
        Bundle args = new Bundle();
        Fragment fragment = new FragmentExerciseMakingDailyR();
        FragmentTransaction transition = DailyPlanGymMain.this.getParentFragmentManager().beginTransaction();
        // The video path ends with the exercise id, so an exercise with id 42 maps to ".../42.mp4"
        // in the same folder as path.
        args.putString("path", Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/" + getActivity().getPackageName() + "/FemaleFastFitness/" + exercises.get(position).getExerciseData().getId() + ".mp4");
        args.putInt("id", exercises.get(position).getExerciseData().getId());
        args.putLong("restTime", exercises.get(position).getRestTime());
        args.putString("cat", exercises.get(position).getExerciseData().getName());
        // Request code 300 links the exercise screen back to this fragment as its target.
        fragment.setTargetFragment(DailyPlanGymMain.this, 300);
        args.putParcelableArrayList("playlist", playlist);
        args.putString("type_menu", "type_menu_guide");
        fragment.setArguments(args);
        transition.replace(R.id.fragment_container_main_activity, fragment).addToBackStack("frag_exer_make").commit();
    }

    @Override
    public void allWorkout(ArrayList<DailyWorkoutData> dailyWorkout) {
        Log.e("TestDailyResult", "Result size this==>" + dailyWorkout.size());
        listDailyWorkout = dailyWorkout;
        if (weekAdapter != null) {
            // An empty result is stored but not passed to the adapter, which keeps its earlier
            // list; dailyWorkout itself must not be null because size() is called first.
            if (dailyWorkout.size() > 0) {
                weekAdapter.swapList(dailyWorkout);
            }
        }
    }

    @Override
    public void setFullProfile(ProfileData profileData) {
        // A null profile does nothing. Otherwise the stored daily workout is cleared first, then
        // refilled as the home or the gym variant depending on the "keyHome" preference, with this
        // fragment passed as the callback.
        if (profileData != null) {
            CleanDailyWorkout clean = new CleanDailyWorkout(context);
            clean.startClean();
            if (context != null) {
                if (prefsUtilsWtContext.getBooleanPreferenceProfile("keyHome", false)) {
                    new FillDailyHomeWorkout(context, DailyPlanGymMain.this).executeUpdate();
                } else {
                    new FillDailyWorkout(context, DailyPlanGymMain.this).executeUpdate();
                }
            }
        }
    }

    /**
     * The active flag is ignored; every call resets "updatedDaily" and reloads the plan.
     */
    @Override
    public void validRun(boolean active) {
        Log.e("ValidRunTest", "validRun Ok");
        prefsUtilsWtContext.setStringPreferenceProfile("updatedDaily", "false");
        dailyWorkoutPresenter.getDailyWorkout();
    }

    @Override
    public void selectedDefaultWork(DailyWorkoutData dailyWorkoutData) {

        Log.e("TestDailyResult", "Result Selected Exercise this==>" + dailyWorkoutData.getListExercise().size());
        try {
            // A 10 ms haptic pulse; any failure, such as a missing vibrator, is swallowed.
            vibe.vibrate(10);
        } catch (Exception e) {
        }
        this.dailyWorkoutData = dailyWorkoutData;
        if (weekExerciseAdapter != null) {
            weekExerciseAdapter.swapList(dailyWorkoutData);
        }

    }

    /**
     * Only the GPS provider is checked. If it is off, the user is asked to turn it on; otherwise
     * the last known location is requested.
     */
    public void statusCheck() {
        final LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            buildAlertMessageNoGps();
        } else {
            locationInit();
        }
    }

    /**
     * Requests coarse location only. Each denial adds one to the stored count, for example 2
     * becomes 3, and a grant resets it to 0. When granted, isForeground true goes through
     * statusCheck and its GPS check, while false goes straight to the location request.
     */
    public void doWeather(boolean isForeground) {
        String[] PERMISSIONS = {ACCESS_COARSE_LOCATION};
        Permissions.check(getActivity(), PERMISSIONS, TranslatorService.getValue("allow_geolocation_access"), null, new PermissionHandler() {
            @Override
            public void onDenied(Context context, ArrayList<String> deniedPermissions) {
                super.onDenied(context, deniedPermissions);
                countDeniedPermission = prefsUtilsWtContext.getIntegerPreferenceProfile(KEY_COUNT_DENIED_PERMISSION, 0);
                countDeniedPermission += 1;
                Log.e("CountDeniedPermission", "countDeniedPermission==>" + countDeniedPermission);
                prefsUtilsWtContext.setIntegerPreferenceProfile(KEY_COUNT_DENIED_PERMISSION, countDeniedPermission);

            }

            @Override
            public void onGranted() {
                isGrantedWeather = true;
                prefsUtilsWtContext.setIntegerPreferenceProfile(KEY_COUNT_DENIED_PERMISSION, 0);
                if (isForeground) {
                    statusCheck();
                } else {
                    locationInit();
                }
            }
        });
    }
}
