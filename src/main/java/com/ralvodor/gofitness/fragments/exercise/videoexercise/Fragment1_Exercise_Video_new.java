/*
 * Plays one exercise video on a looping SurfaceView, preferring a copy already saved on external
 * storage and otherwise streaming the exercise's video URL. onCreate resolves the source from the
 * "id" argument, and onCreateView wires the views and animations. The MediaPlayer exists only
 * between surfaceCreated and surfaceDestroyed, so onPause and onResume check it for null.
 * Preparation is asynchronous: a spinner shows until onPrepared hides it, sizes the surface from
 * the video dimensions and starts playback. setVideoLayout turns screen and video sizes into the
 * surface's layout size for a chosen mode, and the fragment's enter and exit transitions fade a
 * mask view over the video.
 */
package com.ralvodor.gofitness.fragments.exercise.videoexercise;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import at.grabner.circleprogress.CircleProgressView;

import com.ralvodor.gofitness.R;
import com.ralvodor.gofitness.advanced_class.CheckInternetConnection;
import com.ralvodor.gofitness.advanced_class.ScreenResolution;
import com.ralvodor.gofitness.fragments.exercise.service.RetrieveSimpleExercise;
import com.ralvodor.gofitness.fragments.workouts.model.ExerciseData;

import java.io.File;

