/*
 * Shows an exercise video in a full-screen dialog that the user cannot cancel by touching outside
 * it. onCreate works out the video address from the arguments, and uses a file already saved on
 * external storage if one exists. onViewCreated then builds a caching data source and passes it,
 * with the address, to PlayerVideo. The ExoPlayer itself is created in onResume and released in
 * onPause or onStop, so it is rebuilt each time the dialog comes back to the foreground. The
 * cancel button and the back key both close the dialog, and each close posts a VideoClosed event
 * on the default EventBus.
 */
package com.ralvodor.gofitness.fragments.exercise.videoexercise;

import org.greenrobot.eventbus.EventBus;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.media3.datasource.DataSource;
import androidx.media3.datasource.DefaultDataSource;
import androidx.media3.datasource.cache.Cache;
import androidx.media3.datasource.cache.CacheDataSink;
import androidx.media3.datasource.cache.CacheDataSource;
import androidx.media3.ui.PlayerView;

import com.ralvodor.gofitness.R;
import com.ralvodor.gofitness.advanced_class.CheckInternetConnection;
import com.ralvodor.gofitness.advanced_class.Constant;
import com.ralvodor.gofitness.fragments.exercise.service.RetrieveSimpleExercise;
import com.ralvodor.gofitness.fragments.exercise.workingexercise.callbacks.VideoClosed;
import com.ralvodor.gofitness.image.loader.UILApplication;

import java.io.File;
import androidx.core.content.ContextCompat;

public class FragmentExerciseVideo extends DialogFragment {


    private static final String MP4 = ".mp4";

    private DataSource.Factory dataSourceFactory;

    private Dialog dialog;

    private PlayerView mainPlayerView;

    private PlayerVideo mainPlayer;

    private View view;

    private String videoURL;


