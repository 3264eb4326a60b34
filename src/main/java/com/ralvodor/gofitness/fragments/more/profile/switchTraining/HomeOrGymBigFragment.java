/*
 * Shows a profile-setup screen that asks where the user trains. The options come from a
 * RecyclerView using AdapterSwitch, and the title is translated with one word highlighted. Next
 * replaces this screen with LevelTypeFragment, while back pops the stack up to the "muscle_type"
 * entry. The lunchFirstTime argument switches the screen into a first-run mode that hides back and
 * save and swallows the back key. In that mode, leaving the app sends a reminder push unless
 * isValidPush was cleared by in-app navigation. onResume sets isValidPush again, and every
 * navigation path clears it.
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
import android.widget.TextView;

import androidx.annotation.NonNull;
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
import com.ralvodor.gofitness.api.service.TranslatorService;
import com.ralvodor.gofitness.api.update.modelUpdate.TranslatorDataUpdate;
import com.ralvodor.gofitness.fragments.more.profile.levelType.LevelTypeFragment;
import com.ralvodor.gofitness.fragments.more.profile.switchTraining.adapter.AdapterSwitch;
import com.ralvodor.gofitness.fragments.more.profile.switchTraining.callback.TrainingSelected;
import com.ralvodor.gofitness.fragments.workouts.model.PhotoDataCustom;
import com.ralvodor.gofitness.util.AmplitudeEvent;
import com.ralvodor.gofitness.util.BackgroundColorSpan;
import com.ralvodor.gofitness.util.CustomAnimTrans;
import com.ralvodor.gofitness.util.PrefsUtilsWtContext;
import com.ralvodor.gofitness.util.PushNotificationService;
import com.ralvodor.gofitness.util.RestartApp;
import com.ralvodor.gofitness.util.screen.PresentBottomBar;

import java.util.ArrayList;

public class HomeOrGymBigFragment extends Fragment implements TrainingSelected {
    /**
     * Loaded from profile preferences in onCreate, with gym defaulting to true and home to false.
     */
    private boolean isSelectedHome = false;
    private boolean isSelectedGym = false;
    private final String keyHome = "keyHome";
    private final String keyGym = "keyGym";
    @BindView(R.id.back)
    ImageButton back;
    @BindView(R.id.saveTrainingMode)
    ImageButton saveTrainingMode;
    @BindView(R.id.currentName)
    TextView currentName;
    @BindView(R.id.recyclerTraining)
    RecyclerView recyclerTraining;
    @BindView(R.id.firstPr)
    View firstPr;
    @BindView(R.id.secondPr)
    View secondPr;
    @BindView(R.id.thirdPr)
    View thirdPr;
    @BindView(R.id.next)
    Button next;


    private PushNotificationService pushNotificationService;
    private View view;
    /**
     * Read from the arguments in onCreate, and false when there are no arguments.
     */
    private boolean lunchFirstTime = false;
    private Context context;
    private Vibrator vibe;
    private int timeVibe = 10;
    private Typeface typeMontserratMedium, typeMontserratBold;
    private int heightCell;
    private ArrayList<PhotoDataCustom> arrayListPhoto;
    private ImagePagerAdapter adapter;
    private AdapterSwitch adapterSwitch;
    private PrefsUtilsWtContext prefsUtilsWtContext;
    private TranslatorDataUpdate translator;
    /**
     * Allows the reminder push in onPause. It is cleared before any in-app navigation so that
     * pausing for a fragment change sends nothing.
     */
    private boolean isValidPush = true;

    /**
     * The flag is stored under "lunchFirstTime", the same key onCreate reads back.
     */
    public static HomeOrGymBigFragment newInstance(boolean firstTime) {
        Bundle bundle = new Bundle();
        HomeOrGymBigFragment frag = new HomeOrGymBigFragment();
        bundle.putBoolean("lunchFirstTime", firstTime);
        frag.setArguments(bundle);
        frag.setArguments(bundle);
        return frag;
    }

    /**
     * Clears isValidPush before the transaction so the pause caused by leaving sends no push. The
     * "home_or_gym" back-stack entry lets back return to this screen.
     */
    private void nextFragment() {
        isValidPush = false;

        LevelTypeFragment muscleTypeFragment = LevelTypeFragment.newInstance(lunchFirstTime);
        FragmentManager fragmentManager = getParentFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.setCustomAnimations(CustomAnimTrans.getEnter(), CustomAnimTrans.getExit(), CustomAnimTrans.getPopEnter(), CustomAnimTrans.getPopExit());
        transaction.replace(R.id.profile_content, muscleTypeFragment).addToBackStack("home_or_gym").commit();
        setVibre();
    }

    private void setTextService() {
        setTexBeauty();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assumes the fragment is already attached, because the asset loading and the preferences
        // below dereference context.
        context = getContext();
        typeMontserratMedium = Typeface.createFromAsset(context.getAssets(), "fonts/Montserrat-Medium.ttf");
        typeMontserratBold = Typeface.createFromAsset(context.getAssets(), "fonts/Montserrat-Bold.ttf");
        prefsUtilsWtContext = new PrefsUtilsWtContext(context);
        isSelectedGym = prefsUtilsWtContext.getBooleanPreferenceProfile(keyGym, true);
        isSelectedHome = prefsUtilsWtContext.getBooleanPreferenceProfile(keyHome, false);
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            lunchFirstTime = bundle.getBoolean("lunchFirstTime");
        } else {
            lunchFirstTime = false;
        }
        // A quarter of the screen width, for example 270 px on a screen 1080 px wide.
        heightCell = context.getResources().getDisplayMetrics().widthPixels / 4;
        arrayListPhoto = new ArrayList<>();
        // Fills the list with five empty PhotoDataCustom placeholders.
        for (int i = 0; i < 5; i++) {
            PhotoDataCustom muscleModelSelected = new PhotoDataCustom();
            arrayListPhoto.add(muscleModelSelected);
        }
        vibe = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
        AmplitudeEvent.sendAmplitude("[View] HomeGym View appeared");
        pushNotificationService = new PushNotificationService(context);
        translator = new TranslatorDataUpdate(context);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home_or_gym_biger, container, false);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Sends a push only during first-run setup and only when the pause was not caused by
        // navigation. The title is translated asynchronously before the push is sent.
        if (lunchFirstTime) {
            if (isValidPush)
                translator.getTranslateForOne("return_to_app_notification_title", value -> pushNotificationService.sendPushNotification(value));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The listener is attached again on every resume, and it only fires while the root view
        // has the focus that onViewCreated requests. It consumes the back key's ACTION_DOWN in
        // both modes, but navigates back only outside first-run mode.
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        if (!lunchFirstTime)
                            backPressed();
                        return true;
                    }
                }

                return false;
            }
        });
        // Arms the push again, so returning to this screen restores the reminder after a
        // navigation cleared it.
        isValidPush = true;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must happen before any annotated view field is used below.
        ButterKnife.bind(this, view);
        PresentBottomBar.isProfileFirstTime(context, view, lunchFirstTime);
        // Kept for onResume, which installs the key listener on this view.
        this.view = view;
        view.setFocusableInTouchMode(true);
        this.view.requestFocus();
        back.setOnClickListener(view12 -> backPressed());
        // Leaves the screen and then restarts the app so that the new training mode takes effect.
        saveTrainingMode.setOnClickListener(view1 -> {
            backPressed();
            RestartApp.restartApp(context);
        });
        setTranslate(next, "next");
        next.setOnClickListener(view13 -> nextFragment());
        boolean wrapInScrollGym = true;
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        adapterSwitch = new AdapterSwitch(context, translator, prefsUtilsWtContext, this);
        recyclerTraining.setLayoutManager(linearLayoutManager);
        recyclerTraining.setAdapter(adapterSwitch);
        // Sets an English title first, which setTextService replaces with the translated one.
        if (context!=null)
        BackgroundColorSpan.setTextBeautyOnlyWord(context, currentName, "Where do you want to Train?", "Train?", getResources().getColor(R.color.whitePure), wrapInScrollGym);
        setTextService();
        setupFirstLunch();
    }

    /**
     * Moves every occurrence of the highlighted word to the end of the title and highlights it
     * there. For example, "Where to Train now" with the word "Train" becomes "Where to  nowTrain".
     * It uses cached translations when the title is already cached, and otherwise fetches both
     * strings asynchronously.
     */
    private void setTexBeauty() {
        // An empty cached value means no translation is stored yet.
        if (TranslatorService.getValue("where_do_you_want_to_train").length() == 0) {
            translator.getTranslateForOne("where_do_you_want_to_train", source -> {
                translator.getTranslateForOne("poll_workout_location_selected_word", selectedWord -> {
                    // move the highlighted word to the end of the title
                    String title = source.replace(selectedWord, "");
                    title += selectedWord;
                    Context ctx = getContext();
                    // The callback can arrive after the view is destroyed or detached, so both the
                    // context and the view are checked first.
                    if (ctx != null && currentName != null) {
                        try {
                            BackgroundColorSpan.setTextBeautyOnlyWordR(ctx, currentName, title, selectedWord, ctx.getResources().getColor(R.color.whitePure), true);
                        } catch (Exception e) {
                        }
                    }
                });
            });
        } else {
            // This branch reads the highlighted word from the cache, even though only the title
            // was checked to be non-empty.
            String source = TranslatorService.getValue("where_do_you_want_to_train");
            source = source.replace(TranslatorService.getValue("poll_workout_location_selected_word"), "");
            source += TranslatorService.getValue("poll_workout_location_selected_word");

            Context ctx = getContext();
            if (ctx != null) {
                BackgroundColorSpan.setTextBeautyOnlyWordR(ctx, currentName, source, TranslatorService.getValue("poll_workout_location_selected_word"), ctx.getResources().getColor(R.color.whitePure), true);
            }
        }
    }

    private void setVibre() {
        try {
            vibe.vibrate(timeVibe);
        } catch (Exception e) {
        }
    }

    private void setupFirstLunch() {
        // INVISIBLE rather than GONE keeps the header layout unchanged in first-run mode.
        saveTrainingMode.setVisibility(lunchFirstTime ? View.INVISIBLE : View.VISIBLE);
        back.setVisibility(lunchFirstTime ? View.INVISIBLE : View.VISIBLE);
        // Marks the first progress indicator as selected, and the second and third stay
        // unselected.
        firstPr.setSelected(true);
    }


    /**
     * Uses the cached translation when one exists, and otherwise sets the text asynchronously once
     * the translation arrives.
     */
    private void setTranslate(TextView view, String key) {
        if (TranslatorService.getValue(key).length() == 0) {
            translator.getTranslateForOne(key, view::setText);
        } else {
            view.setText(TranslatorService.getValue(key));
        }
    }

    /**
     * Pops every entry above "muscle_type" and that entry as well, and clears isValidPush so the
     * resulting pause sends no push.
     */
    public void backPressed() {
        isValidPush = false;
        FragmentManager fm = getParentFragmentManager();
        fm.popBackStack("muscle_type", FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    /**
     * Called through TrainingSelected, and only disables the push before the caller navigates.
     */
    @Override
    public void toNextFragment() {
        isValidPush = false;
    }
}
