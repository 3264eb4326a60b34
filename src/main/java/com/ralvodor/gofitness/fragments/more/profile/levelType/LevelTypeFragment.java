/*
 * Fragment where the user picks a fitness level from a list that the presenter supplies through
 * allTypeLevel. A click on an item stores the level in profile prefs at once. The save button
 * sends the chosen level to the server, pops back out of the profile flow and reloads the daily
 * workouts. When that reload reports back through validRun, the app restarts. The next button
 * instead moves on to the muscle type screen. In first-launch mode the save button is hidden, and
 * leaving the app without having tapped anything since the last resume sends a return-to-app push
 * notification.
 */
package com.ralvodor.gofitness.fragments.more.profile.levelType;

import android.content.Context;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvodor.gofitness.R;
import com.ralvodor.gofitness.advanced_class.CheckInternetConnection;
import com.ralvodor.gofitness.api.FillDailyHomeWorkout;
import com.ralvodor.gofitness.api.FillDailyWorkout;
import com.ralvodor.gofitness.api.callback.WantRunAPP;
import com.ralvodor.gofitness.api.service.TranslatorService;
import com.ralvodor.gofitness.api.update.modelUpdate.CleanDailyWorkout;
import com.ralvodor.gofitness.api.update.modelUpdate.TranslatorDataUpdate;
import com.ralvodor.gofitness.fragments.more.profile.levelType.adapter.AdapterLevel;
import com.ralvodor.gofitness.fragments.more.profile.levelType.callbacks.ItemLevelSave;
import com.ralvodor.gofitness.fragments.more.profile.levelType.model.LevelTypeProfile;
import com.ralvodor.gofitness.fragments.more.profile.levelType.structure.LevelTypePresenter;
import com.ralvodor.gofitness.fragments.more.profile.levelType.structure.LevelTypeView;
import com.ralvodor.gofitness.fragments.more.profile.muscleType.MuscleTypeFragment;
import com.ralvodor.gofitness.fragments.more.profile.service.UpdateProfile;
import com.ralvodor.gofitness.util.AmplitudeEvent;
import com.ralvodor.gofitness.util.BackgroundColorSpan;
import com.ralvodor.gofitness.util.CustomAnimTrans;
import com.ralvodor.gofitness.util.PrefsUtilsWtContext;
import com.ralvodor.gofitness.util.PushNotificationService;
import com.ralvodor.gofitness.util.RestartApp;
import com.ralvodor.gofitness.util.screen.PresentBottomBar;

import java.util.ArrayList;

public class LevelTypeFragment extends Fragment implements LevelTypeView, ItemLevelSave, WantRunAPP {

    @BindView(R.id.recycler_level)
    RecyclerView recyclerLevel;
    @BindView(R.id.currentName)
    TextView levelTypeTitle;
    @BindView(R.id.backButton)
    ImageButton back;
    @BindView(R.id.next)
    Button next;
    @BindView(R.id.save_level_type)
    ImageButton saveLevelType;
    @BindView(R.id.firstPr)
    View firstPr;
    @BindView(R.id.secondPr)
    View secondPr;
    @BindView(R.id.thirdPr)
    View thirdPr;
    @BindView(R.id.fourthPr)
    View fourthPr;
    @BindView(R.id.top)
    RelativeLayout top;
    private AdapterLevel adapterLevel;
    private LevelTypePresenter levelTypePresenter;
    private View view;
    /**
     * Read from the arguments in onCreate. It stays false if no arguments were set.
     */
    private boolean lunchFirstTime;
    private Context context;
    private TranslatorDataUpdate translator;
    private PushNotificationService pushNotificationService;
    private UpdateProfile updateProfile;
    private PrefsUtilsWtContext prefsUtilsWtContext;
    /**
     * Cleared by back, item clicks, save and next, and set back to true in onResume. onPause sends
     * the push only while it is true.
     */
    private boolean isValidPush = true;
    /**
     * Vibration length in milliseconds for click feedback.
     */
    private int timeVibe = 10;
    private Vibrator vibe;
    /**
     * Stays 0 until an item is clicked; the save button sends it only after a click.
     */
    private int activeLevelWorkout;
    /**
     * Set only by itemClicked. It guards the server save so that the default value 0 is never
     * sent.
     */
    private boolean levelChosen;


