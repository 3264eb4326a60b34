/*
 * Shows a week of home training built from presenter callbacks, plus weather, notification and
 * premium state. The presenter made in onCreate pushes the day strip, the week's plans, today's
 * label, the selected index and the current day's plan back through the DailyHomeWorkoutView
 * methods. Each callback stores its data in a field and refreshes an adapter or view only if it
 * already exists, and onViewCreated builds both adapters from whatever those fields hold. Weather
 * goes from a permission check to the last known location, then to presenter.getWeather, and the
 * result returns through setImageWeather, setTempWeather or setHideWeather. isAnimateRequest is
 * shared by the three-dot loop and those callbacks, and EventBus delivery is limited to the span
 * from onStart to onStop.
 */
package com.ralvodor.gofitness.fragments.trainingHome.dailyPlan;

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
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.dd.ShadowLayout;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.nabinbhandari.android.permissions.PermissionHandler;
import com.nabinbhandari.android.permissions.Permissions;
import com.ralvodor.gofitness.R;
import com.ralvodor.gofitness.advanced_class.Constant;
import com.ralvodor.gofitness.api.modelsHomeDay.DaysExerciseHome;
import com.ralvodor.gofitness.api.modelsHomeDay.ExerciseUnassignedHome;
import com.ralvodor.gofitness.api.moldelsHome.DayWeekPlanHome;
import com.ralvodor.gofitness.api.service.TranslatorService;
import com.ralvodor.gofitness.api.service.home.DaysExerciseHomeService;
import com.ralvodor.gofitness.api.service.home.ExerciseUnassignedHomeService;
import com.ralvodor.gofitness.api.service.home.WeekPlanHomeService;
import com.ralvodor.gofitness.api.serviceWeather.GPSTracker;
import com.ralvodor.gofitness.callbacks.RemoteConfigInited;
import com.ralvodor.gofitness.callbacks.ShowDialogTest;
import com.ralvodor.gofitness.callbacks.UserStatusWebInited;
import com.ralvodor.gofitness.database.DatabaseHelper;
import com.ralvodor.gofitness.database.model.Exercise;
import com.ralvodor.gofitness.fragments.dailyWorkout.callbacks.ItemExerciseAccess;
import com.ralvodor.gofitness.fragments.dailyWorkout.model.DailyWorkoutExerciseData;
import com.ralvodor.gofitness.fragments.dailyWorkout.model.OneDayData;
import com.ralvodor.gofitness.fragments.trainingHome.dailyPlan.adapter.WeekBageHomeAdapter;
import com.ralvodor.gofitness.fragments.trainingHome.dailyPlan.adapter.WeekExerciseHomeAdapter;
import com.ralvodor.gofitness.fragments.trainingHome.dailyPlan.structure.DailyHomeWorkoutPresenter;
import com.ralvodor.gofitness.fragments.trainingHome.dailyPlan.structure.DailyHomeWorkoutView;
import com.ralvodor.gofitness.fragments.trainingHome.workout.wallPlayer.PlayerExoplayerExercise;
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
 * Daily plan of the home mode (tab 1): the week strip with the day photos, the selected day's
 * exercises and its start button, or a rest-day recommendation, plus weather, notification bell
 * and the premium overlay. The home twin of DailyPlanGymMain.
 */
public class DailyPlanHome extends Fragment implements DailyHomeWorkoutView, ItemExerciseAccess {

    /**
     * Horizontal week strip; its adapter gets both the day list and the week's plans, and this
     * fragment receives its taps.
     */
    @BindView(R.id.recycler_day)
    RecyclerView recyclerDay;
    @BindView(R.id.notification_active)
    ImageView notificationActive;
    @BindView(R.id.today)
    TextView today;
    @BindView(R.id.current_day_label)
    TextView currentDayLabel;
    @BindView(R.id.container_premium)
    RelativeLayout containerPremium;
    @BindView(R.id.label_premium)
    TextView labelPremium;
    @BindView(R.id.label_go_premium)
    TextView labelGoPremium;
    @BindView(R.id.background_premium)
    ImageView backgroundPremium;
    @BindView(R.id.unlock_now)
    Button unlockNow;
    @BindView(R.id.imageView_weather)
    ImageView imageViewWeather;
    @BindView(R.id.temp_weather_label)
    TextView tempWeatherLabel;
    /**
     * This button and the startWorkout shadow layout below both call startWorkoutDay.
     */
    @BindView(R.id.start_workout_button_t)
    Button startWorkoutB;
    @BindView(R.id.recomendation_label)
    TextView recomandationLabel;
    @BindView(R.id.container_recomandation)
    LinearLayout containerRecomandation;
    @BindView(R.id.start_workout)
    ShadowLayout startWorkout;
    @BindView(R.id.recycler_exercise)
    RecyclerView recyclerExercise;
    /**
     * Three-dot indicator shown while a weather request runs.
     */
    @BindView(R.id.indicator)
    CircleIndicator indicator;