public class Fragment1_Exercise_Video_new extends Fragment implements SurfaceHolder.Callback,
        MediaPlayer.OnPreparedListener {

    /**
     * Buffered amount in milliseconds, derived from the buffering percentage and the total
     * duration.
     */
    private int bufferingLevel;
    /**
     * Next layout mode the hide animation applies; starts at 2, the ZOOM value.
     */
    private int scaleFactor = 2;
    private ImageButton back;
    private SurfaceView vidSurface;
    private SurfaceHolder vidHolder;
    private MediaPlayer mediaPlayer;
    private View mask;
    private View video;
    private View view;
    private String mVideoPath;
    private Animation video_show;
    private Animation video_hide;
    private Animation animation_exit;
    private Animation animation_fade_in_out;
    private Animation animation_fade_in;
    private CircleProgressView mCircleView;
    private String pathSD;
    private ExerciseData exerciseData;
    private String id;
    private String videoURL;


    /**
     * Modes for setVideoLayout; any value other than ORIGIN and ZOOM takes the fitting branch,
     * with STRETCH filling the whole screen.
     */
    private final int VIDEO_LAYOUT_ORIGIN = 0;
    private final int VIDEO_LAYOUT_SCALE = 1;
    private final int VIDEO_LAYOUT_STRETCH = 3;
    private final int VIDEO_LAYOUT_ZOOM = 2;


    public Fragment1_Exercise_Video_new() {
        // Required empty public constructor
    }

    /**
     * Tablets showing portrait video use ZOOM; every other case uses SCALE. This runs right after
     * prepareAsync, when the video size may still be 0 and setVideoLayout then leaves the layout
     * unchanged, and again in onPrepared, once the size is known.
     */
    private void getCurentDevice() {
        boolean isTablet = getResources().getBoolean(R.bool.isTablet);
        int videoWidth = mediaPlayer.getVideoWidth();
        int videoHeight = mediaPlayer.getVideoHeight();
        if (isTablet) {
            if (videoHeight > videoWidth) {
                setVideoLayout(VIDEO_LAYOUT_ZOOM);
            } else {
                setVideoLayout(VIDEO_LAYOUT_SCALE);
            }
        } else {
            setVideoLayout(VIDEO_LAYOUT_SCALE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Arguments must be present: a null bundle or a missing "id" makes this setup throw, since
        // Integer.valueOf rejects null.
        mVideoPath = bundle.getString("path");
        id = bundle.getString("id");

        RetrieveSimpleExercise exerciseDatabase_get = new RetrieveSimpleExercise(getContext());
        exerciseData = exerciseDatabase_get.getExerciseSimple(Integer.valueOf(id));
        videoURL = exerciseData.getVideo();
        // The local copy is looked up by the URL's last path segment; e.g. "a/b/squat.mp4" gives
        // FemaleFastFitness/squat.mp4 in the app's external data folder.
        String file = videoURL.substring(videoURL.lastIndexOf("/")+1);
        pathSD = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/" + getContext().getPackageName() + "/FemaleFastFitness/" + file;
        if (new File(pathSD).exists()) {
            videoURL = pathSD;
        } else {
            CheckInternetConnection internetConnection = new CheckInternetConnection(getContext());
            if (!internetConnection.isConnectingToInternet()) {
                Toast.makeText(getContext(), getContext().getResources().getString(R.string.msg_check_connection), Toast.LENGTH_LONG).show();
            }
        }

    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {

        // On exit the mask is shown and faded over the video while the fragment runs its exit
        // animation; mask is assigned in onCreateView, so that must have run first.
        if (!enter) {
            if (scaleFactor == 2) {
                Log.e("Flikering", "Flikering is access");
            }
            mask.setVisibility(View.VISIBLE);
            mask.startAnimation(animation_fade_in_out);
            return animation_exit;
        } else {
            Animation anim = AnimationUtils.loadAnimation(getActivity(), R.anim.abc_fade_in_yoga);
            anim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Once the fragment has faded in, the mask fade reveals the video: its start
                    // listener shows the surface and its end listener hides the mask.
                    mask.startAnimation(animation_fade_in);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            return anim;
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.f_ex_video, null);
        video = view.findViewById(R.id.item_exercise_Last);

        back = view.findViewById(R.id.img1);
        back.setOnClickListener(view -> {
            // Disabled on the first tap so further taps cannot pop again; the pop removes
            // back-stack entries down to and including the one named "frag_my".
            back.setEnabled(false);
            getParentFragmentManager().popBackStack("frag_my", FragmentManager.POP_BACK_STACK_INCLUSIVE);
        });
        video_show = AnimationUtils.loadAnimation(getActivity(), R.anim.v_show);
        video_show.setAnimationListener(new AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                vidSurface.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mask.setVisibility(View.INVISIBLE);
            }
        });
        video_hide = AnimationUtils.loadAnimation(getActivity(), R.anim.v_hide);
        video_hide.setAnimationListener(new AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Cycles the layout each time this animation ends: 2 applies ZOOM and advances to
                // 3, then 3 is reset to 1 so SCALE applies and it advances to 2. ZOOM and SCALE
                // therefore alternate, and STRETCH is never reached here.
                if (scaleFactor >= 3) scaleFactor = VIDEO_LAYOUT_SCALE;
                setVideoLayout(scaleFactor);
                scaleFactor++;
                mask.startAnimation(video_show);
            }
        });
        animation_exit = AnimationUtils.loadAnimation(getActivity(), R.anim.abc_fade_out_yoga);
// Video
        vidSurface = view.findViewById(R.id.vw);
        vidHolder = vidSurface.getHolder();
        // The fragment receives the surface callbacks, which create and release the MediaPlayer.
        vidHolder.addCallback(this);
        mask = view.findViewById(R.id.prevst_mi);
        // Hidden until an animation's start listener reveals it, so the mask covers the empty
        // surface until then.
        vidSurface.setVisibility(View.INVISIBLE);
        animation_fade_in = AnimationUtils.loadAnimation(getActivity(), R.anim.abc_fade_in_yoga1);
        animation_fade_in.setAnimationListener(new AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                vidSurface.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mask.setVisibility(View.INVISIBLE);

            }
        });
        animation_fade_in_out = AnimationUtils.loadAnimation(getActivity(), R.anim.abc_fade_out_yoga1);
        mCircleView = view.findViewById(R.id.circleView);
        mCircleView.setOnProgressChangedListener(new CircleProgressView.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(float value) {
            }
        });
        mCircleView.setShowTextWhileSpinning(false); // Show/hide text in spinning mode
        // The indeterminate spinner runs until onPrepared hides it.
        mCircleView.spin(); // Start spinning
        mCircleView.setSpinSpeed(10f); // Spinning speed
        mCircleView.setSpinningBarLength(250f); // Spinning arc length
        return view;
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mediaPlayer != null)
            mediaPlayer.pause();
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // The spinner is hidden only here, so it stays up through a failed or unfinished
        // preparation.
        if (mCircleView != null) mCircleView.setVisibility(View.INVISIBLE);
        getCurentDevice();
        mp.start();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mediaPlayer != null)
            mediaPlayer.start();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }


    /**
     * Sets the surface size from the screen size (sw, sh, aspect dar) and the video aspect. ORIGIN
     * uses the native size when the video fits inside the screen; ZOOM fills the screen and lets
     * one side overflow; STRETCH fills the screen exactly; other cases, including ORIGIN for a
     * large video, fit the whole video inside. E.g. a 1080x1920 screen (dar 0.5625) with a
     * 1280x720 video (aspect about 1.78): SCALE gives 1080x607, ZOOM gives 3413x1920.
     */
    public void setVideoLayout(int layout) {
        int sw;
        int sh;
        int videoWidth = mediaPlayer.getVideoWidth();
        int videoHeight = mediaPlayer.getVideoHeight();
        ViewGroup.LayoutParams lp = vidSurface.getLayoutParams();
        Pair<Integer, Integer> screenResolution = ScreenResolution.getResolution(getActivity());
        sw = screenResolution.first;
        sh = screenResolution.second;
        float aspectRatio;
        float dw = sw;
        float dh = sh;
        float dar = dw / dh;
        // Nothing is resized until the video size is known
        if (videoHeight > 0 && videoWidth > 0) {
            aspectRatio = videoWidth / (float) videoHeight;
            if (layout == VIDEO_LAYOUT_ORIGIN && videoWidth < sw && videoHeight < sh) {
                lp.width = (int) (videoHeight * aspectRatio);
                lp.height = videoHeight;

            } else if (layout == VIDEO_LAYOUT_ZOOM) {
                lp.width = dar > aspectRatio ? sw : (int) (dh * aspectRatio);
                lp.height = dar < aspectRatio ? sh : (int) (dw / aspectRatio);
            } else {
                boolean full_screen = layout == VIDEO_LAYOUT_STRETCH;
                lp.width = full_screen || dar < aspectRatio ? sw : (int) (dh * aspectRatio);
                lp.height = full_screen || dar > aspectRatio ? sh : (int) (dw / aspectRatio);
            }
            vidSurface.setLayoutParams(lp);
            // Makes the surface buffer match the video's own pixel size, while the layout size set
            // above scales it on screen.
            vidHolder.setFixedSize(videoWidth, videoHeight);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceholder, int i, int j, int k) {
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {

            // A new player is made each time the surface is created, so a recreated surface
            // restarts playback from the beginning.
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    Log.e("MediaplayerError", "Error==>");
                    // Returning false lets MediaPlayer go on to call the completion listener after
                    // an error.
                    return false;
                }
            });
            mediaPlayer.setDisplay(vidHolder);
            mediaPlayer.setDataSource(videoURL);
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    Log.e("OnCompletionListener", "OnComplete======>");
                }
            });
            mediaPlayer.setOnBufferingUpdateListener((mp, percent) -> {
                // E.g. a 60000 ms video at 25 percent gives 15000.
                bufferingLevel = (int) ((mp.getDuration() * (percent / 100.0)));
                Log.e("BufferingTest", "Buferring==>" + percent);

            });
            mediaPlayer.setOnPreparedListener(Fragment1_Exercise_Video_new.this);

            // Looping makes the clip restart by itself when it reaches the end.
            mediaPlayer.setLooping(true);
            mediaPlayer.prepareAsync();
            getCurentDevice();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceholder) {
        if (mediaPlayer != null) {
            // Released and cleared here so onPause and onResume skip a player that no longer has a
            // surface.
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

}