    private void backInMore() {
        getParentFragmentManager().popBackStack("login_web", FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }


    /**
     * Keeping the flag in the arguments bundle lets it survive when the system recreates the
     * fragment, unlike a constructor field.
     */
    public static LevelTypeFragment newInstance(boolean first) {
        Bundle bundle = new Bundle();
        LevelTypeFragment levelProfileFragment = new LevelTypeFragment();
        bundle.putBoolean("lunchFirstTime", first);
        levelProfileFragment.setArguments(bundle);
        return levelProfileFragment;
    }

    private void nextFragment() {
        FragmentTransaction transaction;
        transaction = getParentFragmentManager().beginTransaction();
        //Animation
        transaction.setCustomAnimations(CustomAnimTrans.getEnter(),
                CustomAnimTrans.getExit(),
                CustomAnimTrans.getPopEnter(),
                CustomAnimTrans.getPopExit());

        // Passes the first-launch flag on so the next screen keeps the same mode. Back returns
        // here through the "muscle_type" entry.
        transaction.replace(R.id.profile_container, MuscleTypeFragment.newInstance(lunchFirstTime))
                .addToBackStack("muscle_type").commit();
    }


    /**
     * With no connection it records "failedNet" under "updatedDaily" and shows a toast. Otherwise
     * it clears the stored daily workout first, then refills it from either the home or the
     * regular source, chosen by "keyHome". The fill calls validRun on this fragment when it
     * finishes.
     */
    private void reloadData() {
        if (!new CheckInternetConnection(context).isConnectingToInternet()) {
            prefsUtilsWtContext.setStringPreferenceProfile("updatedDaily", "failedNet");
            Toast.makeText(context, getResources().getString(R.string.error_connect_toast), Toast.LENGTH_LONG).show();
        } else {

            new CleanDailyWorkout(context).startClean();

            if (context != null) {
                if (prefsUtilsWtContext.getBooleanPreferenceProfile("keyHome", false)) {
                    new FillDailyHomeWorkout(context, this).executeUpdate();
                } else {
                    new FillDailyWorkout(context, this).executeUpdate();
                }
            }
        }
    }

    /**
     * Builds the title with the highlight word moved to the end. Every occurrence of the word is
     * removed and the word is appended once. For example, "Pick your level now" with the word
     * "level" becomes "Pick your  now" followed by "level". An empty cached value means no
     * translation is stored yet, so both strings are fetched one after the other and the result is
     * applied in the inner callback.
     */
    private void setTexBeauty() {
        if (TranslatorService.getValue("whats_your_fitness_level").length() == 0) {
            translator.getTranslateForOne("whats_your_fitness_level", string -> {
                translator.getTranslateForOne("poll_level_selected_word", string1 -> {
                    String text = string.replace(string1, "") + string1;
                    // The callback can arrive later, so the context is read again and the view is
                    // checked before use, and any exception from styling is dropped.
                    Context context = getContext();
                    if (context != null) {
                        if (levelTypeTitle != null) {
                            try {
                                BackgroundColorSpan.setTextBeautyOnlyWordR(context, levelTypeTitle,
                                        text,
                                        string1,
                                        context.getResources().getColor(R.color.second_button),
                                        false);
                            } catch (Exception ignored) {
                            }
                        }
                    }
                });
            });
        } else {
            String manyColor = TranslatorService.getValue("whats_your_fitness_level");
            String text = manyColor.replace(TranslatorService.getValue("poll_level_selected_word"), "") + TranslatorService.getValue("poll_level_selected_word");
            Context context = getContext();
            if (context != null) {
                BackgroundColorSpan.setTextBeautyOnlyWordR(context, levelTypeTitle,
                        text,
                        TranslatorService.getValue("poll_level_selected_word"),
                        context.getResources().getColor(R.color.second_button),
                        false);
            }
        }
    }

    /**
     * Uses the cached translation when it is not empty. Otherwise it fetches the translation and
     * sets it on the view when it arrives.
     */
    private void setTranslate(TextView textView, String text) {
        if (TranslatorService.getValue(text).length() == 0) {
            translator.getTranslateForOne(text, textView::setText);
        } else {
            textView.setText(TranslatorService.getValue(text));
        }
    }

    /**
     * Any exception from the vibrator, including a null vibe, is swallowed so the click handling
     * goes on.
     */
    private void setVibre() {
        try {
            vibe.vibrate(timeVibe);
        } catch (Exception ignore) {
        }
    }

    private void setupFirstLunch() {
        if (lunchFirstTime) {
            // INVISIBLE keeps the button's space in the layout, so the header does not shift
            // between modes.
            saveLevelType.setVisibility(View.INVISIBLE);
        } else {
            saveLevelType.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Presenter callback with the level list. Passing this as the item listener routes adapter
     * clicks to itemClicked.
     */
    @Override
    public void allTypeLevel(ArrayList<LevelTypeProfile> all) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        adapterLevel = new AdapterLevel(context, all, this, lunchFirstTime);
        recyclerLevel.setLayoutManager(layoutManager);
        recyclerLevel.setAdapter(adapterLevel);
    }

    public void back_pressed() {
        isValidPush = false;
        backInMore();
    }

    @Override
    public void itemClicked(LevelTypeProfile item, int worout) {
        setVibre();
        activeLevelWorkout = worout;
        levelChosen = true;
        prefsUtilsWtContext.setIntegerPreferenceProfile("level_profile_workout", worout);
        isValidPush = false;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            lunchFirstTime = bundle.getBoolean("lunchFirstTime");
        }
        context = getContext();

        translator = new TranslatorDataUpdate(context);
        prefsUtilsWtContext = new PrefsUtilsWtContext(context);
        updateProfile = new UpdateProfile(prefsUtilsWtContext, context);
        levelTypePresenter = new LevelTypePresenter(this, prefsUtilsWtContext);
        // getActivity is used here, so this needs the fragment to be attached when onCreate runs.
        vibe = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
        AmplitudeEvent.sendAmplitude("[View] Fitness Level view appeared");
        pushNotificationService = new PushNotificationService(context);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.profile_fitness_level, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The push needs both first-launch mode and no user action since the last onResume. The
        // title is translated first and the notification is sent from the callback.
        if (lunchFirstTime) {
            if (isValidPush)
                translator.getTranslateForOne("return_to_app_notification_title", text ->
                        pushNotificationService.sendPushNotification(text));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        isValidPush = true;
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        // Binding has to happen before any bound field is read below.
        ButterKnife.bind(this, v);

        PresentBottomBar.isProfileFirstTime(context, top, lunchFirstTime);
        view = v;

        view.setFocusableInTouchMode(true);
        view.requestFocus();
        back.setOnClickListener(view -> back_pressed());
        setTranslate(next, "next");
        // The server and prefs save happen only after a level was clicked. The back-stack pop and
        // the data reload always run, whatever was chosen.
        saveLevelType.setOnClickListener(view -> {
            isValidPush = false;
            if (levelChosen) {
                updateProfile.saveWorkoutToServerS(activeLevelWorkout);
                prefsUtilsWtContext.setIntegerPreferenceProfile("level_profile_workout", activeLevelWorkout);
            }
            backInMore();
            reloadData();
        });
        next.setOnClickListener(view -> {
            isValidPush = false;
            setVibre();
            nextFragment();
        });

        setTexBeauty();
        setupFirstLunch();
        // Needs recyclerLevel to be bound already, because allTypeLevel sets its adapter.
        levelTypePresenter.getLevelTypeList();
        // Marks the first step of the progress indicator in first-launch mode and the second step
        // otherwise.
        if (lunchFirstTime) {
            firstPr.setSelected(true);
        } else {
            secondPr.setSelected(true);
        }
    }

    @Override
    public void validRun(boolean isValid) {
        // isValid is ignored. Every finished reload is marked "true" under "updatedDaily" and the
        // app is restarted.
        prefsUtilsWtContext.setStringPreferenceProfile("updatedDaily", "true");
        if (context != null) {
            RestartApp.restartApp(context);
        }
    }
}