    /**
     * Captured once in onCreate and reused by listeners, dialogs and callbacks.
     */
    private Context context;
    private PrefsUtilsWtContext prefsUtilsWtContext;
    private DailyHomeWorkoutPresenter dailyHomeWorkoutPresenter;
    private WeekBageHomeAdapter weekBageHomeAdapter;
    private WeekExerciseHomeAdapter weekExerciseHomeAdapter;

    /**
     * These three fields are filled by presenter callbacks, possibly before any view exists, and
     * read again in onViewCreated.
     */
    private ArrayList<OneDayData> listDayWeek;
    private ArrayList<DayWeekPlanHome> listWeekExercise;
    private DayWeekPlanHome dayWeekPlanHome;
    private String currentDay;
    /**
     * Index reported by the presenter and used by animateScroll; stays 0 if none arrives.
     */
    private int daySelected = 0;

    /**
     * Drawable id for the weather icon; getIdentifier gives 0 when no drawable has the name.
     */
    private int resWeather;
    /**
     * Preference key counting location denials; onDenied adds 1 each time and onGranted stores 0.
     */
    private String KEY_COUNT_DENIED_PERMISSION = "KEY_COUNT_DENIED_PERMISSION";
    private int countDeniedPermission = 0;
    /**
     * Only assigned in onCreate from the coarse permission and set true in onGranted; nothing here
     * sets it back to false.
     */
    private boolean isGrantedWeather;
    private boolean isEnabledNot;

    /**
     * Lets the week strip auto-select the day at most once.
     */
    private boolean isVisbileAnimate = true;
    /**
     * True while the weather indicator should keep stepping; cleared by setTempWeather and
     * setHideWeather.
     */
    private boolean isAnimateRequest = false;

    private Typeface typeFaceMedium;
    private Typeface typeFaceBold;

    /**
     * The posted runnables touch views, so this handler must belong to the main thread.
     */
    private Handler handler = new Handler();

    public DailyPlanHome() {
        // Required empty public constructor
    }

