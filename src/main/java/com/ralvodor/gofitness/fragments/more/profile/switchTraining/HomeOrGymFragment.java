/*
 * Lets the user choose between home and gym training, saves that choice as two profile flags, and
 * then moves on to the muscle-type screen. The saved flags are read in onCreate and written back
 * to the views in onViewCreated. Picking a card writes both flags, so only one stays set, then
 * replaces this screen in the parent container with MuscleTypeFragment. On a first launch the back
 * and save controls are hidden and the back key is consumed. Leaving without picking anything
 * sends a return reminder push, which isValidPush decides.
 */
package com.ralvodor.gofitness.fragments.more.profile.switchTraining;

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
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvodor.gofitness.R;
import com.ralvodor.gofitness.adapters.ImagePagerAdapter;
import com.ralvodor.gofitness.api.service.TranslatorService;
import com.ralvodor.gofitness.api.update.modelUpdate.TranslatorDataUpdate;
import com.ralvodor.gofitness.fragments.more.profile.muscleType.MuscleTypeFragment;
import com.ralvodor.gofitness.fragments.workouts.model.PhotoDataCustom;
import com.ralvodor.gofitness.util.AmplitudeEvent;
import com.ralvodor.gofitness.util.BackgroundColorSpan;
import com.ralvodor.gofitness.util.CustomAnimTrans;
import com.ralvodor.gofitness.util.PrefsUtilsWtContext;
import com.ralvodor.gofitness.util.PushNotificationService;
import com.ralvodor.gofitness.util.RestartApp;
import com.ralvodor.gofitness.util.screen.PresentBottomBar;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;

public class HomeOrGymFragment extends Fragment {

    @BindView(R.id.btn_home_type)
    RelativeLayout homeType;
    @BindView(R.id.btn_gym_type)
    RelativeLayout gymType;
    @BindView(R.id.btn_home_icon)
    ImageView homeIcon;
    @BindView(R.id.btn_gym_icon)
    ImageView gymIcon;
    @BindView(R.id.btn_home_txt)
    TextView homeLabel;
    @BindView(R.id.btn_gym_txt)
    TextView gymLabel;
    @BindView(R.id.save_traning_mode)
    Button next;
    @BindView(R.id.btn_back_fragment)
    ImageButton back;
    @BindView(R.id.save_training)
    ImageButton saveTrainingMode;
    @BindView(R.id.t_current_name)
    TextView currentName;

    @BindView(R.id.viewpager)
    ViewPager viewPager;
    @BindView(R.id.indicator)
    CirclePageIndicator indicator;

    private PrefsUtilsWtContext prefsUtilsWtContext;
    private Context context;
    private ImagePagerAdapter adapter;
    private PushNotificationService pushNotificationService;


    private Typeface typeMontserratBold;
    private Typeface typeMontserratMedium;
    private boolean isSelectedHome = false;
    private boolean isSelectedGym = false;
    /**
     * Preference keys for the two selection flags; the same keys are used to read in onCreate and
     * to write in the setters.
     */
    private String keyHome = "keyHome";
    private String keyGym = "keyGym";
    private boolean lunchFirstTime = false;
    /**
     * Height in pixels given to both choice cards, a third of the screen width; see onCreate.
     */
    private int heightCell;
    private View view;
    private Vibrator vibe;
    /**
     * Vibration length passed to Vibrator.vibrate, in milliseconds.
     */
    private int timeVibe = 10;
    // Whether leaving the screen during the first launch should trigger a return reminder push
    private boolean isValidPush = true;
    private TranslatorDataUpdate translator;
    private ArrayList<PhotoDataCustom> arrayListPhoto;


    /**
     * The flag is stored under "lunchFirstTime", the key that onCreate reads back.
     */
    public static HomeOrGymFragment newInstance(boolean lunchFirstTime) {
        Bundle args = new Bundle();
        HomeOrGymFragment fragment = new HomeOrGymFragment();
        args.putBoolean("lunchFirstTime", lunchFirstTime);
        fragment.setArguments(args);

        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Opens the muscle-type screen without custom animations and puts it on the back stack as
     * "home_or_gym", so popping returns here.
     */
    private void nextFragment() {
        MuscleTypeFragment musclesFragment = MuscleTypeFragment.newInstance(lunchFirstTime);
        FragmentTransaction fragmentTransaction = getParentFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.fragment_switch_workout, musclesFragment)
                .addToBackStack("home_or_gym")
                .commit();
        setVibre();
    }

