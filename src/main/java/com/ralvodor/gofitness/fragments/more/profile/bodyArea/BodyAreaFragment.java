/*
 * Lets the user choose which body areas to train by tapping five area containers placed over a
 * figure image. Each choice is stored as a boolean profile preference keyed by the container's
 * view id, and each tap reloads all five into the views' selected state and fades the matching
 * arrow in or out. The continue button, and the select button outside the first-time flow, need at
 * least one selected area. In the first-time flow continue opens a loading screen; otherwise the
 * fragment leaves and the app restarts. Labels and the title come from a translator, and pausing
 * in the first-time flow without leaving through a button sends a reminder push.
 */
package com.ralvodor.gofitness.fragments.more.profile.bodyArea;

import android.content.Context;
import android.os.Bundle;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvodor.gofitness.PreloadingPhotoApp;
import com.ralvodor.gofitness.R;
import com.ralvodor.gofitness.adapters.ImagePagerAdapter;
import com.ralvodor.gofitness.api.service.TranslatorService;
import com.ralvodor.gofitness.api.update.modelUpdate.TranslatorDataUpdate;
import com.ralvodor.gofitness.fragments.more.profile.bodyArea.drawUtils.PathView;
import com.ralvodor.gofitness.fragments.more.profile.loadingProfile.LoadingWorkout;
import com.ralvodor.gofitness.fragments.workouts.model.PhotoDataCustom;
import com.ralvodor.gofitness.util.AmplitudeEvent;
import com.ralvodor.gofitness.util.BackgroundColorSpan;
import com.ralvodor.gofitness.util.PrefsUtilsWtContext;
import com.ralvodor.gofitness.util.PushNotificationService;
import com.ralvodor.gofitness.util.RestartApp;
import com.ralvodor.gofitness.util.screen.PresentBottomBar;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;

public class BodyAreaFragment extends Fragment {

    /**
     * Back stack entry name popped inclusively when leaving; the pop removes entries only if a
     * transaction was added under this name.
     */
    private static final String TAG_BODY_AREA = "body_area";
    /**
     * Argument key written by newInstance and read back in onCreate.
     */
    private static final String INFO_LUNCH_FIRST_TIME = "lunchFirstTime";
    /**
     * Back stack name given to the LoadingWorkout transaction, so back from that screen returns
     * here.
     */
    private static final String TAG_LOADING = "loading_profile";

    private Vibrator vibe;
    /**
     * Vibration length in milliseconds passed to vibrate on each tap and on continue.
     */
    private int timeVibe = 10;

    /**
     * Filled with five empty PhotoDataCustom items in onCreate and handed to the pager adapter.
     */
    private ArrayList<PhotoDataCustom> arrayListPhoto;
    private ImagePagerAdapter adapter;


    private PrefsUtilsWtContext prefsUtilsWtContext;

    @BindView(R.id.back_more)
    ImageButton back;

    @BindView(R.id.body_girl_image)
    ImageView ivGirl;

    @BindView(R.id.pathView_muscle)
    PathView line;


    @BindView(R.id.containerBack)
    RelativeLayout containerBack;

    @BindView(R.id.containerAbs)
    RelativeLayout containerAbs;

    @BindView(R.id.containerChest)
    RelativeLayout containerChest;

    @BindView(R.id.containerArms)
    RelativeLayout containerArms;

    @BindView(R.id.containerLegs)
    RelativeLayout containerLegs;

    @BindView(R.id.arrow_back)
    ImageView arrowBackImg;
    @BindView(R.id.arrow_abs)
    ImageView arrowAbsImg;
    @BindView(R.id.arrow_chest)
    ImageView arrowChestImg;
    @BindView(R.id.arrow_arms)
    ImageView arrowArmsImg;
    @BindView(R.id.arrow_legs)
    ImageView arrowLegsImg;

    @BindView(R.id.select_all)
    ImageButton saveAreaType;

    @BindView(R.id.save)
    Button next;

    @BindView(R.id.back_area)
    Button backArea;

    @BindView(R.id.abs_area)
    Button absArea;

    @BindView(R.id.chest_area)
    Button chestArea;

    @BindView(R.id.arms_area)
    Button armsArea;

    @BindView(R.id.legs_area)
    Button legsArea;

    @BindView(R.id.current_muscle_text)
    TextView currentName;

    @BindView(R.id.indicator)
    CirclePageIndicator indicator;

    @BindView(R.id.pager)
    ViewPager viewPager;

    /**
     * Chooses what continue does, how backInMore leaves, whether the select button shows, and
     * whether onPause may send a reminder.
     */
    private boolean lunchFirstTime = false;

    /**
     * Measured size of the figure image; both stay zero until the first pre-draw pass, and the
     * label margins are computed from them.
     */
    private int finalHeight;
    private int finalWidth;