    /**
     * Runs before the view exists. The presenter loads the week here, so its view callbacks may
     * arrive while bound views are still null; they check for that.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getContext();
        prefsUtilsWtContext = new PrefsUtilsWtContext(context);
        // Fonts are loaded once here and reused for the labels and start button in onViewCreated.
        typeFaceBold = Typeface.createFromAsset(context.getAssets(), "fonts/Montserrat-Bold.ttf");
        typeFaceMedium = Typeface.createFromAsset(context.getAssets(), "fonts/Montserrat-Medium.ttf");
        // Starts as the off icon until setImageWeather resolves another name.
        resWeather = context.getResources().getIdentifier("ic_weather_off", "drawable", context.getPackageName());
        DatabaseHelper databaseHelper = new DatabaseHelper(context);
        dailyHomeWorkoutPresenter = new DailyHomeWorkoutPresenter(this, new WeekPlanHomeService(databaseHelper),
                new ExerciseUnassignedHomeService(databaseHelper), new DaysExerciseHomeService(databaseHelper), prefsUtilsWtContext);
        dailyHomeWorkoutPresenter.getDailyHomeExercise();
        // Read once here; onViewCreated starts a weather fetch without the dialog only when this
        // is already true.
        isGrantedWeather = isGrantedGPS(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.daily_plan_home, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run before any @BindView field is used; until then those fields are null, which the
        // callbacks test for.
        ButterKnife.bind(this, view);
        // The lists may still be null here if the presenter hasn't delivered yet; whatever arrived
        // earlier is picked up from the fields.
        weekBageHomeAdapter = new WeekBageHomeAdapter(context, listWeekExercise, listDayWeek, this);
        recyclerDay.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        recyclerDay.setAdapter(weekBageHomeAdapter);
        // Runs one delayed check; if the strip has no more than daySelected items at that moment,
        // nothing selects the day later.
        animateScroll();
        weekExerciseHomeAdapter = new WeekExerciseHomeAdapter(context, dayWeekPlanHome, this);
        recyclerExercise.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        recyclerExercise.setAdapter(weekExerciseHomeAdapter);
        if (isGrantedWeather) {
            // The foreground path goes through statusCheck, so a disabled GPS provider leads to
            // the settings prompt.
            doWeather(true);
        }
        // A tap only asks for permission while notifications are off; when they are on it just
        // vibrates.
        notificationActive.setOnClickListener(v -> {
            VibrateHepatic.setHaptic(v);
            isEnabledNot = NotificationPermissionHelper.areNotificationsEnabled(getContext());
            if (!isEnabledNot) {
                pushNotification();
            }
        });
        today.setTypeface(typeFaceMedium);
        today.setText(TranslatorService.getValue("today"));
        currentDayLabel.setTypeface(typeFaceBold);
        // currentDay is null until the presenter reports it; currentDay() sets the label later.
        currentDayLabel.setText(currentDay);
        imageViewWeather.setOnClickListener(v -> {
            VibrateHepatic.setHaptic(v);
            if (!isGrantedWeather) {
                doWeatherDialog();
            }
        });
        // May already be a weather icon if setImageWeather ran before the view existed.
        imageViewWeather.setBackgroundResource(resWeather);
        startWorkoutB.setTypeface(typeFaceBold);
        startWorkoutB.setText(TranslatorService.getValue("start_workout"));
        startWorkoutB.setOnClickListener(v -> {
            VibrateHepatic.setHaptic(v);
            startWorkoutDay();
        });
        startWorkout.setOnClickListener(v -> {
            VibrateHepatic.setHaptic(v);
            startWorkoutDay();
        });
        recomandationLabel.setTypeface(typeFaceMedium);
        recomandationLabel.setText(TranslatorService.getValue("daily_rest_day"));
        // Applies a day plan delivered before the view was bound.
        showDayContent();
        activePremium();
        indicator.setVisibility(View.GONE);
        // Three dots with the first selected; the loop started next steps once and continues only
        // if isAnimateRequest is true by then.
        indicator.createIndicators(3, 0);
        animateWeatherRequest(0);
        defaultNotificationState();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-evaluated on each resume, so a change to LockTimeApp's state or Constant.premium made
        // while paused is applied on return.
        activePremium();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Subscribers below receive events only between onStart and onStop; register and
        // unregister must stay paired, since EventBus rejects registering the same subscriber
        // twice.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * A day with exercises shows its list and the start button; a rest day shows the
     * recommendation instead.
     */
    private void showDayContent() {
        if (containerRecomandation == null) return;
        // A null plan, a null list or an empty list all count as a rest day.
        boolean existWorkout = dayWeekPlanHome != null && dayWeekPlanHome.getListExerciseDays() != null
                && dayWeekPlanHome.getListExerciseDays().size() > 0;
        containerRecomandation.setVisibility(existWorkout ? View.GONE : View.VISIBLE);
        recyclerExercise.setVisibility(existWorkout ? View.VISIBLE : View.GONE);
        startWorkout.setVisibility(existWorkout ? View.VISIBLE : View.GONE);
    }