    /**
     * Keeps the card, label and icon selection states equal to the field and saves the value right
     * away. Both click handlers call both setters, so the two flags are never true together after
     * a click.
     */
    private void setSelectedGym(boolean selected) {
        gymType.setSelected(selected);
        gymLabel.setSelected(selected);
        gymIcon.setSelected(selected);
        isSelectedGym = selected;
        prefsUtilsWtContext.setBooleanPreferenceProfile(keyGym, isSelectedGym);
    }

    private void setSelectedHome(boolean selected) {
        homeType.setSelected(selected);
        homeLabel.setSelected(selected);
        homeIcon.setSelected(selected);
        isSelectedHome = selected;
        prefsUtilsWtContext.setBooleanPreferenceProfile(keyHome, isSelectedHome);
    }

    /**
     * Sets fonts and localized captions. Each caption comes from the local cache or, if the cache
     * is empty, arrives later from the translator callback.
     */
    private void setTextService() {
        setTranslate(next, "next");
        next.setTypeface(typeMontserratBold);
        gymLabel.setTypeface(typeMontserratMedium);
        homeLabel.setTypeface(typeMontserratMedium);
        currentName.setTypeface(typeMontserratBold);
        setTranslate(gymLabel, "gym");
        setTranslate(homeLabel, "home");
        setTexBeauty();
    }

    private void setTranslate(TextView textView, String key) {
        // An empty cached value is taken as "not yet translated" and triggers a fetch for this one
        // key; the callback then sets the text.
        if (TranslatorService.getValue(key).length() == 0) {
            translator.getTranslateForOne(key, texName -> textView.setText(texName));
        } else {
            textView.setText(TranslatorService.getValue(key));
        }
    }

    /**
     * Builds the heading so the highlighted word comes last: the word is removed wherever it
     * occurs and appended at the end. For example "A B C" with word "B" becomes "A  C" + "B", and
     * then only that word gets the main-color highlight.
     */
    private void setTexBeauty() {
        if (TranslatorService.getValue("where_do_you_want_to_train").length() == 0) {
            // Two chained async lookups, the phrase first and then the word. The callback may run
            // after the view is gone, so context and currentName are checked and any error from
            // the span helper is ignored.
            translator.getTranslateForOne("where_do_you_want_to_train", allText ->
                    translator.getTranslateForOne("poll_workout_location_selected_word", word -> {
                        String strWhere = allText.replace(word, "") + word;
                        Context context = getContext();
                        if (context != null) {
                            if (currentName != null) try {
                                BackgroundColorSpan.setTextBeautyOnlyWord(context, currentName, strWhere, word, context.getResources().getColor(R.color.main_color), true);
                            } catch (Exception e) {
                            }
                        }
                    }));
        } else {
            String strWhere = TranslatorService.getValue("where_do_you_want_to_train").replace(TranslatorService.getValue("poll_workout_location_selected_word"), "") + TranslatorService.getValue("poll_workout_location_selected_word");
            Context context = getContext();
            if (context != null) {
                BackgroundColorSpan.setTextBeautyOnlyWord(context, currentName, strWhere, TranslatorService.getValue("poll_workout_location_selected_word"), context.getResources().getColor(R.color.main_color), true);
            }
        }
    }

    /**
     * Layout params are changed and set back so the new height of heightCell is applied to both
     * cards.
     */
    private void setSizeCell() {
        ViewGroup.LayoutParams gymParams = gymType.getLayoutParams();
        ViewGroup.LayoutParams homeParams = homeType.getLayoutParams();
        gymParams.height = heightCell;
        homeParams.height = heightCell;
        gymType.setLayoutParams(gymParams);
        homeType.setLayoutParams(homeParams);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getContext();
        // Fonts are loaded once per fragment instance and applied in setTextService.
        typeMontserratMedium = Typeface.createFromAsset(context.getAssets(), "fonts/Montserrat-Medium.ttf");
        typeMontserratBold = Typeface.createFromAsset(context.getAssets(), "fonts/Montserrat-Bold.ttf");
        prefsUtilsWtContext = new PrefsUtilsWtContext(context);
        // Restores the previous choice; both default to false, so on a first run neither card is
        // selected.
        isSelectedGym = prefsUtilsWtContext.getBooleanPreferenceProfile(keyGym, false);
        isSelectedHome = prefsUtilsWtContext.getBooleanPreferenceProfile(keyHome, false);
        Bundle args = getArguments();
        if (args != null) {
            lunchFirstTime = getArguments().getBoolean("lunchFirstTime");
        } else {
            lunchFirstTime = false;
        }


        int deviceWidth = context.getResources().getDisplayMetrics().widthPixels;
        // For example, a 1080-pixel-wide screen gives cells 360 pixels tall.
        heightCell = deviceWidth / 3;

        // Five empty photo entries fill the image pager and set how many indicator dots it shows.
        arrayListPhoto = new ArrayList<PhotoDataCustom>();
        for (int i = 0; i < 5; i++) {
            PhotoDataCustom photoDataCustom = new PhotoDataCustom();
            arrayListPhoto.add(photoDataCustom);
        }

        // May be null if the device has no vibrator service; setVibre swallows the resulting
        // exception.
        vibe = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);

