package com.ralvodor.gofitness.fragments.exercise.workingexercise;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.ralvodor.gofitness.Counter_class.TimerViewDaily;
import com.ralvodor.gofitness.R;
import com.ralvodor.gofitness.api.service.TranslatorService;
import com.ralvodor.gofitness.fragments.workouts.util.Convertor;
import com.ralvodor.gofitness.util.UrlHelper;
import com.ralvodor.gofitness.util.VibrateHepatic;
import com.talranex.glazy.Utils;

/**
 * Exercise screen of a daily plan or a workout day: FragmentExerciseMakingR's screen in its own
 * layout, whose rest timer runs the playlist item's rest time from the plan (the interval settings
 * are not its), whose built-in thumbnails load through Glide, and where "Finish" on the last item
 * closes the screen. FragmentExerciseMakingDailyR_ViewBinding binds the inherited views too.
 */
public class FragmentExerciseMakingDailyR extends FragmentExerciseMakingR {
    private TimerViewDaily timer;
    private long restTime = 0;
    private RequestOptions requestOptions;

    @BindView(R.id.finish_label)
    TextView finishLabel;

    public FragmentExerciseMakingDailyR() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The rest time of the item selected on opening (of the last one if several are flagged);
        // 0 when none is selected or no playlist was passed.
        if (!listplay.isEmpty() && listplay.get(posSelected).selected)
            restTime = listplay.get(posSelected).restTime;
        requestOptions = new RequestOptions();
        requestOptions = requestOptions.transform(new CenterCrop(), new RoundedCorners((int) Convertor.pxFromDp(context, 5)));
    }

    @Override
    int layoutId() {
        return R.layout.fragment_make_exercise_daily_r;
    }

    @Override
    void createTimer() {
        timer = new TimerViewDaily();
        timer.onCreateT(getContext());
    }

    @Override
    void initTimer(View view) {
        timer.initTimerView(view, getContext());
        timer.modifyNewData(restTime);
        timer.resetUserInterface();
    }

    @Override
    void pauseTimer() {
        timer.onPauseT();
    }

    @Override
    void resumeTimer() {
        timer.onResumeT();
    }

    @Override
    void destroyTimer() {
        timer.onDestroyT();
    }

    @Override
    void applyIntervalSettings() {
    }

    @Override
    ViewTreeObserver.OnGlobalLayoutListener pagerSizer() {
        // Sizes the view pager to the height left below the top bars once layout has measured them.
        return new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // For example, bars of 200, 150 and 180 px plus a 25 dp margin, in a 1800 px container,
                // leave a pager of roughly 1200 px.
                int topNav = topNavigation.getMeasuredHeight()
                        + expandWrite.getMeasuredHeight()
                        + timerExpand.getMeasuredHeight()
                        + Utils.dpToPx(context, 25);

                int displayHeight = mainContainer.getHeight();
                int displayWidth = displaymetrics.widthPixels;

                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(displayWidth, displayHeight - topNav);

                viewPager.setLayoutParams(params);
                // Removed after the first pass so the sizing runs once.
                viewPager.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                if (firstScroll) {
                    // On the first run the scroll is posted so it runs after the resized layout settles.
                    nestedScrollview.post(() -> {
                        nestedScrollTo();
                        recyclerHistory.setVisibility(View.VISIBLE);
                    } );
                    firstScroll = false;
                } else {
                    nestedScrollTo();
                    recyclerHistory.setVisibility(View.VISIBLE);
                }
            }
        };
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        finishLabel.setOnClickListener(v -> {
            VibrateHepatic.setHaptic(v);
            getParentFragmentManager().popBackStack("frag_exer_make", FragmentManager.POP_BACK_STACK_INCLUSIVE);
        });
        finishLabel.setText(TranslatorService.getValue("finish"));
    }

    /** The timer stops and is set to the rest time of the item moved to. */
    @Override
    void showPlaylistItem() {
        timer.modifyNewData(listplay.get(posSelected).restTime);
        timer.onDestroyT();
        super.showPlaylistItem();
    }

    @Override
    void funcNext() {
        super.funcNext();
        // "Finish" shows only on the last playlist item.
        finishLabel.setVisibility(posSelected + 1 >= listplay.size() ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    void funcPrevious() {
        // Hidden here, then re-shown by funcNext only when the current item is the last.
        finishLabel.setVisibility(View.INVISIBLE);
        super.funcPrevious();
    }

    /**
     * Built-in exercises load through Glide with a thumbnail from assets; custom ones as in
     * FragmentExerciseMakingR.
     */
    @Override
    void settingsImage(ImageView imageView, String url, boolean isCustom) {
        if (!isCustom) {
            Glide.with(context).load(url).apply(requestOptions).error(getImageThumb(url)).into(imageView);
        } else {
            super.settingsImage(imageView, url, isCustom);
        }
    }

    /**
     * Thumbnails are read from the bundled assets under imagesThumb, named from the given image
     * path.
     */
    public Uri getImageThumb(String name) {
        return Uri.parse("file:///android_asset/imagesThumb/" + UrlHelper.extractAndReplaceExtension(name));
    }
}