    /**
     * Arguments for the home case: onCreate later wraps the stored name with the video base URL
     * and the .mp4 suffix.
     */
    public static FragmentExerciseVideo newInstanceHome(String videoURL, boolean isHome) {
        Bundle args = new Bundle();
        FragmentExerciseVideo fragment = new FragmentExerciseVideo();
        args.putString("videoURLExercise", videoURL);
        args.putBoolean("isHome", isHome);
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * No isHome flag is stored here, so getBoolean returns false in onCreate and the training-id
     * branch runs; that branch parses the id as an integer, so it must hold a decimal number.
     */
    public static FragmentExerciseVideo newInstance(String path, String trainingId) {
        Bundle args = new Bundle();
        FragmentExerciseVideo fragment = new FragmentExerciseVideo();
        args.putString("path", path);
        args.putString("id", String.valueOf(trainingId));
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Every read goes through the shared cache from UILApplication. Misses fall through to
     * DefaultDataSource, which serves http(s) addresses and plain local file paths alike, so one
     * factory plays both the saved file and the remote stream and stores streamed bytes in the
     * cache.
     */
    private DataSource.Factory createDataSource(Context context) {
        Cache cache = UILApplication.getCashExoplayer(context);
        //when data comes from online
        DefaultDataSource.Factory httpDataSourceFactory = new DefaultDataSource.Factory(context);
        // unbounded fragment size
        CacheDataSink.Factory cacheSinkFactory = new CacheDataSink.Factory()
                .setCache(cache)
                .setFragmentSize(-1L);
        // ignore the cache when reading from it fails
        return new CacheDataSource.Factory()
                .setCache(cache)
                .setUpstreamDataSourceFactory(httpDataSourceFactory)
                .setCacheWriteDataSinkFactory(cacheSinkFactory)
                .setFlags(CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR);
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();

        if (args != null) {
            boolean isHome = args.getBoolean("isHome");
            // Only the non-home case gets the full-screen theme; setStyle has to run here, before
            // the dialog is created.
            if (!isHome) {
                setStyle(DialogFragment.STYLE_NORMAL, R.style.FullscreenDialogTheme);
                String mIdTraining = args.getString("id");
                if (mIdTraining == null) return;
                // Integer.parseInt throws NumberFormatException if the stored id is not numeric.
                videoURL = new RetrieveSimpleExercise(getContext()).getExerciseSimple
                        (Integer.parseInt(mIdTraining)).getVideo();
            } else {
                String videoURLExercise = args.getString("videoURLExercise");
                // For example, a name of squat becomes the base URL followed by squat.mp4.
                videoURL = Constant.getBaseUrlRalvodorVideo() + videoURLExercise + MP4;
            }
        }

        // Takes the text after the last slash, so an address ending in /videos/squat.mp4 gives
        // squat.mp4; with no slash, lastIndexOf returns -1, the start index becomes 0 and the
        // whole string is used.
        String videoName = videoURL.substring(videoURL.lastIndexOf("/") + 1);
        if (getContext() != null) {
            String path = Environment.getExternalStorageDirectory()
                    .getAbsolutePath() + "/Android/data/"
                    + getContext().getPackageName()
                    + "/FemaleFastFitness/" + videoName;
            File file = new File(path);
            // A saved copy replaces the remote address; otherwise the remote URL stays, and when
            // offline a toast warns while playback is still attempted.
            if (file.exists()) {
                videoURL = path;
            } else {
                CheckInternetConnection checkInternetConnection = new CheckInternetConnection(getContext());
                if (!checkInternetConnection.isConnectingToInternet()) {
                    Toast.makeText(getContext(), getContext().getResources().getString(R.string.warning_no_internet), Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_exercise_video_main, null);
    }

    @Nullable
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        dialog = super.onCreateDialog(savedInstanceState);
        if (dialog.getWindow() != null && getContext() != null) {
            if (dialog.getWindow().getAttributes() != null) {
                dialog.getWindow().getAttributes().windowAnimations = R.style.DialogSlideAnim;
                dialog.getWindow().getAttributes().windowAnimations = R.style.DialogSlideAnim;
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(getContext(), R.color.colorPrimaryBasicBlue)));
                dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
                dialog.getWindow().setNavigationBarColor(ContextCompat.getColor(getContext(), R.color.colorPrimaryBasicBlue));
                // Touch-outside and system cancel are turned off, so the dialog closes only
                // through destroyDialog, from the cancel button or the key listener set in
                // onResume.
                dialog.setCanceledOnTouchOutside(false);
                dialog.setCancelable(false);
            }
        }
        return dialog;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.view = view;
        // The root view needs focus so that the key listener added in onResume receives the back
        // key.
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        ImageButton cancel = view.findViewById(R.id.cancel);
        cancel.setOnClickListener(view1 -> {
            // Disabling the button blocks a second dismiss from a repeated tap.
            cancel.setEnabled(false);
            destroyDialog();
        });
        // The factory must exist before initMainPlayer, which only stores it; the ExoPlayer is
        // built later in onResume.
        dataSourceFactory = createDataSource(getContext());
        mainPlayerView = view.findViewById(R.id.player_view);
        initMainPlayer(videoURL);

    }


    @Override
    public void onResume() {
        super.onResume();
        view.setOnKeyListener((v, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                destroyDialog();
                return true;
            }
            return false;
        });
        // A fresh ExoPlayer is built on every resume because onPause released the previous one.
        if (mainPlayer != null) {
            mainPlayer.initializePlayer();
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        if (dialog != null && getContext() != null && dialog.getWindow() != null) {
            // Full-screen sizing is applied here, after super.onStart has shown the dialog, and
            // the colors are set again on the shown window.
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(getContext(), R.color.colorPrimaryBasicBlue)));
            dialog.getWindow().setNavigationBarColor(ContextCompat.getColor(getContext(), R.color.colorPrimaryBasicBlue));
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // releasePlayer does nothing once the player is null, so after onPause has released it
        // this call has no effect.
        if (mainPlayer != null) {
            mainPlayer.releasePlayer();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mainPlayer != null) {
            // Releasing also clears the autoplay flag, so the player rebuilt on the next resume
            // starts paused.
            mainPlayer.releasePlayer();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Listeners for VideoClosed are told on every dismissal, whichever path closed the dialog.
        EventBus.getDefault().post(new VideoClosed());
    }

    private void destroyDialog() {
        // Uses the dialog kept from onCreateDialog; dismissing it leads to onDismiss and the
        // VideoClosed event.
        dialog.dismiss();
    }

    //Initialization player
    private void initMainPlayer(String videoURL) {
        mainPlayer = new PlayerVideo(getActivity(), videoURL, mainPlayerView);
        mainPlayer.initPlayer(dataSourceFactory);
    }

}
