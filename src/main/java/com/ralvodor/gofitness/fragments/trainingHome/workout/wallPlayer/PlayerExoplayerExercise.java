/*
 * Runs a workout as a playlist of exercise videos, with a timer and progress driven by
 * WorkoutExercisesPlayerPresenterTest. The exercise list comes from the launching intent and feeds
 * the presenter, the list adapter, the segmented progress bar, the NextPlayer preview and the main
 * ExoPlayer playlist, so one index names the same exercise in all of them. The presenter calls
 * back through the view methods to set text, progress, sounds and speech, and to move between
 * exercises. The activity keeps currentWindow in step with the player's item index. It builds the
 * player in onStart or onResume and releases it in onPause and onStop, saving the index and
 * position first so the rebuilt player resumes at the same place.
 */
package com.ralvodor.gofitness.fragments.trainingHome.workout.wallPlayer;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.media3.common.C;
import androidx.media3.common.MediaItem;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;
import androidx.media3.datasource.DataSource;
import androidx.media3.datasource.DefaultDataSource;
import androidx.media3.datasource.cache.Cache;
import androidx.media3.datasource.cache.CacheDataSink;
import androidx.media3.datasource.cache.CacheDataSource;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.source.MediaSource;
import androidx.media3.exoplayer.source.ProgressiveMediaSource;
import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jakewharton.rxbinding.view.RxView;
import com.natasa.progressviews.CircleProgressBar;
import com.ralvodor.gofitness.R;
import com.ralvodor.gofitness.advanced_class.Constant;
import com.ralvodor.gofitness.database.model.Exercise;
import com.ralvodor.gofitness.fragments.trainingHome.workout.wallPlayer.adapter.AdapterExerciseVideo;
import com.ralvodor.gofitness.fragments.trainingHome.workout.wallPlayer.callback.ItemClicked;
import com.ralvodor.gofitness.fragments.trainingHome.workout.wallPlayer.structure.WorkoutExercisesPlayerPresenterTest;
import com.ralvodor.gofitness.fragments.trainingHome.workout.wallPlayer.structure.WorkoutExercisesViewTest;
import com.ralvodor.gofitness.fragments.trainingHome.workout.wallPlayer.util.NextPlayer;
import com.ralvodor.gofitness.fragments.trainingHome.workout.wallPlayer.util.NextViewAnimation;
import com.ralvodor.gofitness.fragments.trainingHome.workout.wallPlayer.util.ProgressBarAnimation;
import com.ralvodor.gofitness.fragments.trainingHome.workout.wallPlayer.util.ProgressDrawable;
import com.ralvodor.gofitness.fragments.trainingHome.workout.wallPlayer.util.SizeUtils;
import com.ralvodor.gofitness.fragments.trainingHome.workout.wallPlayer.util.SoundPlay;
import com.ralvodor.gofitness.fragments.trainingHome.workout.wallPlayer.util.TextSpeech;
import com.ralvodor.gofitness.fragments.trainingHome.workout.wallPlayer.util.TextUtil;
import com.ralvodor.gofitness.fragments.trainingHome.workout.wallPlayer.util.rx.RxSchedulers;
import com.ralvodor.gofitness.image.loader.UILApplication;
import com.ralvodor.gofitness.util.AmplitudeEvent;
import com.ralvodor.gofitness.util.PrefsUtilsWtContext;
import com.ralvodor.gofitness.util.SizeText;
import com.ralvodor.gofitness.util.VibrateHepatic;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Scheduler;

