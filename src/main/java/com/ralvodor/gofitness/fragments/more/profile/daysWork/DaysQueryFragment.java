/*
 * Shows a screen where the user picks how many days per week to work out, checks that 2 to 6 days
 * are chosen, saves the choice and then rebuilds the daily workout plan. The presenter delivers
 * the day list through getDaysQueryProfile, and the adapter reports the selection back through
 * allDay and button state through isEnabled. A valid selection is saved to the server, either the
 * days alone (save button) or the full profile (next button). The save callback runs reloadData,
 * and validRun then either restarts the app or moves to a notification or loading screen,
 * depending on lunchFirstTime. isValidPush is cleared before the back and next taps, so onPause
 * skips the return reminder after those taps.
 */
package com.ralvodor.gofitness.fragments.more.profile.daysWork;

import android.app.Dialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationManagerCompat;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.androidbolts.topsheet.TopSheetBehavior;
import com.ralvodor.gofitness.R;
import com.ralvodor.gofitness.advanced_class.CheckInternetConnection;
import com.ralvodor.gofitness.api.FillDailyHomeWorkout;
import com.ralvodor.gofitness.api.FillDailyWorkout;
import com.ralvodor.gofitness.api.callback.WantRunAPP;
import com.ralvodor.gofitness.api.service.TranslatorService;
import com.ralvodor.gofitness.api.update.modelUpdate.CleanDailyWorkout;
import com.ralvodor.gofitness.api.update.modelUpdate.TranslatorDataUpdate;
import com.ralvodor.gofitness.fragments.more.profile.daysWork.adapter.DaysQueryAdapter;
import com.ralvodor.gofitness.fragments.more.profile.daysWork.callbacks.DaySelected;
import com.ralvodor.gofitness.fragments.more.profile.daysWork.callbacks.EnableNext;
import com.ralvodor.gofitness.fragments.more.profile.daysWork.model.DayQueryProfile;
import com.ralvodor.gofitness.fragments.more.profile.daysWork.structure.DaysQueryPresenter;
import com.ralvodor.gofitness.fragments.more.profile.daysWork.structure.DaysQueryView;
import com.ralvodor.gofitness.fragments.more.profile.loadingProfile.LoadingWorkout;
import com.ralvodor.gofitness.fragments.more.profile.notification.NotificationAllowFragment;
import com.ralvodor.gofitness.fragments.more.profile.service.UpdateProfile;
import com.ralvodor.gofitness.util.AmplitudeEvent;
import com.ralvodor.gofitness.util.BackgroundColorSpan;
import com.ralvodor.gofitness.util.CustomAnimTrans;
import com.ralvodor.gofitness.util.PrefsUtilsWtContext;
import com.ralvodor.gofitness.util.PushNotificationService;
import com.ralvodor.gofitness.util.RestartApp;
import com.ralvodor.gofitness.util.screen.PresentBottomBar;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the presenter's view, the adapter's selection and enable callbacks, and the completion
 * callback handed to the workout fill classes, so all of this screen's flow meets here.
 */
public class DaysQueryFragment extends Fragment implements DaysQueryView, DaySelected, WantRunAPP, EnableNext {

    private Typeface typeMontserratBold;
    /**
     * Read from the arguments in onCreate and false when there are none; it decides save-button
     * visibility, which step view is selected, the reminder in onPause and where validRun
     * navigates.
     */
    private boolean lunchFirstTime = false;
    /**
     * Holds whatever the presenter has delivered by the time onViewCreated builds the adapter;
     * later deliveries go to the adapter through swapList.
     */
    private ArrayList<DayQueryProfile> listDayProfile;

    /**
     * Bound fields are null until ButterKnife.bind runs in onViewCreated, so no method that
     * touches them may run earlier.
     */
    @BindView(R.id.daysTypeRecycler)
    RecyclerView recyclerDay;
    @BindView(R.id.daysTypeTitle)
    TextView daysTypeTitle;
    @BindView(R.id.daysTypeBack)
    ImageButton back;
    @BindView(R.id.daysTypeNext)
    Button next;
    @BindView(R.id.daysTypeSave)
    ImageButton saveDaysType;
    /**
     * One of these four views is marked selected by setupFirstLunch.
     */
    @BindView(R.id.daysTypeFirstPr)
    View firstPr;
    @BindView(R.id.daysTypeSecondPr)
    View secondPr;
    @BindView(R.id.daysTypeThirdPr)
    View thirdPr;
    @BindView(R.id.daysTypeFourthPr)
    View fourthPr;
    /**
     * These two belong to the top sheet; dialogCountDay looks up the same ids inside its own
     * dialog layout instead.
     */
    @BindView(R.id.alertDialogMessage)
    TextView messageAlert;
    @BindView(R.id.topSheetMain)
    View sheet;
    @BindView(R.id.alertDialogTitle)
    TextView titleAlert;
    @BindView(R.id.topRZGender)
    RelativeLayout top;