        AmplitudeEvent.sendAmplitude("[View] HomeGym View appeared");

        pushNotificationService = new PushNotificationService(context);
        translator = new TranslatorDataUpdate(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.not_used_fragment_home_gym, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run before any bound view field is touched below.
        ButterKnife.bind(this, view);
        // Shows the bottom bar according to whether this is the first profile launch.
        PresentBottomBar.isProfileFirstTime(context, view, lunchFirstTime);

        this.view = view;
        // The root view must hold focus for the back-key listener set in onResume to receive key
        // events.
        view.setFocusableInTouchMode(true);
        this.view.requestFocus();

        homeType.setOnClickListener(view1 -> {
            setSelectedHome(true);
            setSelectedGym(false);
            setVibre();
            nextFragment();
            // Clearing the flag keeps onPause from sending a return reminder when the user leaves
            // by choosing.
            isValidPush = false;
        });
        gymType.setOnClickListener(view1 -> {
            setSelectedGym(true);
            setSelectedHome(false);
            setVibre();
            nextFragment();
            isValidPush = false;
        });
        back.setOnClickListener(view1 -> {
            backPressed();
        });
        next.setOnClickListener(view1 -> {
            // Same navigation as nextFragment but with custom enter, exit and pop animations, and
            // it leaves the stored choice unchanged.
            MuscleTypeFragment musclesFragment = MuscleTypeFragment.newInstance(lunchFirstTime);
            FragmentTransaction fragmentTransaction = getParentFragmentManager().beginTransaction();
            fragmentTransaction.setCustomAnimations(CustomAnimTrans.getEnter(), CustomAnimTrans.getExit(), CustomAnimTrans.getPopEnter(), CustomAnimTrans.getPopExit());
            fragmentTransaction.replace(R.id.fragment_switch_workout, musclesFragment)
                    .addToBackStack("home_or_gym")
                    .commit();
            setVibre();
        });

        // Pops back past the muscle-type entry, then restarts the app so the changed profile takes
        // effect.
        saveTrainingMode.setOnClickListener(v -> {
            backPressed();
            RestartApp.restartApp(context);
        });


        adapter = new ImagePagerAdapter(getActivity(), arrayListPhoto, String.valueOf(1));
        viewPager.setAdapter(adapter);
        indicator.setViewPager(viewPager);
        indicator.setCurrentItem(0);

        // Pushes the restored flags into the view states; this also writes the same values back to
        // preferences.
        setSelectedHome(isSelectedHome);
        setSelectedGym(isSelectedGym);
        setTextService();
        setupFirstLunch();
        setSizeCell();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Sends a reminder only during first launch and only when the pause was not caused by a
        // pick or by backPressed.
        if (lunchFirstTime && isValidPush) {
            translator.getTranslateForOne("return_to_app_notification_title", allText -> {
                pushNotificationService.sendPushNotification(allText);
            });

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set on every resume because view is kept from onViewCreated. Back is consumed on key
        // down: it navigates only outside first launch and does nothing on first launch.
        view.setOnKeyListener((v, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (!lunchFirstTime) backPressed();
                    return true;
                }
            }
            return false;
        });
        // Re-arms the reminder each time the screen comes back to the front.
        isValidPush = true;
    }

    public void backPressed() {
        isValidPush = false;
        // Pops every back-stack entry down to and including the one named "muscle_type".
        getParentFragmentManager().popBackStack("muscle_type", FragmentManager.POP_BACK_STACK_INCLUSIVE);

    }

    /**
     * Vibration is optional feedback, so any error here is ignored.
     */
    private void setVibre() {
        try {
            vibe.vibrate(timeVibe);
        } catch (Exception ignored) {
        }
    }

    private void setupFirstLunch() {
        // INVISIBLE, not GONE, so the controls keep their layout space on first launch.
        saveTrainingMode.setVisibility(lunchFirstTime ? View.INVISIBLE : View.VISIBLE);
        back.setVisibility(lunchFirstTime ? View.INVISIBLE : View.VISIBLE);
    }
}