    /**
     * Plays the selected day in the exercise player. Exercises of one round group follow each
     * other and the group is repeated for its rounds: exercises A, B of a group with 3 rounds give
     * A B A B A B.
     */
    private void startWorkoutDay() {
        // Without a plan or exercises the buttons do nothing.
        if (dayWeekPlanHome == null || dayWeekPlanHome.getListExerciseDays() == null
                || dayWeekPlanHome.getListExerciseDays().isEmpty()) return;

        ArrayList<Exercise> sendToPlayer = new ArrayList<>();
        ArrayList<Exercise> group = new ArrayList<>();
        ArrayList<DaysExerciseHome> listExercise = dayWeekPlanHome.getListExerciseDays();
        for (int i = 0; i < listExercise.size(); i++) {
            DaysExerciseHome item = listExercise.get(i);
            ExerciseUnassignedHome exerciseModel = item.getExerciseUnassignedHome();
            // The stored name is a translation key resolved here; exerciseModel is dereferenced
            // without a check, so each item needs its ExerciseUnassignedHome.
            Exercise exercise = new Exercise();
            exercise.setExerciseId(item.getIdExercise());
            exercise.setExerciseName(TranslatorService.getValue(exerciseModel.getName()));
            exercise.setVideoName(exerciseModel.getVideo());
            exercise.setCellImage(exerciseModel.getCellImage());
            exercise.setWorkTimeExercise(item.getWorkTime());
            exercise.setRestTimeExercise(item.getRestTime());
            group.add(exercise);
            // The group ends at the last exercise or where the next one starts another group.
            if (i == listExercise.size() - 1 || listExercise.get(i + 1).getRoundGroup() != item.getRoundGroup()) {
                // Only consecutive items with the same roundGroup form a group, and the rounds
                // come from its last item; groups 1, 1, 2 with rounds 3 and 2 give A B A B A B C
                // C, and rounds of 0 or less still play the group once.
                for (int round = 0; round < Math.max(1, item.getRounds()); round++) {
                    sendToPlayer.addAll(group);
                }
                // addAll copied the elements into sendToPlayer, so clearing group here leaves them
                // there and starts the next group empty.
                group.clear();
            }
        }

        Intent intent = new Intent(getActivity(), PlayerExoplayerExercise.class);
        // The player reads the expanded list under this key.
        intent.putParcelableArrayListExtra("LIST_EXERCISES_SUPERSET", sendToPlayer);
        // 0 lets the player use each exercise's own work and rest time (its default is 10 s)
        intent.putExtra("TIME_DEFAULT_TIME_SUPERSET", 0);
        intent.putExtra("TIME_REST_TIME_SUPERSET", 0);
        startActivity(intent);
    }

