/*
 * Shows a list of muscle-type goals, lets the user pick one, and then either moves on to the
 * days-query step in the first-launch flow or saves the choice and rebuilds the daily workouts.
 * onCreate starts the presenter, which hands the list back through allTypeMuscle, possibly before
 * onViewCreated has built the adapter, so the list is kept in a field and the adapter is swapped
 * only if it exists. A tapped item's activeDailyWorkout goes into profile preferences at once; the
 * save button later sends it to the server and calls reloadData, which passes this fragment as the
 * WantRunAPP callback whose validRun restarts the app. The isValidPush flag is cleared by any tap
 * and re-armed in onResume, and it decides whether onPause sends a return-to-app notification.
 */
package com.ralvodor.gofitness.fragments.more.profile.muscleType;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvodor.gofitness.R;
import com.ralvodor.gofitness.adapters.ImagePagerAdapter;
import com.ralvodor.gofitness.advanced_class.CheckInternetConnection;
import com.ralvodor.gofitness.api.FillDailyHomeWorkout;
import com.ralvodor.gofitness.api.FillDailyWorkout;
import com.ralvodor.gofitness.api.callback.WantRunAPP;
import com.ralvodor.gofitness.api.service.TranslatorService;
import com.ralvodor.gofitness.api.update.modelUpdate.CleanDailyWorkout;
import com.ralvodor.gofitness.api.update.modelUpdate.TranslatorDataUpdate;
import com.ralvodor.gofitness.fragments.more.profile.daysWork.DaysQueryFragment;
import com.ralvodor.gofitness.fragments.more.profile.muscleType.adapter.AdapterQuery;
import com.ralvodor.gofitness.fragments.more.profile.muscleType.callbacks.ItemMuscleSave;
import com.ralvodor.gofitness.fragments.more.profile.muscleType.model.MuscleTypeProfile;
import com.ralvodor.gofitness.fragments.more.profile.muscleType.structure.MuscleTypePresenter;
import com.ralvodor.gofitness.fragments.more.profile.muscleType.structure.MuscleTypeView;
import com.ralvodor.gofitness.fragments.more.profile.service.UpdateProfile;
import com.ralvodor.gofitness.fragments.workouts.model.PhotoDataCustom;
import com.ralvodor.gofitness.util.AmplitudeEvent;
import com.ralvodor.gofitness.util.BackgroundColorSpan;
import com.ralvodor.gofitness.util.CustomAnimTrans;
import com.ralvodor.gofitness.util.PrefsUtilsWtContext;
import com.ralvodor.gofitness.util.PushNotificationService;
import com.ralvodor.gofitness.util.RestartApp;
import com.ralvodor.gofitness.util.screen.PresentBottomBar;

import java.util.ArrayList;

/**
 * Presenter results arrive through MuscleTypeView, adapter taps through ItemMuscleSave, and the
 * end of the workout fill through WantRunAPP.
 */
public class MuscleTypeFragment extends Fragment implements MuscleTypeView, ItemMuscleSave, WantRunAPP{

    /**
     * These views are filled by ButterKnife.bind in onViewCreated and stay null before that, which
     * is why the async translation callbacks recheck muscleTypeTitle.
     */
    @BindView(R.id.muscle_type_title)
    TextView muscleTypeTitle;
    @BindView(R.id.recycler_muscle)
    RecyclerView recyclerMuscle;
    @BindView(R.id.back)
    ImageButton back;
    @BindView(R.id.next)
    Button next;
    @BindView(R.id.save_muscle_type)
    ImageButton saveMuscleType;
    /**
     * Of these four views, onViewCreated marks the second as selected on first launch and the
     * third otherwise.
     */
    @BindView(R.id.first_pr)
    View firstPr;
    @BindView(R.id.second_pr)
    View secondPr;
    @BindView(R.id.third_pr)
    View thirdPr;
    @BindView(R.id.fourth_pr)
    View fourthPr;
    @BindView(R.id.top)
    RelativeLayout top;