@SuppressWarnings("unused,ConstantConditions")
public class PlayerExoplayerExercise extends AppCompatActivity implements WorkoutExercisesViewTest
        , ItemClicked, RxSchedulers {
    @BindView(R.id.playerView)
    PlayerView playerView;
    @BindView(R.id.playerViewNext)
    PlayerView playerViewNext;


    @BindView(R.id.rl_overlay)
    RelativeLayout rlOverlay;
    @BindView(R.id.mask_background)
    View maskBackground;
    @BindView(R.id.name_exercise)
    TextView nameExercise;
    @BindView(R.id.go_back)
    ImageButton goBack;
    @BindView(R.id.seconds_remain)
    TextView secondsRemain;
    @BindView(R.id.circleProgressBar)
    CircleProgressBar circleProgressBar;
    @BindView(R.id.btn_next)
    RelativeLayout btnNext;
    @BindView(R.id.btn_previous)
    RelativeLayout btnPrevious;

    @BindView(R.id.tv_next_exercise)
    TextView tvNextExercise;

    @BindView(R.id.small_player)
    RelativeLayout smallPlayer;
    @BindView(R.id.start_or_stop)
    RelativeLayout startOrStop;
    @BindView(R.id.container_hor_progress)
    LinearLayout containerHorProgress;
    @BindView(R.id.recycler_view_exercise)
    RecyclerView recyclerView;

    @BindView(R.id.done_button)
    Button doneButton;

    @BindView(R.id.finish_layout)
    LinearLayout finishLayout;
    @BindView(R.id.finech_kcal_info)
    TextView finishKcalInfo;

    @BindView(R.id.main_content)
    RelativeLayout allView;

    @BindView(R.id.text_container)
    LinearLayout textContainer;

    WorkoutExercisesPlayerPresenterTest presenter;

    /**
     * Order matters: position i here is media item i in the player and row i in the adapter.
     */
    private ArrayList<Exercise> listExercise;

    private AdapterExerciseVideo adapter;

    private NextPlayer nextPlayer;

    private ProgressBar progressBar;

    /**
     * Appended to bare video names to form a download URL.
     */
    private static final String MP4 = ".mp4";

    private ExoPlayer player;

    /**
     * Built once in onCreate and shared by the main and preview players, so both read through the
     * same cache.
     */
    private DataSource.Factory dataSourceFactory;

    /**
     * Carries play or pause across a release: it is set true at creation, read back from the
     * player on release, and applied when the player is rebuilt or recovers from an error.
     */
    private boolean shouldAutoPlay;

    /**
     * Index of the current exercise, and the item the rebuilt player seeks to. For example, after
     * a release on the third video it holds 2.
     */
    private int currentWindow;

    /**
     * Milliseconds into the current video, applied only when the player is rebuilt.
     */
    private long playbackPosition;

    private static final String KEY_WINDOW = "window";

    private static final String KEY_POSITION = "position";

    private static final String KEY_PLAY_WHEN_READY = "play_when_ready";

    private NextViewAnimation nextViewAnimation;

    private TextSpeech textSpeech;

    private SoundPlay soundPlay;

    /**
     * Intent extra keys for the work and rest durations; each falls back to 10 when the extra is
     * missing.
     */
    private final String TIME_DEFAULT_TIME_SUPERSET = "TIME_DEFAULT_TIME_SUPERSET";
    private final String TIME_REST_TIME_SUPERSET = "TIME_REST_TIME_SUPERSET";

    private boolean playWhenReady;

    /**
     * Media3 read-through cache. Reads come from the shared cache, misses go to the upstream
     * DefaultDataSource and are written back, C.LENGTH_UNSET keeps each cached file unfragmented,
     * and FLAG_IGNORE_CACHE_ON_ERROR bypasses the cache after a cache error.
     */
    private DataSource.Factory createDataSource() {
        Cache cache = UILApplication.getCashExoplayer(PlayerExoplayerExercise.this);
        DefaultDataSource.Factory upstreamFactory = new DefaultDataSource.Factory(this);
        CacheDataSink.Factory cacheWriteDataSinkFactory = new CacheDataSink.Factory()
                .setCache(cache).setFragmentSize(C.LENGTH_UNSET);
        return new CacheDataSource.Factory()
                .setCache(cache)
                .setUpstreamDataSourceFactory(upstreamFactory)
                .setCacheWriteDataSinkFactory(cacheWriteDataSinkFactory)
                .setFlags(CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR);
    }

    @Nullable
    @Override
    public Scheduler io() {
        return null;
    }

    @Nullable
    @Override
    public Scheduler computation() {
        return null;
    }

    @Nullable
    @Override
    public Scheduler trampoline() {
        return null;
    }

    //-- Overridden methods
    @Nullable
    @Override
    public Scheduler androidUI() {
        return null;
    }

    @Nullable
    @Override
    public Scheduler network() {
        return null;
    }


    @Override
    public void onBackPressed() {
        // The presenter is told before super.onBackPressed() closes the screen.
        presenter.isBackPressed();
        super.onBackPressed();
    }

    @Override
    public void OnFinishWorkout() {
        setVisibilityOfFinishLayout(true);
    }

    @Override
    public Observable playButtonClicked() {
        // throttleFirst drops taps within 100 ms of an accepted one, and the haptic fires only for
        // taps that pass.
        return RxView.clicks(startOrStop).throttleFirst(100, TimeUnit.MILLISECONDS).doOnNext(aVoid -> VibrateHepatic.setHaptic(startOrStop));
    }

    @Override
    public Observable nextButtonClicked() {
        return RxView.clicks(btnNext).throttleFirst(100, TimeUnit.MILLISECONDS).doOnNext(aVoid -> VibrateHepatic.setHaptic(btnNext));
    }

    @Override
    public Observable previousButtonClicked() {
        return RxView.clicks(btnPrevious).throttleFirst(100, TimeUnit.MILLISECONDS).doOnNext(aVoid -> VibrateHepatic.setHaptic(btnPrevious));
    }

    @Override
    public Observable<Void> backButtonClicked() {
        return RxView.clicks(goBack).throttleFirst(100, TimeUnit.MILLISECONDS).doOnNext(aVoid -> VibrateHepatic.setHaptic(goBack));
    }

    @Override
    public Observable quickNextButtonClicked() {
        return RxView.clicks(smallPlayer).throttleFirst(100, TimeUnit.MILLISECONDS).doOnNext(aVoid -> VibrateHepatic.setHaptic(smallPlayer));
    }

    @Override
    public Observable wantListExercise() {
        // Any tap on the main content counts; unlike the button streams, it gives no haptic.
        return RxView.clicks(allView).throttleFirst(100, TimeUnit.MILLISECONDS);
    }

    @Override
    public void setProgTextCircle(String text) {
        circleProgressBar.setText(text);
    }

    @Override
    public void setProgProcentCircle(float procent) {
        circleProgressBar.setProgress(procent);
    }

    @Override
    public void setProgHorizontal(int proc) {
        // The bar's max is 1000, so 500 fills half of it.
        progressBar.setProgress(proc);
    }

    @Override
    public void setProgHorizontalAnimate(int proc, int nextProc) {
        // Animates from proc to nextProc over one second instead of jumping.
        Animation progressAnimation = new ProgressBarAnimation(progressBar, proc, nextProc);
        progressAnimation.setDuration(1000);
        progressBar.startAnimation(progressAnimation);
    }

    @Override
    public void setTextCenter(String text) {
        secondsRemain.setText(text);
    }

    @Override
    public void setTextAnimator(String text) {
        TextUtil.secondsAnimator(text, secondsRemain);
    }

    @Override
    public void setNameExercise(String name) {
        nameExercise.setText(name);
    }

    @Override
    public void setVisibleSeconds(boolean visible) {
        // INVISIBLE keeps the view's space, so surrounding text does not shift when it hides.
        int status = (visible) ? View.VISIBLE : View.INVISIBLE;
        secondsRemain.setVisibility(status);
    }

    @Override
    public void setVisibleName(boolean visible) {
        int status = (visible) ? View.VISIBLE : View.INVISIBLE;
        nameExercise.setVisibility(status);
    }

    @Override
    public void setVisilityBack(boolean visible) {
        int status = (visible) ? View.VISIBLE : View.INVISIBLE;
        goBack.setVisibility(status);
    }

    @Override
    public void tickTack(boolean ticking) {
        soundPlay.playClockTicking(ticking);
    }

    @Override
    public void speechText(String text) {
        if (textSpeech != null && text != null) {
            textSpeech.startSpeech(text);
        }
    }

    @Override
    public boolean getVisibilityList() {
        // The list overlay counts as shown only when it is exactly VISIBLE.
        return rlOverlay.getVisibility() == View.VISIBLE;
    }

    @Override
    public boolean getVisibilityQuickNext() {
        return nextViewAnimation.isVisibleSmallPlayer();
    }

    @Override
    public void setVisibleList(boolean visible) {
        int status = (visible) ? View.VISIBLE : View.INVISIBLE;
        rlOverlay.setVisibility(status);
    }

    @Override
    public int getCurrentPosition() {
        // Returns the exercise index, not a playback time.
        return currentWindow;
    }

    @Override
    public void setVisibilityOfFinishLayout(boolean visible) {
        if (visible) {
            finishLayout.setVisibility(View.VISIBLE);
        } else {
            finishLayout.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void setNextExercise() {
        // Does nothing on the last exercise; setPressed gives the button its pressed look.
        seekToNext();
        btnNext.setPressed(true);
    }

    @Override
    public void setPrevExercise() {
        seekToPrev();
    }

    @Override
    public void setStatusNext(boolean nextStatus) {
        // A disabled button is drawn at 40% opacity.
        if (nextStatus) {
            btnNext.setEnabled(true);
            btnNext.setAlpha(1.0f);
        } else {
            btnNext.setEnabled(false);
            btnNext.setAlpha(.4f);
        }
    }

    @Override
    public void setStatusPrevious(boolean statusPrev) {
        if (statusPrev) {
            btnPrevious.setEnabled(true);
            btnPrevious.setAlpha(1.0f);
        } else {
            btnPrevious.setEnabled(false);
            btnPrevious.setAlpha(.4f);
        }
    }


    @Override
    public void setSelectedInAdapter(int position) {
        if (adapter != null) {
            adapter.setPositionSelected(position);
        }
    }

    @Override
    public int getVisibleName() {
        return nameExercise.getVisibility();
    }

    @Override
    public void startPlayVideo(boolean isPlayVideo) {
        // Ignored while the player is released; the rebuilt player uses shouldAutoPlay instead.
        if (player != null) {
            player.setPlayWhenReady(isPlayVideo);
        }
    }

    @Override
    public void previewNextName(String exerciseName) {
        tvNextExercise.setText(exerciseName);
    }

    @Override
    public void previewNextAnimationShow() {
        nextViewAnimation.getViewScaleAnimatorBigger(
                smallPlayer, maskBackground, textContainer).setDuration(1000).start();
    }

    @Override
    public void previewNextAnimationHide() {
        // Runs the shrink only while the small player is showing, so a hidden preview is not
        // animated again.
        if (nextViewAnimation.isVisibleSmallPlayer()) {
            nextViewAnimation.getViewScaleAnimatorSmaller(smallPlayer, maskBackground, textContainer)
                    .setDuration(1000).start();
        }
    }

    @Override
    public void previewNextPlayer(boolean status, int position) {
        nextPlayer.actionStart(status, position);
    }

    @Override
    public void soundPick() {
        soundPlay.beepSound();
    }

    /**
     * Order matters. Views must be bound before use, and the data source must exist before
     * NextPlayer uses it. setInitialVar must fill listExercise before initElementView sizes the
     * progress segments and the adapter, and before initPlayer hands the list to NextPlayer.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.player_exercise_exoplayer);
        ButterKnife.bind(this);
        dataSourceFactory = createDataSource();
        AmplitudeEvent.sendAmplitude("[View] Workout Opened");
        listExercise = new ArrayList<>();
        textSpeech = new TextSpeech(PlayerExoplayerExercise.this);
        textSpeech.init();
        soundPlay = new SoundPlay(getApplicationContext());
        nextViewAnimation = new NextViewAnimation(getApplicationContext());
        nextViewAnimation.countMetrics();
        setInitialVar(savedInstanceState);
        initElementView();
        initPlayer(savedInstanceState);
    }

    /**
     * Sets the restore values only; the ExoPlayer itself is built later in onStart. With no saved
     * state it starts at the first exercise, position 0, playing.
     */
    private void initPlayer(Bundle savedInstanceState) {
        nextPlayer = new NextPlayer(getApplicationContext(), listExercise, playerViewNext);
        nextPlayer.initPlayer(savedInstanceState, dataSourceFactory);
        if (savedInstanceState == null) {
            playWhenReady = true;
            currentWindow = 0;
            playbackPosition = 0;
        } else {
            playWhenReady = savedInstanceState.getBoolean(KEY_PLAY_WHEN_READY);
            currentWindow = savedInstanceState.getInt(KEY_WINDOW);
            playbackPosition = savedInstanceState.getLong(KEY_POSITION);
        }
        // Always true at creation, whatever play state was saved.
        shouldAutoPlay = true;
        // Finds the PlayerView shutter by resource name and makes it black; the shutter covers the
        // area until the first frame renders.
        int shutterId = getResources().getIdentifier("exo_shutter", "id", getPackageName());
        View shutterView = findViewById(shutterId);
        shutterView.setBackgroundColor(Color.BLACK);
    }

    private void setInitialVar(Bundle savedInstanceState) {
        // The intent must carry this list, because copying a null list throws.
        listExercise = new ArrayList<>(getIntent().getParcelableArrayListExtra("LIST_EXERCISES_SUPERSET"));
        int timeDefault = getIntent().getIntExtra(TIME_DEFAULT_TIME_SUPERSET, 10);
        int timeRest = getIntent().getIntExtra(TIME_REST_TIME_SUPERSET, 10);
        presenter = new WorkoutExercisesPlayerPresenterTest(PlayerExoplayerExercise.this);
        presenter.setUp(new PrefsUtilsWtContext(getApplicationContext()), timeDefault, timeRest, listExercise);
        // Saved presenter state is restored before the view is attached, so takeView sees the
        // restored state.
        if (savedInstanceState != null) {
            presenter.onRestore(savedInstanceState);
        }
        presenter.takeView(PlayerExoplayerExercise.this);
    }

    private void initElementView() {
        circleProgressBar.setStartPositionInDegrees(-90);
        circleProgressBar.setRoundEdgeProgress(true);
        int colorRes = ContextCompat.getColor(PlayerExoplayerExercise.this, R.color.secondary);
        circleProgressBar.setProgressColor(colorRes);
        circleProgressBar.setTextSize(SizeText.spToPx(40, getApplicationContext()));
        circleProgressBar.setTextTypeFace(ResourcesCompat.getFont(getApplicationContext(), R.font.sans_thin));
        createYourOwnProgressBar();
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        adapter = new AdapterExerciseVideo(listExercise, getApplicationContext(), PlayerExoplayerExercise.this);
        recyclerView.setAdapter(adapter);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getApplicationContext(),
                DividerItemDecoration.VERTICAL);
        Drawable divider = ContextCompat.getDrawable(PlayerExoplayerExercise.this, R.drawable.lightdivider);
        if (divider != null) {
            dividerItemDecoration.setDrawable(divider);
        }
        recyclerView.addItemDecoration(dividerItemDecoration);
        btnNext.setSelected(true);
        nameExercise.setTextColor(ContextCompat.getColor(PlayerExoplayerExercise.this, R.color.secondary));
        // The done button on the finish layout closes the activity.
        doneButton.setOnClickListener(view -> {
            VibrateHepatic.setHaptic(view);
            OnFinish();
        });
    }

    /**
     * Builds the segmented horizontal bar in code, with one segment per exercise.
     */
    private void createYourOwnProgressBar() {
        containerHorProgress.setOrientation(LinearLayout.VERTICAL);
        progressBar = new ProgressBar(getApplicationContext(), null, android.R.attr.progressBarStyleHorizontal);
        int one_color = ContextCompat.getColor(PlayerExoplayerExercise.this, R.color.secondary);
        int two_color = ContextCompat.getColor(PlayerExoplayerExercise.this, R.color.gray_background);
        int three_color = getResources().getColor(R.color.white);
        ProgressDrawable draw = new ProgressDrawable(one_color, two_color, three_color);
        draw.setNumberOfSegments(listExercise.size());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT
                , SizeUtils.convertDpToPx(getApplicationContext(), 50));
        progressBar.setLayoutParams(params);
        progressBar.setProgressDrawable(draw);
        // A max of 1000 gives progress in tenths of a percent.
        progressBar.setMax(1000);
        // The top padding of 20 is in raw pixels, while the height above is converted from 50 dp.
        progressBar.setPadding(0, 20, 0, 0);
        containerHorProgress.addView(progressBar);
    }

    /**
     * Rebuilds the whole playlist each time, one media item per exercise in list order, and then
     * restores the saved item and position.
     */
    private void initializePlayer() {
        nextPlayer.initializePlayer();
        playerView.requestFocus();
        player = new ExoPlayer.Builder(this).build();
        playerView.setPlayer(player);
        // The current video loops forever. The player never advances by itself, so moving between
        // exercises happens only through seekToNext, seekToPrev and playPositionVideo.
        player.setRepeatMode(Player.REPEAT_MODE_ONE);
        player.setPlayWhenReady(shouldAutoPlay);
        if (listExercise != null && !listExercise.isEmpty()) {
            for (int i = 0; i < listExercise.size(); i++) {
                String videoName = listExercise.get(i).getVideoName();
                // A name such as "squat" becomes the base URL + "squat" + ".mp4"; a name already
                // containing ".mp4" is used as it is.
                if (!videoName.contains(MP4)) {
                    videoName = Constant.getBaseUrlRalvodorVideo() + listExercise.get(i).getVideoName() + MP4;
                }
                MediaSource mediaSource = new ProgressiveMediaSource.Factory(dataSourceFactory)
                        .createMediaSource(MediaItem.fromUri(videoName));
                player.addMediaSource(mediaSource);
            }
            // Resumes at the index and millisecond position captured by the last release or saved
            // state.
            if (currentWindow != C.INDEX_UNSET) {
                player.seekTo(currentWindow, playbackPosition);
            }
            // The player is prepared only when there is at least one item.
            player.prepare();
        }
        // Videos are muted; ticking, beeps and speech come from SoundPlay and TextSpeech.
        player.setVolume(0.f);
        player.addListener(new Player.Listener() {
            // On a playback error the player is stopped and prepared again, which retries the
            // current playlist with the last play state.
            @Override
            public void onPlayerError(@NonNull PlaybackException error) {
                player.stop();
                player.prepare();
                player.setPlayWhenReady(shouldAutoPlay);
                Player.Listener.super.onPlayerError(error);
            }
        });
    }

    @Override
    public void OnFinish() {
        finish();
    }

    /**
     * The player position is refreshed when possible. If the player was already released, the call
     * throws, and the catch keeps the values stored by releasePlayer.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        try {
            updateStartPosition();
        } catch (Exception ex) {
        }
        outState.putBoolean(KEY_PLAY_WHEN_READY, playWhenReady);
        outState.putInt(KEY_WINDOW, currentWindow);
        outState.putLong(KEY_POSITION, playbackPosition);
    }

    @Override
    public void onStart() {
        // Each start rebuilds the player, since onStop always releases it.
        super.onStart();
        initializePlayer();
    }

    @Override
    public void onResume() {
        super.onResume();
        // After onPause the player is null, so resuming from a pause that did not reach onStop
        // rebuilds it here.
        if (player == null) {
            initializePlayer();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        releasePlayer();
    }

    @Override
    public void onStop() {
        super.onStop();
        // The presenter's timer pauses along with the player, and speech stops, while the screen
        // is hidden.
        presenter.pauseTimer();
        releasePlayer();
        if (textSpeech != null) {
            textSpeech.stopingSpeachService();
        }
    }

    /**
     * Saves the index, position and play state before releasing. Setting player to null is what
     * onResume and the null checks in other methods rely on.
     */
    private void releasePlayer() {
        nextPlayer.releasePlayer();
        if (player != null) {
            updateStartPosition();
            shouldAutoPlay = player.getPlayWhenReady();

            player.release();
            player = null;
        }
    }

    /**
     * Needs a live player; callers either check for null or catch the failure.
     */
    private void updateStartPosition() {
        playbackPosition = player.getCurrentPosition();
        currentWindow = player.getCurrentMediaItemIndex();
        playWhenReady = player.getPlayWhenReady();
    }

    private void seekToNext() {
        // With 3 exercises, index 2 fails 3 < 3, so the last exercise stays put. The index still
        // advances when the player is released, so the rebuild seeks there.
        if (currentWindow + 1 < listExercise.size()) {
            currentWindow++;
            if (player != null) {
                // C.TIME_UNSET starts the new item at its default position rather than the old
                // offset.
                player.seekTo(currentWindow, C.TIME_UNSET);
            }
        }
    }

    private void seekToPrev() {
        // Index 0 stays at 0.
        if (currentWindow - 1 >= 0) {
            currentWindow--;
            if (player != null) {
                player.seekTo(currentWindow, C.TIME_UNSET);
            }
        }
    }

    @Override
    public void itemClicked(int position) {
        // The presenter is told first, so its timer state matches the video the player jumps to.
        presenter.itemListExerciseClicked(position);
        playPositionVideo(position);
    }

    private void playPositionVideo(int indexList) {
        // Positions at or past the list size are ignored.
        if (indexList < listExercise.size()) {
            currentWindow = indexList;
            if (player != null) {
                player.seekTo(indexList, C.TIME_UNSET);
            }
        }
    }
}