    private void pushNotification() {
        // Both outcomes refresh the bell from the system setting, not from the callback's result.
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

    public void defaultNotificationState() {
        // Queries the system each time, so the icon follows changes made in settings.
        isEnabledNot = NotificationPermissionHelper.areNotificationsEnabled(getContext());
        if (isEnabledNot) {
            notificationActive.setImageResource(R.drawable.ic_notification_pink_active);
        } else {
            notificationActive.setImageResource(R.drawable.ic_notification_pink_not_active);
        }
    }

    private void animateScroll() {
        // Posted on the main-thread handler 300 ms after view setup; daySelected 6, for example,
        // needs at least 7 items in the adapter.
        handler.postDelayed(() -> {
            if (isVisbileAnimate && weekBageHomeAdapter.getItemCount() > daySelected) {
                weekBageHomeAdapter.selectDay(daySelected);
                recyclerDay.scrollToPosition(daySelected);
                isVisbileAnimate = false;
            }
        }, 300);
    }

    /**
     * The overlay is hidden when the app run is valid or premium is set. The button reads
     * "premium" when a web login email is stored and "unlock_now" otherwise.
     */
    private void activePremium() {
        // A non-empty stored web login email changes only the button text.
        String currentLogin = prefsUtilsWtContext.getStringPreferenceProfile(Constant.EMAIL_LOGIN_WEB);
        boolean isLoginExist = (currentLogin != null && !currentLogin.isEmpty());
        LockTimeApp lockTimeApp = new LockTimeApp(getContext());
        // INVISIBLE keeps the overlay's layout space while hiding it.
        containerPremium.setVisibility((lockTimeApp.isValidRunApp() || Constant.premium) ? View.INVISIBLE : View.VISIBLE);
        // Runs on every call, which includes view creation, each resume and both events below.
        Glide.with(context)
                .load(Uri.parse("file:///android_asset/premiumcontent.jpg"))
                .into(backgroundPremium);
        unlockNow.setOnClickListener(v -> {
            VibrateHepatic.setHaptic(v);
            openSubscribe();
        });
        labelPremium.setText(TranslatorService.getValue("premium_content"));
        labelGoPremium.setText(TranslatorService.getValue("go_premium_and_get_unlimited"));
        unlockNow.setText(TranslatorService.getValue(isLoginExist ? "premium" : "unlock_now"));
    }

    private void openSubscribe() {
        RCUtils rcUtils = new RCUtils(getContext());
        // The paywall offer is requested with this fragment as its host.
        rcUtils.getMainPaywallAndroidOffer(this);
    }

    /**
     * Steps the three-dot indicator every 300 ms while isAnimateRequest is true.
     */
    private void animateWeatherRequest(int index) {
        handler.postDelayed(() -> {
            try {
                indicator.animatePageSelected(index);
                int currentIndex = index + 1;
                // Index cycles 0, 1, 2, 0; a step already posted still runs once after the flag is
                // cleared.
                if (currentIndex >= 3) currentIndex = 0;
                if (isAnimateRequest) animateWeatherRequest(currentIndex);
            } catch (Exception e) {
            }
        }, 300);
    }

    /**
     * "Allow" first resets the icon to the off state and hides the temperature, so no stale
     * reading shows while the new request runs.
     */
    public void doWeatherDialog() {
        Dialog dialog = new Dialog(context, R.style.BottomSlideDialogTheme);
        // Without a window the dialog is neither filled nor shown.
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
                int res = context.getResources().getIdentifier("ic_weather_off", "drawable", context.getPackageName());
                tempWeatherLabel.setVisibility(View.GONE);
                imageViewWeather.setBackgroundResource(res);
                // Requests again through the permission check, which shows the library's rationale
                // text if needed.
                doWeather(true);
                dialog.dismiss();
            });
            dialog.show();
        }
    }

    public boolean isGrantedGPS(Context context) {
        // Only the coarse permission counts here, while createLocationRequest accepts coarse or
        // fine.
        return ContextCompat.checkSelfPermission(context, ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    public void doWeather(boolean isForeground) {
        String[] PERMISSIONS = {ACCESS_COARSE_LOCATION};
        Permissions.check(getActivity(), PERMISSIONS, TranslatorService.getValue("allow_geolocation_access"), null, new PermissionHandler() {
            @Override
            public void onDenied(Context context, ArrayList<String> deniedPermissions) {
                super.onDenied(context, deniedPermissions);
                // Example: a stored count of 2 becomes 3.
                countDeniedPermission = prefsUtilsWtContext.getIntegerPreferenceProfile(KEY_COUNT_DENIED_PERMISSION, 0);
                countDeniedPermission += 1;
                prefsUtilsWtContext.setIntegerPreferenceProfile(KEY_COUNT_DENIED_PERMISSION, countDeniedPermission);
            }

            @Override
            public void onGranted() {
                isGrantedWeather = true;
                prefsUtilsWtContext.setIntegerPreferenceProfile(KEY_COUNT_DENIED_PERMISSION, 0);
                // Foreground requests check the GPS provider first; others go straight to the
                // location lookup.
                if (isForeground) {
                    statusCheck();
                } else {
                    createLocationRequest();
                }
            }
        });
    }

    public void statusCheck() {
        final LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Only the GPS provider is checked; after returning from settings nothing here repeats the
        // request.
        if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            buildAlertMessageNoGps();
        } else {
            createLocationRequest();
        }
    }

    private void buildAlertMessageNoGps() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // These texts are literal English and do not go through TranslatorService.
        builder.setMessage("Your GPS seems to be disabled, do you want to enable it?")
                .setCancelable(false)
                .setPositiveButton("Yes", (DialogInterface dialog, int id) -> startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)))
                .setNegativeButton("No", (DialogInterface dialog, int id) -> dialog.cancel());
        builder.create().show();
    }

    private void createLocationRequest() {
        // Returns silently when neither permission is granted.
        if (ContextCompat.checkSelfPermission(context, ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        FusedLocationProviderClient fusedLocationClient = LocationServices.getFusedLocationProviderClient(context);
        // getLastLocation may deliver null, for example with no cached fix; then nothing here
        // changes and the indicator keeps its state.
        fusedLocationClient.getLastLocation().addOnSuccessListener(location -> {
            if (location != null && dailyHomeWorkoutPresenter != null && imageViewWeather != null) {
                // A longitude of exactly 0 hides the weather, yet the presenter is still asked for
                // it; a nonzero one disables the icon so it ignores further taps.
                if (location.getLongitude() != 0) {
                    imageViewWeather.setEnabled(false);
                } else {
                    setHideWeather();
                }
                dailyHomeWorkoutPresenter.getWeather(location.getLatitude(), location.getLongitude());
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showStatusRequest(ShowDialogTest showDialogTest) {
        // ThreadMode.MAIN delivers on the main thread, so the dialog can be shown directly.
        if (showDialogTest != null) {
            try {
                GPSTracker.showSettingsAlert(getActivity(), showDialogTest.getTitle(), showDialogTest.getMessage());
            } catch (Exception e) {
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void remoteConfigInited(RemoteConfigInited remoteConfigInited) {
        // The null check skips events that arrive before the views are bound.
        if (remoteConfigInited != null && containerPremium != null) {
            activePremium();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void userStatus(UserStatusWebInited userStatus) {
        if (userStatus != null && containerPremium != null) {
            activePremium();
        }
    }

    @Override
    public void currentDay(String currentDay) {
        // Stored so onViewCreated can show it if the label doesn't exist yet.
        this.currentDay = currentDay;
        if (currentDayLabel != null) {
            currentDayLabel.setText(currentDay);
        }
    }

    @Override
    public void setImageWeather(String image) {
        // An unknown name gives 0, and setBackgroundResource(0) removes the background.
        resWeather = context.getResources().getIdentifier(image, "drawable", context.getPackageName());
        if (imageViewWeather != null)
            imageViewWeather.setBackgroundResource(resWeather);
    }

    @Override
    public void setTempWeather(String temp) {
        // If this label is bound, so is the indicator used below.
        if (tempWeatherLabel != null) {
            tempWeatherLabel.setText(temp);
            isAnimateRequest = false;
            tempWeatherLabel.setVisibility(View.VISIBLE);
            indicator.setVisibility(View.GONE);
        }
    }

    @Override
    public void daySelected(int numberDay) {
        // Only stored; it matters only if it arrives before the delayed check in animateScroll
        // runs.
        daySelected = numberDay;
    }

    @Override
    public void allDayWeek(ArrayList<OneDayData> dayList) {
        // Kept for onViewCreated and pushed into the adapter when it already exists.
        listDayWeek = dayList;
        if (weekBageHomeAdapter != null) {
            weekBageHomeAdapter.swapDay(dayList);
        }
    }

    @Override
    public void weekAllExercise(ArrayList<DayWeekPlanHome> list) {
        // Same pattern as allDayWeek, for the week's plans.
        listWeekExercise = list;
        if (weekBageHomeAdapter != null) {
            weekBageHomeAdapter.swapList(list);
        }
    }

    /**
     * Called for today's plan at load and for each day tapped in the week strip.
     */
    @Override
    public void selectedDefaultWork(DayWeekPlanHome dayWeekPlan) {
        // Logged at error level on each selection.
        Log.e("TestDailyHome", "Selected day==>" + dayWeekPlan.getDayId());
        // dayWeekPlan is dereferenced above, so a null plan fails there.
        this.dayWeekPlanHome = dayWeekPlan;
        if (weekExerciseHomeAdapter != null) {
            weekExerciseHomeAdapter.swapList(dayWeekPlan);
        }
        showDayContent();
    }

    @Override
    public void setHideWeather() {
        // Hides the icon and stops the dot loop; both only when the view is bound.
        if (imageViewWeather != null) {
            imageViewWeather.setVisibility(View.INVISIBLE);
            isAnimateRequest = false;
            indicator.setVisibility(View.GONE);
        }
    }

    @Override
    public void startAnimRequest() {
        // Uses the indicator without a null check, so this must come after ButterKnife.bind.
        isAnimateRequest = true;
        indicator.setVisibility(View.VISIBLE);
        animateWeatherRequest(0);
    }

    /**
     * The home exercise rows open nothing; the day is played with the start button.
     */
    @Override
    public void openMakeExercise(ArrayList<DailyWorkoutExerciseData> dailyWorkoutExerciseDataList, int position) {
    }

    /**
     * The home plan has no warm-up row.
     */
    @Override
    public void openWarmDescription() {
    }
}