    private UpdateProfile updateProfile;
    private DaysQueryPresenter daysQueryPresenter;
    private PrefsUtilsWtContext prefsUtilsWtContext;
    private TranslatorDataUpdate translator;
    private PushNotificationService pushNotificationService;

    private DaysQueryAdapter daysQueryAdapter;
    private Context context;
    private Vibrator vibe;
    private View view;
    /**
     * Cleared by the back and next taps and reset in onResume; onPause sends the reminder only
     * while it is true.
     */
    private boolean isValidPush = true;

    public DaysQueryFragment() {
        // Required empty public constructor
    }

    /**
     * The flag is stored under the key "lunchFirstTime", the same key onCreate reads back.
     */
    public static DaysQueryFragment newInstance(boolean isProfileFirstTime) {
        Bundle args = new Bundle();
        DaysQueryFragment fragment = new DaysQueryFragment();
        args.putBoolean("lunchFirstTime", isProfileFirstTime);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * When offline it records "failedNet" under updatedDaily and shows a toast, but it still goes
     * on. It cleans the daily workouts, then fills them with the home or the regular variant,
     * chosen by the "keyHome" preference. This fragment is passed along as the callback. Any
     * exception is swallowed.
     */
    private void reloadData() {
        try {
            CheckInternetConnection checkInternetConnection = new CheckInternetConnection(context);
            if (!checkInternetConnection.isConnectingToInternet()) {
                prefsUtilsWtContext.setStringPreferenceProfile("updatedDaily", "failedNet");
                Toast.makeText(context, getResources().getString(R.string.failed_check_network_try_again_later), Toast.LENGTH_LONG).show();
            }
            CleanDailyWorkout cleanDailyWorkout = new CleanDailyWorkout(context);
            cleanDailyWorkout.startClean();
            if (context != null) {
                boolean isUpdRecourse = prefsUtilsWtContext.getBooleanPreferenceProfile("keyHome", false);
                if (isUpdRecourse) {
                    FillDailyHomeWorkout trainerPlanWorkout = new FillDailyHomeWorkout(context, this);
                    trainerPlanWorkout.executeUpdate();
                } else {
                    FillDailyWorkout trainerPlanWorkout = new FillDailyWorkout(context, this);
                    trainerPlanWorkout.executeUpdate();
                }
            }
        } catch (Exception e) {
            //ignore
        }
    }

    /**
     * When the question text is not cached (empty string), it fetches the question and then,
     * inside that callback, the highlighted word. The nested callback checks context and
     * daysTypeTitle again because the view may be gone when the result arrives. Otherwise the
     * cached texts are applied at once, with the word shown in red.
     */
    private void setTexBeauty() {
        if (TranslatorService.getValue("how_often_per_week_do_you_want_to_workout").length() == 0) {
            translator.getTranslateForOne("how_often_per_week_do_you_want_to_workout", question -> {
                translator.getTranslateForOne("poll_often_selected_word", res -> {
                    Context mContext = getContext();
                    if (mContext != null && daysTypeTitle != null) {
                        try {
                            BackgroundColorSpan.setTextBeautyOnlyWordR(mContext, daysTypeTitle, question, res, mContext.getResources().getColor(R.color.red), false);
                        } catch (Exception ignore) {
                        }
                    }
                });
            });
        } else {
            String question = TranslatorService.getValue("how_often_per_week_do_you_want_to_workout");
            Context mContext = getContext();
            if (mContext != null)
                BackgroundColorSpan.setTextBeautyOnlyWordR(mContext, daysTypeTitle, question, TranslatorService.getValue("poll_often_selected_word"), mContext.getResources().getColor(R.color.red), false);
        }
    }

    /**
     * Uses the same cache-or-fetch rule as setTexBeauty for the button label.
     */
    private void setTranslate(TextView textView) {
        if (TranslatorService.getValue("next").length() == 0) {
            translator.getTranslateForOne("next", textView::setText);
        } else {
            textView.setText(TranslatorService.getValue("next"));
        }
    }

    /**
     * Gives a 10 ms vibration; vibe stays null if there was no activity in onCreate, and any
     * exception from that or from vibrate is swallowed.
     */
    private void setVibre() {
        try {
            if (getActivity() != null) {
                vibe.vibrate(10);
            }
        } catch (Exception ignore) {

        }
    }

    /**
     * In the first-time flow the save button is made INVISIBLE, which keeps its layout space, and
     * thirdPr is selected; otherwise the button is shown and fourthPr is selected.
     */
    private void setupFirstLunch() {
        saveDaysType.setVisibility(lunchFirstTime ? View.INVISIBLE : View.VISIBLE);
        if (lunchFirstTime) {
            thirdPr.setSelected(true);
        } else {
            fourthPr.setSelected(true);
        }
    }

    /**
     * Expands the warning sheet and collapses it on a tap or after 3000 ms. Each call posts its
     * own delayed collapse, and earlier timers still fire.
     */
    private void topSheet(String message) {
        titleAlert.setText(TranslatorService.getValue("warning"));
        messageAlert.setText(message);
        Handler handler = new Handler();
        TopSheetBehavior.from(sheet).setState(TopSheetBehavior.STATE_EXPANDED); // Show view
        sheet.setOnClickListener(e -> {
            TopSheetBehavior.from(sheet).setState(TopSheetBehavior.STATE_COLLAPSED); // Hide view
        });
        handler.postDelayed(() -> {
            TopSheetBehavior.from(sheet).setState(TopSheetBehavior.STATE_COLLAPSED); // Hide view
        }, 3000);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            lunchFirstTime = args.getBoolean("lunchFirstTime");
        }
        // getContext may return null here. The font is only loaded when it is not null, but the
        // helpers below receive it either way.
        context = getContext();
        prefsUtilsWtContext = new PrefsUtilsWtContext(context);
        updateProfile = new UpdateProfile(prefsUtilsWtContext, context);
        if (context != null) {
            typeMontserratBold = Typeface.createFromAsset(context.getAssets(), "fonts/Montserrat-Bold.ttf");
        }
        // The preferences helper is created before this line because UpdateProfile and the
        // presenter both take it; getDaysTypeProfile answers through getDaysQueryProfile.
        daysQueryPresenter = new DaysQueryPresenter(DaysQueryFragment.this, prefsUtilsWtContext);
        daysQueryPresenter.getDaysTypeProfile();
        if (getActivity() != null) {
            vibe = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
        }
        AmplitudeEvent.sendAmplitude("[View] Days of Week view appeared");
        pushNotificationService = new PushNotificationService(context);
        translator = new TranslatorDataUpdate(context);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_day_query, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only in the first-time flow, and only when the user leaves without tapping back or next,
        // a reminder notification is sent once its title text has been fetched.
        if (lunchFirstTime && isValidPush) {
            translator.getTranslateForOne("return_to_app_notification_title", textReturn -> {
                pushNotificationService.sendPushNotification(textReturn);
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Coming back to the screen re-arms the reminder for the next pause.
        isValidPush = true;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        this.view = view;
        // Taking focus in touch mode lets this root view receive focus and key events.
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        // lunchFirstTime is passed so the top area can be set up for the first-time profile flow.
        PresentBottomBar.isProfileFirstTime(context, top, lunchFirstTime);
        back.setOnClickListener(e -> back_pressed());
        setTranslate(next);
        if (typeMontserratBold != null) next.setTypeface(typeMontserratBold);
        // The adapter gets the current list, the vibrator and this fragment as its callback
        // target.
        daysQueryAdapter = new DaysQueryAdapter(context, listDayProfile, vibe, lunchFirstTime, this);
        recyclerDay.setAdapter(daysQueryAdapter);
        // The save button asks for the selection with isOnlySaved true, so allDay saves only the
        // days.
        saveDaysType.setOnClickListener(e -> daysQueryAdapter.getDaySelected(DaysQueryFragment.this, true));
        next.setOnClickListener(e -> {
            // Disabling next blocks repeat taps. It is enabled again in allDay when the count is
            // invalid, or in validRun's catch.
            next.setEnabled(false);
            isValidPush = false;
            setVibre();
            daysQueryAdapter.getDaySelected(DaysQueryFragment.this, false);
        });
        setupFirstLunch();
        setTexBeauty();
    }

    /**
     * The valid range is 2 to 6 inclusive. For example, count 1 or 7 shows the warning dialog and
     * enables next again. Count 3 stores days under "workout_days" and then saves. reloadData runs
     * in the save callback whatever success holds.
     */
    @Override
    public void allDay(String days, int count, boolean isOnlySaved) {
        if (count < 2) {
            dialogCountDay(TranslatorService.getValue("warning"), TranslatorService.getValue("you_must_select_minimum_2_and_maximum_6_days"));
            next.setEnabled(true);
        } else if (count > 6) {
            dialogCountDay(TranslatorService.getValue("warning"), TranslatorService.getValue("you_must_select_minimum_2_and_maximum_6_days"));
            next.setEnabled(true);
        } else {
            prefsUtilsWtContext.setStringPreferenceProfile("workout_days", days);
            if (isOnlySaved) {
                updateProfile.saveDayWorkoutServer(days, success -> reloadData());
            } else {
                // The full save needs the profile data, which the presenter gathers and returns
                // through this callback.
                daysQueryPresenter.getProfileData(dataProfile -> {
                    updateProfile.saveFullProfileToServer(dataProfile, success -> reloadData());
                });
            }
        }
    }

    /**
     * On API 26 and above it returns false if notifications are off app-wide or any channel has
     * IMPORTANCE_NONE, and true when there are no channels. Older versions use the compat check.
     */
    public boolean areNotificationsEnabled() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager mNotificationManager =
                    (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (!mNotificationManager.areNotificationsEnabled()) {
                return false;
            }
            List<NotificationChannel> channels = mNotificationManager.getNotificationChannels();
            for (NotificationChannel channel : channels) {
                if (channel.getImportance() == NotificationManager.IMPORTANCE_NONE) {
                    return false;
                }
            }
            return true;
        } else {
            return NotificationManagerCompat.from(context).areNotificationsEnabled();
        }
    }

    /**
     * Pops the back stack down to and including the entry named "days_query", removing this screen
     * along with it.
     */
    public void back_pressed() {
        isValidPush = false;
        getParentFragmentManager().popBackStack("days_query", FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    /**
     * Builds a dialog that cannot be cancelled by a tap outside or the back key, so only the OK
     * button dismisses it; nothing is shown when there is no context or window.
     */
    public void dialogCountDay(String title, String text) {
        if (getContext() != null) {
            final Dialog dialog = new Dialog(getContext(), R.style.Dialog);
            if (dialog.getWindow() != null) {
                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                dialog.setContentView(R.layout.alert_dialog_recall);
                dialog.setCanceledOnTouchOutside(false);
                dialog.setCancelable(false);
                TextView message = dialog.findViewById(R.id.alertDialogMessage);
                message.setText(text);
                TextView titleAlert = dialog.findViewById(R.id.alertDialogTitle);
                titleAlert.setText(title);
                Button okButton = dialog.findViewById(R.id.buttonAlertDialogMessage);
                okButton.setOnClickListener(view1 -> dialog.dismiss());
                dialog.show();
            }
        }
    }

    @Override
    public void getDaysQueryProfile(ArrayList<DayQueryProfile> list) {
        // Before onViewCreated the adapter is null, so the list is only stored and handed over
        // when the adapter is built.
        listDayProfile = list;
        if (daysQueryAdapter != null)
            daysQueryAdapter.swapList(list);
    }

    @Override
    public void isEnabled(boolean enabled, boolean show) {
        // Button styling is skipped when detached, but the rest-day warning below is still shown
        // when show is true.
        if (getContext() != null) {
            next.setBackgroundResource(enabled ? R.drawable.button_active_bg : R.drawable.button_inactive_bg);
            next.setTextColor(enabled ? getContext().getResources().getColor(R.color.colorWhite) : getContext().getResources().getColor(R.color.new_bck));
            next.setEnabled(enabled);
        }
        if (show)
            topSheet(TranslatorService.getValue("you_must_have_at_least_one_rest_day"));
    }

    /**
     * Sets updatedDaily to "true" whatever success is, which overwrites an earlier "failedNet".
     */
    @Override
    public void validRun(boolean success) {
        Log.e("TestValid", "Valid run-->" + success);
        prefsUtilsWtContext.setStringPreferenceProfile("updatedDaily", "true");
        // Outside the first-time flow, the app is restarted once the plan is refilled.
        if (!lunchFirstTime) {
            if (context != null) {
                RestartApp.restartApp(context);
            }

        } else if (getActivity() != null && getContext() != null) {
            try {
                Log.d("TestSSSS", "Start Loading");
                // In the first-time flow, users without notifications are sent to the permission
                // screen; the rest go straight to the loading screen.
                if (!areNotificationsEnabled()) {
                    Fragment fragment = NotificationAllowFragment.newInstance(lunchFirstTime);
                    FragmentTransaction tx = getParentFragmentManager().beginTransaction();
                    tx.setCustomAnimations(CustomAnimTrans.getEnter(), CustomAnimTrans.getExit(), 0, 0);

                    // commitAllowingStateLoss lets the commit go through even after the activity
                    // state has been saved, which can happen because this runs from an
                    // asynchronous callback.
                    tx.replace(R.id.containerProfileDays, fragment).addToBackStack("notification_query").commitAllowingStateLoss();
                } else {
                    Fragment loadingWorkout = new LoadingWorkout();
                    FragmentTransaction tx = getParentFragmentManager().beginTransaction();
                    tx.setCustomAnimations(CustomAnimTrans.getEnter(), CustomAnimTrans.getExit(), 0, 0);
                    tx.replace(R.id.containerProfileDays, loadingWorkout).addToBackStack("loading_profile").commitAllowingStateLoss();
                }
            } catch (Exception error) {
                //ignored
                next.setEnabled(true);
            }
        }
    }
}