    private PushNotificationService pushNotificationService;
    private TranslatorDataUpdate translator;
    private Context context;
    /**
     * Cleared by every exit path and by continue, so onPause sends a reminder only when the user
     * leaves some other way.
     */
    private boolean isValidPush = true;

    /**
     * Applies the loaded selection to all five arrows with zero duration, so each arrow shows its
     * final alpha at once; fillAfter keeps that alpha.
     */
    private void arrowListSelected() {
        visibleArrow(containerBack, 0);
        visibleArrow(containerAbs, 0);
        visibleArrow(containerChest, 0);
        visibleArrow(containerArms, 0);
        visibleArrow(containerLegs, 0);
    }

    /**
     * In the first-time flow the host activity, cast to PreloadingPhotoApp, closes the fragment;
     * otherwise the back stack is popped to and including this fragment's entry.
     */
    private void backInMore() {
        isValidPush = false;
        if (lunchFirstTime) {
            if (getActivity() != null) {
                PreloadingPhotoApp preloadingPhotoApp = ((PreloadingPhotoApp) getActivity());
                preloadingPhotoApp.closeFragment();
            }
        } else {
            getParentFragmentManager().popBackStack(TAG_BODY_AREA, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
    }

    /**
     * Keys are the container ids as strings; Abs defaults to selected and the others to
     * unselected, so with nothing stored one area counts as chosen and isValidNext passes.
     */
    private void getSavedArea() {
        containerBack.setSelected(prefsUtilsWtContext.getBooleanPreferenceProfile(String.valueOf(containerBack.getId()), false));
        containerAbs.setSelected(prefsUtilsWtContext.getBooleanPreferenceProfile(String.valueOf(containerAbs.getId()), true));
        containerChest.setSelected(prefsUtilsWtContext.getBooleanPreferenceProfile(String.valueOf(containerChest.getId()), false));
        containerArms.setSelected(prefsUtilsWtContext.getBooleanPreferenceProfile(String.valueOf(containerArms.getId()), false));
        containerLegs.setSelected(prefsUtilsWtContext.getBooleanPreferenceProfile(String.valueOf(containerLegs.getId()), false));
    }

    /**
     * Fades from fully opaque to transparent; fillAfter keeps the arrow hidden after the animation
     * ends instead of snapping back.
     */
    private void hideArrow(View view, long time) {
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0F, 0.0F);
        alphaAnimation.setDuration(time);
        alphaAnimation.setFillAfter(true);
        view.startAnimation(alphaAnimation);
    }

    /**
     * The container's selected state decides whether its arrow fades in or out over the given
     * duration.
     */
    private void initVisible(View view, View viewImage, long time) {
        if (view.isSelected()) {
            showArrow(viewImage, time);
        } else {
            hideArrow(viewImage, time);
        }
    }

    /**
     * Counts selected containers and reports whether there is at least one; both continue and the
     * select button use it as their gate.
     */
    private boolean isValidNext() {
        int countSelected = 0;
        if (containerBack.isSelected()) {
            countSelected += 1;
        }
        if (containerAbs.isSelected()) {
            countSelected += 1;
        }
        if (containerChest.isSelected()) {
            countSelected += 1;
        }
        if (containerArms.isSelected()) {
            countSelected += 1;
        }
        if (containerLegs.isSelected()) {
            countSelected += 1;
        }
        return countSelected > 0;
    }

    /**
     * Stores the first-time flag in the arguments bundle so onCreate can read it, including after
     * the fragment is recreated.
     */
    public static BodyAreaFragment newInstance(boolean lunchFirstTime) {
        Bundle args = new Bundle();
        BodyAreaFragment fragment = new BodyAreaFragment();
        args.putBoolean(INFO_LUNCH_FIRST_TIME, lunchFirstTime);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Left-column label: top margin is a multiple of a fifth of the image height, right margin a
     * multiple of a quarter of its width. Integer division comes first, so for a 1002x402 image
     * with heightMult 2.5 and widthMult 0.2, top is 200*2.5 = 500 and right is 100*0.2 = 20.
     */
    private void positionAreaMuscleViewLeft(View view, double heightMult, double widthMult){

        ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        margins.setMargins(0, (int) ((finalHeight/ 5) * heightMult), (int) ((finalWidth / 4) * widthMult), 0);
        view.setLayoutParams(margins);
    }

    /**
     * Mirror of the left-column placement with the width-based margin on the left side, so labels
     * sit to the right of the figure.
     */
    private void positionAreaMuscleViewRight(View view, double heightMult, double widthMult){

        ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        margins.setMargins((int) ((finalWidth / 4) * widthMult), (int) ((finalHeight/ 5) * heightMult), 0, 0);
        view.setLayoutParams(margins);
    }

    /**
     * Writes the inverse of the current state, then getSavedArea reloads all five so views match
     * storage. The arrow fade reads isSelected, so it must run after the reload or it would
     * animate the old state.
     */
    private void setSelected(View view) {
        prefsUtilsWtContext.setBooleanPreferenceProfile(String.valueOf(view.getId()), !view.isSelected());
        getSavedArea();
        visibleArrow(view, 150);
        setVibre();

    }

    /**
     * An empty cached value is treated as not yet loaded, so the text is fetched and set in the
     * callback; otherwise the cached value is used directly.
     */
    private void setTranslate(TextView view, String key) {
        if (TranslatorService.getValue(key).length() == 0) {
            translator.getTranslateForOne(key, str -> view.setText(str));
        } else {
            view.setText(TranslatorService.getValue(key));
        }
    }

    private void setTranslateView() {
        setTranslate(next, "continue");
        setTranslate(backArea, "Back");
        setTranslate(absArea, "Abs");
        setTranslate(chestArea, "Chest");
        setTranslate(armsArea, "arms");
        setTranslate(legsArea, "Legs");

        // The title is "<title> <word>?" with only the word and question mark styled in the
        // premium color. When the title isn't cached, the word is fetched only after the title
        // arrives. The callback rechecks context and view because it may run after the fragment is
        // detached, and styling errors are swallowed.
        if (TranslatorService.getValue("poll_body_area_title_1").length() == 0) {
            translator.getTranslateForOne("poll_body_area_title_1", titleStart -> {
                translator.getTranslateForOne("poll_body_area_selected_word", selectedWord -> {
                    String fullTitle = titleStart + " " + selectedWord + "?";
                    Context context = getContext();
                    if ((context != null) && (currentName != null)) {
                        try {
                            BackgroundColorSpan.setTextBeautyOnlyWord(context, currentName, fullTitle,
                                    selectedWord + "?",
                                    context.getResources().getColor(R.color.premium_color), false);
                        } catch (Exception ignored) {}
                    }
                } );
            });
        } else {
            // Cached path: same title layout built from cached values; here only the context is
            // checked.
            String fullTitle = TranslatorService.getValue("poll_body_area_title_1")
                    + " " + TranslatorService.getValue("poll_body_area_selected_word") + "?";
            Context context = getContext();
            if (context != null) {
                BackgroundColorSpan.setTextBeautyOnlyWord(context, currentName, fullTitle,
                        TranslatorService.getValue("poll_body_area_selected_word") + "?",
                        context.getResources().getColor(R.color.premium_color), false);
            }
        }
    }

    /**
     * Any exception from vibrating is swallowed, including a null vibrator, so a missing vibrator
     * service does not break the tap.
     */
    private void setVibre() {
        try {
            vibe.vibrate(timeVibe);
        } catch (Exception ignored) {
        }
    }

    /**
     * Fades from transparent to fully opaque; fillAfter keeps the arrow visible afterwards.
     */
    private void showArrow(View view, long time) {
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.0F, 1.0F);
        alphaAnimation.setDuration(time);
        alphaAnimation.setFillAfter(true);
        view.startAnimation(alphaAnimation);
    }

    /**
     * Matches the view's id against the five container ids and animates that container's arrow; a
     * view with any other id changes nothing.
     */
    private void visibleArrow(View view, long time) {
        int viewIdBack = containerBack.getId();
        int viewIdAbs = containerAbs.getId();
        int viewIdChest = containerChest.getId();
        int viewIdArm = containerArms.getId();
        int viewIdLegs = containerLegs.getId();

        if (view.getId() == viewIdBack) {
            initVisible(containerBack, arrowBackImg, time);
        } else if (view.getId() == viewIdAbs) {
            initVisible(containerAbs, arrowAbsImg, time);
        } else if (view.getId() == viewIdChest) {
            initVisible(containerChest, arrowChestImg, time);
        } else if (view.getId() == viewIdArm) {
            initVisible(containerArms, arrowArmsImg, time);
        } else if (view.getId() == viewIdLegs) {
            initVisible(containerLegs, arrowLegsImg, time);
        }
    }

    /**
     * Marks the exit as deliberate so onPause sends no reminder, then pops to and including this
     * fragment's entry.
     */
    public void back_pressed() {
        isValidPush = false;
        getParentFragmentManager().popBackStack(TAG_BODY_AREA, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    /**
     * The context captured here is reused later for preferences, the push service, the translator
     * and the app restart; the activity must be attached, since getActivity is dereferenced for
     * the vibrator.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getContext();
        prefsUtilsWtContext = new PrefsUtilsWtContext(context);

        if (getArguments() != null) {
            lunchFirstTime = getArguments().getBoolean(INFO_LUNCH_FIRST_TIME);
        }

        arrayListPhoto = new ArrayList<>();
        // Five placeholder items, one per pager page; the indicator later starts on the last of
        // them.
        for (int i = 0; i < 5; ++i) {
            PhotoDataCustom photoDataCustom = new PhotoDataCustom();
            arrayListPhoto.add(photoDataCustom);
        }

        vibe = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
        AmplitudeEvent.sendAmplitude("[View] Muscle zones view appeared");

        pushNotificationService = new PushNotificationService(context);
        translator = new TranslatorDataUpdate(context);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.more_body_area_fragment, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving during the first-time flow schedules a reminder notification
        if (lunchFirstTime && isValidPush) {
            // The reminder title is fetched first and the text is then passed to the push service.
            translator.getTranslateForOne("return_to_app_notification_title",
                    it -> pushNotificationService.sendPushNotification(it));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come before any use of the annotated view fields below.
        ButterKnife.bind(this, view);
        PresentBottomBar.isProfileFirstTime(context, view, lunchFirstTime);

        line.init(0, 0, 0, 0);

        back.setOnClickListener(e -> back_pressed());
        containerBack.setOnClickListener(e -> setSelected(containerBack));
        containerAbs.setOnClickListener(e -> setSelected(containerAbs));
        containerChest.setOnClickListener(e -> setSelected(containerChest));
        containerArms.setOnClickListener(e -> setSelected(containerArms));
        containerLegs.setOnClickListener(e -> setSelected(containerLegs));

        // Outside the first-time flow this button does what continue does: validate, leave, then
        // restart only if a context was captured.
        saveAreaType.setOnClickListener(e -> {
            if (isValidNext()) {
                backInMore();
                if (context != null) {
                    RestartApp.restartApp(context);
                }
            } else {
                Toast.makeText(getContext(), "Please, select area!", Toast.LENGTH_SHORT)
                        .show();
            }
        });

        // The selection must be loaded before arrowListSelected, since each arrow's alpha comes
        // from its container's selected state.
        getSavedArea();
        arrowListSelected();

        // The image has no size until measured, so the labels are placed in the first pre-draw
        // pass. The listener removes itself first so this runs once, and returning true lets that
        // frame draw.
        ivGirl.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                ivGirl.getViewTreeObserver().removeOnPreDrawListener(this);
                finalHeight = ivGirl.getMeasuredHeight();
                finalWidth = ivGirl.getMeasuredWidth();

                // Place the muscle area labels relative to the measured figure image
                positionAreaMuscleViewRight(containerBack, 0.4, 0.2);
                // Second argument sets height in fifths of the image (1.8 puts Abs below Back at
                // 0.4); the width factor is the same 0.2 for all five.
                positionAreaMuscleViewRight(containerAbs, 1.8, 0.2);
                positionAreaMuscleViewLeft(containerChest, 0.6, 0.2);
                positionAreaMuscleViewLeft(containerArms, 1.3, 0.2);
                positionAreaMuscleViewLeft(containerLegs, 2.5, 0.2);

                return true;
            }
        });

        // Every press clears isValidPush, even when validation then fails and the user stays on
        // the screen.
        next.setOnClickListener(e -> {
            isValidPush = false;
            setVibre();
            if (lunchFirstTime) {
                if (isValidNext()) {
                    // Replaces the contents of R.id.fragment_more and records the step under
                    // TAG_LOADING so back returns to this screen.
                    LoadingWorkout moreFragment = new LoadingWorkout();
                    getParentFragmentManager().beginTransaction().replace(R.id.fragment_more, moreFragment)
                            .addToBackStack(TAG_LOADING).commit();
                } else {
                    Toast.makeText(getContext(), "Please, select area!", Toast.LENGTH_SHORT)
                            .show();
                }
            } else {
                if (isValidNext()) {
                    backInMore();
                    if (context != null) {
                        RestartApp.restartApp(context);
                    }
                } else {
                    Toast.makeText(getContext(), "Please, select area!", Toast.LENGTH_SHORT)
                            .show();
                }
            }
        });

        // Adapter gets the five placeholder items; the indicator is set to the fifth page, index
        // 4.
        adapter = new ImagePagerAdapter(getActivity(), arrayListPhoto, String.valueOf(1));
        viewPager.setAdapter(adapter);
        indicator.setViewPager(viewPager);
        indicator.setCurrentItem(4);

        // INVISIBLE keeps the select button's layout space in the first-time flow, so other views
        // don't shift.
        saveAreaType.setVisibility(lunchFirstTime ? View.INVISIBLE : View.VISIBLE);
        setTranslateView();
    }
}