    /**
     * The root view is kept so onResume can attach the back-key listener to it.
     */
    private View view;
    private Context context;
    private PrefsUtilsWtContext prefsUtilsWtContext;
    private AdapterQuery adapterQuery;

    /**
     * -1 means no item has been tapped on this screen, which makes the save button only close the
     * screen.
     */
    private int activeDailyWorkout = -1;

    /**
     * Stays null until the presenter delivers, so the adapter may be created with a null list and
     * filled later by swapList.
     */
    private ArrayList<MuscleTypeProfile> listMuscleType;

    private Typeface typeMontserratMedium;
    private Typeface typeMontserratBold;
    private MuscleTypePresenter muscleTypePresenter;
    /**
     * Read from the arguments in onCreate; false if there are no arguments.
     */
    private boolean lunchFirstTime = false;

    private ImagePagerAdapter adapter;
    private ArrayList<PhotoDataCustom> arrayListPhoto;
    private Vibrator vibe;
    private UpdateProfile updateProfile;
    /**
     * Vibration length in milliseconds for every tap feedback.
     */
    private int timeVibe = 10;

    private PushNotificationService pushNotificationService;
    /**
     * True while the user has not tapped anything since the last resume; onPause only notifies
     * while it is true.
     */
    private boolean isValidPush = true;

    private TranslatorDataUpdate translator;

    public MuscleTypeFragment() {

    }

    /**
     * Pops every back-stack entry down to and including the one named "muscle_type", closing this
     * screen and anything opened above it.
     */
    private void backInMore() {
        getParentFragmentManager().popBackStack("muscle_type", FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    /**
     * The flag goes into the arguments so a recreated fragment reads the same value in onCreate.
     */
    public static MuscleTypeFragment newInstance(boolean lunch) {
        MuscleTypeFragment fragment = new MuscleTypeFragment();
        Bundle args = new Bundle();
        args.putBoolean("lunchFirstTime", lunch);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The next step gets the same first-launch flag, and the "days_query" back-stack entry lets
     * the back key return here.
     */
    private void nextFragment() {
        Fragment nextFragment = DaysQueryFragment.newInstance(lunchFirstTime);
        FragmentTransaction fragmentTransaction = getParentFragmentManager().beginTransaction();
        fragmentTransaction.setCustomAnimations(
                CustomAnimTrans.getEnter(), CustomAnimTrans.getExit(), CustomAnimTrans.getPopEnter(),
                CustomAnimTrans.getPopExit());
        fragmentTransaction.replace(R.id.content, nextFragment).addToBackStack("days_query").commit();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            lunchFirstTime = args.getBoolean("lunchFirstTime");
        }
        // Captured once here and reused by the prefs, translator, update and notification helpers
        // created below.
        context = getContext();

        translator = new TranslatorDataUpdate(context);

        prefsUtilsWtContext = new PrefsUtilsWtContext(context);
        typeMontserratMedium = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Montserrat-Medium.ttf");
        typeMontserratBold = Typeface.createFromAsset(context.getAssets(), "fonts/Montserrat-Bold.ttf");

        muscleTypePresenter = new MuscleTypePresenter(this, prefsUtilsWtContext);
        // The list comes back through allTypeMuscle, not as a return value.
        muscleTypePresenter.getMuscleTypeList();

        updateProfile = new UpdateProfile(prefsUtilsWtContext, context);

        arrayListPhoto = new ArrayList<>();

        for (int i = 0; i < 5; i++) {
            PhotoDataCustom photoDataCustom = new PhotoDataCustom();
            arrayListPhoto.add(photoDataCustom);
        }

        vibe = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);

        // Sent once per fragment creation, not on every resume.
        AmplitudeEvent.sendAmplitude("[View] Fitness Goal view appeared");

        pushNotificationService = new PushNotificationService(context);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.muscle_type_fragment, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen during the first-launch flow, without having tapped anything, sends
        // the return-to-app notification once: right away with the cached title, or when the
        // async translation arrives if nothing is cached yet.
        if (lunchFirstTime && isValidPush) {

            String title = TranslatorService.getValue("return_to_app_notification_title");
            if (title.length() == 0) {
                translator.getTranslateForOne("return_to_app_notification_title", s ->
                        pushNotificationService.sendPushNotification(s));
            } else {
                pushNotificationService.sendPushNotification(title);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The listener is replaced on every resume; only ACTION_DOWN of the back key is consumed,
        // so the matching ACTION_UP falls through and returns false.
        view.setOnKeyListener((v, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                back_pressed();
                return true;
            } else {
                return false;
            }
        });

        // Coming back to the screen re-arms the return-to-app notification for the next pause.
        isValidPush = true;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come first because every line below uses the bound views.
        ButterKnife.bind(this, view);
        PresentBottomBar.isProfileFirstTime(context, top, lunchFirstTime);

        this.view = view;
        // The root view needs focus in touch mode for its key listener to receive the back key.
        view.setFocusableInTouchMode(true);
        view.requestFocus();

        this.back.setOnClickListener((v) -> {
            back_pressed();
        });

        setTranslate(next, "next");

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);

        // listMuscleType may still be null here if the presenter has not answered yet;
        // allTypeMuscle then swaps it in.
        adapterQuery = new AdapterQuery(context, listMuscleType, this, lunchFirstTime);
        recyclerMuscle.setLayoutManager(layoutManager);
        recyclerMuscle.setAdapter(adapterQuery);

        // Order: send to the server, persist locally, pop back to before this screen, then rebuild
        // workouts. If no item was tapped, activeDailyWorkout is still -1, so nothing is sent or
        // stored and the screen just closes.
        saveMuscleType.setOnClickListener((v) -> {
            isValidPush = false;
            if (activeDailyWorkout == -1) {
                backInMore();
                return;
            }
            updateProfile.saveWorkoutToServerS(activeDailyWorkout);
            prefsUtilsWtContext.setStringPreferenceProfile("active_daily_workout", String.valueOf(activeDailyWorkout));
            backInMore();
            reloadData();
        });

        // If no goal was ever stored, Next writes "1" as the active daily workout, so the
        // following step always finds a value; a tapped item has already stored its own value
        // through itemClicked.
        this.next.setOnClickListener((v) -> {
            isValidPush = false;
            setVibre();
            String dailyWorkout = prefsUtilsWtContext.getStringPreferenceProfile("active_daily_workout");
            if (dailyWorkout == null) {
                prefsUtilsWtContext.setStringPreferenceProfile("active_daily_workout", String.valueOf(1));
            }
            nextFragment();
        });

        setupFirstLunch();

        setTexBeauty();

        if (lunchFirstTime) {
            secondPr.setSelected(true);
        } else {
            thirdPr.setSelected(true);
        }
    }

    /**
     * Builds the title by removing every occurrence of the selected word and appending it once at
     * the end, then colours that word; for example "Pick a goal" with selected word "goal" becomes
     * "Pick a " + "goal". When the title is not cached, both strings are fetched in nested async
     * calls, and context and the view are rechecked because the callbacks can arrive after the
     * fragment is detached.
     */
    private void setTexBeauty() {

        if (TranslatorService.getValue("whats_your_fitness_goal").length() == 0) {
            translator.getTranslateForOne("whats_your_fitness_goal", (goal) -> {
                translator.getTranslateForOne("poll_goal_selected_word", (selected) -> {
                    String text = goal.replace(selected, "") + selected;
                    Context context = getContext();
                    if (context != null && muscleTypeTitle != null) {
                        try {
                            BackgroundColorSpan.setTextBeautyOnlyWordR(context, muscleTypeTitle,
                                    text, selected, context.getResources().getColor(R.color.chendudei), false);
                        } catch (Exception e) {
                        }
                    }
                });
            });
        } else {
            String goal = TranslatorService.getValue("whats_your_fitness_goal");

            // An empty selected word leaves the cached title unchanged, since replacing "" with ""
            // changes nothing.
            goal = goal.replace(TranslatorService.getValue("poll_goal_selected_word"), "")
                    + TranslatorService.getValue("poll_goal_selected_word");
            Context context = getContext();
            if (context != null) {
                BackgroundColorSpan.setTextBeautyOnlyWordR(context, muscleTypeTitle,
                        goal, TranslatorService.getValue("poll_goal_selected_word"), context.getResources().getColor(R.color.chendudei), false);
            }
        }
    }

    /**
     * An empty cached value counts as not yet translated; the text is then set later from the
     * async callback.
     */
    private void setTranslate(TextView textView, String text) {
        if (TranslatorService.getValue(text).length() == 0) {
            translator.getTranslateForOne(text, textView::setText);
        } else {
            textView.setText(TranslatorService.getValue(text));
        }
    }

    @Override
    public void allTypeMuscle(ArrayList<MuscleTypeProfile> listMuscle) {
        this.listMuscleType = listMuscle;
        if (adapterQuery != null) {
            adapterQuery.swapList(listMuscleType);
        }
    }

    /**
     * Same pop as backInMore, but it also clears isValidPush so leaving this way sends no
     * notification from onPause.
     */
    public void back_pressed() {
        isValidPush = false;
        getParentFragmentManager().popBackStack("muscle_type", FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    private void setupFirstLunch() {
        // INVISIBLE rather than GONE keeps the button's space in the layout on first launch.
        saveMuscleType.setVisibility(lunchFirstTime ? View.INVISIBLE : View.VISIBLE);
    }


    @Override
    public void itemClicked(MuscleTypeProfile muscleTypeProfile, int activeDailyWorkout) {
        setVibre();
        this.activeDailyWorkout = activeDailyWorkout;
        prefsUtilsWtContext.setStringPreferenceProfile("active_daily_workout", String.valueOf(activeDailyWorkout));
        isValidPush = false;
    }

    private void setVibre() {
        try {
            // Any exception from the vibrator is swallowed so tap feedback can never break the
            // click handler.
            vibe.vibrate(timeVibe);
        } catch (Exception e) {
        }
    }

    /*
     * clean and fill home screen & daily workout
     * if active Home - will be updated Home
     * active daily workout - will be updated Daily workout
     * */
    private void reloadData() {
        //check internet
        if (!(new CheckInternetConnection(context).isConnectingToInternet())) {
            // Returning before the clean step leaves the current workouts untouched and records
            // "failedNet" in updatedDaily.
            prefsUtilsWtContext.setStringPreferenceProfile("updatedDaily", "failedNet");
            Toast.makeText(context, getResources().getString(R.string.error_msg_no_internet), Toast.LENGTH_LONG).show();
            return;
        }

        // Existing workout data is cleared first, then refilled by one of the two fill jobs below.
        CleanDailyWorkout cleanDailyWorkout = new CleanDailyWorkout(context);
        cleanDailyWorkout.startClean();

        if (context != null) {
            // "keyHome" defaults to false, so without that preference the daily workout is the one
            // rebuilt.
            if (prefsUtilsWtContext.getBooleanPreferenceProfile("keyHome", false)) {
                new FillDailyHomeWorkout(context, this).executeUpdate();
            } else {
                new FillDailyWorkout(context, this).executeUpdate();
            }
        }
    }

    @Override
    public void validRun(boolean valid) {
        prefsUtilsWtContext.setStringPreferenceProfile("updatedDaily", "true");
        if (context != null) {
            RestartApp.restartApp(context);
        }
    }
}
