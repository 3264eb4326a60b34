/*
 * Plays a video file in a loop on a SurfaceView and lets the user switch its sizing between fit
 * and zoom; the file's path comes from the fragment arguments. onCreate reads the arguments and
 * onCreateView wires up the views and animations. surfaceCreated builds a MediaPlayer once the
 * surface exists and sizes it through getCurentDevice and setVideoLayout, and surfaceDestroyed
 * releases it again. A mask view is animated over the video on entry, on exit and around each
 * sizing change; the surface starts invisible and becomes visible only when a mask fade-in begins.
 * onResume and onPause start and pause the player only while one exists.
 */
package com.ralvodor.gofitness;

import android.media.MediaPlayer;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import android.util.Log;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;

import com.ralvodor.gofitness.advanced_class.ScreenResolution;

public class Fragment1_Exercise_Video_new extends Fragment implements
        SurfaceHolder.Callback, MediaPlayer.OnPreparedListener {
    /**
     * Layout modes read by setVideoLayout; within this class only SCALE and ZOOM are ever passed
     * to it.
     */
    public static final int VIDEO_LAYOUT_ORIGIN = 0;
    public static final int VIDEO_LAYOUT_SCALE = 1;
    public static final int VIDEO_LAYOUT_ZOOM = 2;
    public static final int VIDEO_LAYOUT_STRETCH = 3;
    /**
     * Shared by every instance because it is static; set in onCreateView and cleared in
     * onDestroyView.
     */
    static View view;
    private String mVideoPath;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the shared view only when it still belongs to this instance, so a view inflated
        // by a newer instance is not dropped.
        if (view == getView()) {
            view = null;
        }
    }
    String id;
    private MediaPlayer mediaPlayer;
    private SurfaceHolder vidHolder;
    private SurfaceView vidSurface;
    private ImageButton back;
    private ImageButton format_video;
    private View video;
    /**
     * Holds the layout last applied by the format button plus one. It starts at 2 to match the
     * SCALE (1) that getCurentDevice sets. The first press applies ZOOM (2) and leaves 3; the next
     * press wraps 3 to 1, applies SCALE and leaves 2.
     */
    int scaleFactor = 2;
    Animation animation_fade_in;
    Animation animation_exit;
    Animation animation_fade_in_out;
    View mask;
    Animation video_hide;
    Animation video_show;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.my_exercitii, null);
        video = view.findViewById(R.id.video);
        back = (ImageButton) view.findViewById(R.id.back_button);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled at once so a second tap cannot pop again; the pop removes entries down
                // to and including the one named "frag_my".
                back.setEnabled(false);
                getFragmentManager().popBackStack("frag_my", FragmentManager.POP_BACK_STACK_INCLUSIVE);
            }
        });
        format_video = (ImageButton) view.findViewById(R.id.format_video);
        format_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The layout is not changed here but in video_hide's end callback, while the mask
                // covers the video; video_show then reveals it again.
                mask.setVisibility(View.VISIBLE);
                mask.startAnimation(video_hide);
            }
        });

        // Runs after each layout switch: it makes the surface visible as it starts and hides the
        // mask when it ends, the same way animation_fade_in does on entry.
        video_show = AnimationUtils.loadAnimation(getActivity(), R.anim.animation_new_fade_in_video);
        video_show.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                vidSurface.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mask.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        video_hide = AnimationUtils.loadAnimation(getActivity(), R.anim.animation_new_fade_out_video);
        video_hide.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

                // Wraps the cycle so that only 1 (SCALE) and 2 (ZOOM) ever reach setVideoLayout
                // from here.
                if (scaleFactor >= 3) {
                    scaleFactor = 1;
                }
                setVideoLayout(scaleFactor);

                Log.e("Format_Video", "Format Video this==>" + scaleFactor);

                // The crop icon is shown while ZOOM is applied, and the fit icon while SCALE is
                // applied.
                if (scaleFactor == VIDEO_LAYOUT_ZOOM) {
                    format_video.setImageResource(R.drawable.mediacontroller_sreen_size_crop);

                } else {
                    format_video.setImageResource(R.drawable.mediacontroller_screen_fit);
                }

                // Incremented after use, so the next press applies the other mode.
                scaleFactor++;
                mask.startAnimation(video_show);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        animation_exit = AnimationUtils.loadAnimation(getActivity(), R.anim.exit_anim);

        vidSurface = (SurfaceView) view.findViewById(R.id.surfView);
        vidHolder = vidSurface.getHolder();
        // The player is not built here but in surfaceCreated, because it needs an existing surface
        // to draw on.
        vidHolder.addCallback(this);

        mask = view.findViewById(R.id.mask);
        // Stays hidden until the mask's fade-in starts after the enter animation has finished.
        vidSurface.setVisibility(View.INVISIBLE);
        animation_fade_in = AnimationUtils.loadAnimation(getActivity(), R.anim.animation_new_fade_in);

        animation_fade_in.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                vidSurface.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mask.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        animation_fade_in_out = AnimationUtils.loadAnimation(getActivity(), R.anim.animation_new_fade_out);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The player is null before the surface exists and after surfaceDestroyed has released it,
        // so nothing is started in those cases.
        if (mediaPlayer != null) {
            mediaPlayer.start();
            Log.e("VideoT", " Video start onResume");

        }
        // The banner is hidden on both resume and pause and is shown again only in onDestroy.
        MainFemaleFt.bannerSoma.hide_banner();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mediaPlayer != null) {
            mediaPlayer.pause();
        }
        MainFemaleFt.bannerSoma.hide_banner();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Reverses the banner hiding and the drawer lock set in onViewCreated.
        MainFemaleFt.bannerSoma.show_banner();
        ((MainFemaleFt) getActivity()).lockDrawerLayout(false);
    }

    public void endProcessVideo() {
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((MainFemaleFt) getActivity()).lockDrawerLayout(true);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle arg = getArguments();
        // If no arguments were set, getArguments returns null and this line throws; "path" is
        // later passed to MediaPlayer.setDataSource.
        mVideoPath = arg.getString("path");
        id = arg.getString("id");
    }

    @Override
    public Animation onCreateAnimation(int transit, final boolean enter, int nextAnim) {
        Animation anim = null;
        Log.e("Animation", "Exercise Video Status animation==enter=>" + enter + " , anim==>");
        // On exit, this fragment's exit animation plays while the mask is made visible and runs
        // animation_fade_in_out over the video.
        if (!enter) {
            anim = animation_exit;
            Log.e("Flikering", "i===" + scaleFactor);
            if (scaleFactor == 2) {
                Log.e("Flikering", "Flikering is access");
            }
            mask.setVisibility(View.VISIBLE);
            mask.startAnimation(animation_fade_in_out);
        } else if (enter) {

            // When the enter animation ends, the mask runs animation_fade_in, which shows the
            // surface and then hides the mask.
            anim = AnimationUtils.loadAnimation(getActivity(), R.anim.enter_anim);

            anim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    mask.startAnimation(animation_fade_in);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }
        return anim;
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        try {
            Log.e("VideoT", " Video start SurfaceCreated");
            // A new player is built for every created surface because surfaceDestroyed releases
            // the previous one, so the playback position is not carried over.
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDisplay(vidHolder);

            mediaPlayer.setDataSource(mVideoPath);

            // prepare() is synchronous, so the video width and height read by getCurentDevice and
            // the checks below are already known. Any exception here is caught below and skips the
            // sizing steps.
            mediaPlayer.prepare();

            mediaPlayer.setOnPreparedListener(this);
            mediaPlayer.setLooping(true);

            getCurentDevice();
            // A recreated surface keeps the zoom mode the user last chose.
            if (scaleFactor == 3) {
                setVideoLayout(VIDEO_LAYOUT_ZOOM);
            }
            // A portrait video, taller than it is wide, hides the format button, so its sizing
            // cannot be toggled.
            if (mediaPlayer.getVideoHeight() > mediaPlayer.getVideoWidth()) {
                format_video.setVisibility(View.INVISIBLE);
            } else {
                format_video.setVisibility(View.VISIBLE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Picks the first layout using the isTablet resource flag. A tablet with a portrait video gets
     * ZOOM and no format button; every other case gets SCALE. It must run after the player is
     * prepared, because it reads the video size.
     */
    private void getCurentDevice() {
        boolean isTabletDevice;
        isTabletDevice = getResources().getBoolean(R.bool.isTablet);

        int videoWidth = mediaPlayer.getVideoWidth();
        int videoHeight = mediaPlayer.getVideoHeight();


        if (isTabletDevice) {
            // Tablet device
            Log.e("Tablet", "Is tablet");
            if (videoHeight > videoWidth) {
                Log.e("Tablet", "Is height > width");

                setVideoLayout(VIDEO_LAYOUT_ZOOM);
                format_video.setVisibility(View.INVISIBLE);
            } else {
                setVideoLayout(VIDEO_LAYOUT_SCALE);
                Log.e("Tablet", "Is height < width");
            }
        } else {
            Log.e("Tablet", "Is phone");

            setVideoLayout(VIDEO_LAYOUT_SCALE);

        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i1, int i2) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        if (mediaPlayer != null) {
            // Released and nulled so that later onResume and onPause calls skip it until
            // surfaceCreated builds a new one.
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        mediaPlayer.start();
    }

    /**
     * Sizes the SurfaceView from the video size and from the screen size returned by
     * ScreenResolution. It needs a prepared, non-null player, and it changes nothing if either
     * video dimension is 0.
     */
    public void setVideoLayout(int layoutSize) {
        int mSurfaceWidth;
        int mSurfaceHeight;
        mSurfaceHeight = mediaPlayer.getVideoHeight();
        mSurfaceWidth = mediaPlayer.getVideoWidth();


        android.view.ViewGroup.LayoutParams lp = vidSurface.getLayoutParams();
        Pair<Integer, Integer> res = ScreenResolution.getResolution(getActivity());
        int windowWidth = res.first;
        int windowHeight = res.second;
        float windowRatio = windowWidth / (float) windowHeight;
        // Fixed at 1, so videoRatio is simply width divided by height.
        int sarNum = 1;
        int sarDen = 1;
        if (mSurfaceWidth > 0 && mSurfaceHeight > 0 && sarNum > 0 && sarDen > 0) {
            float videoRatio = sarNum * mSurfaceWidth / (float) (sarDen * (mSurfaceHeight));
            // ORIGIN keeps the native size only when the video is smaller than the window in both
            // directions; otherwise it falls through to the fit branch below.
            if (layoutSize == VIDEO_LAYOUT_ORIGIN && mSurfaceWidth < windowWidth
                    && mSurfaceHeight < windowHeight) {
                lp.width = (int) (mSurfaceHeight * videoRatio);
                lp.height = mSurfaceHeight;
            } else if (layoutSize == VIDEO_LAYOUT_ZOOM) {
                lp.width = windowRatio > videoRatio ? windowWidth : (int) (windowHeight * videoRatio);

                lp.height = windowRatio < videoRatio ? windowHeight
                        : (int) (windowWidth / videoRatio);

            } else {
                // SCALE fits the video inside the window: with the same numbers, width = 1080 and
                // height = 1080 / 1.778 = 607. STRETCH forces both sides to the window size.
                boolean full = layoutSize == VIDEO_LAYOUT_STRETCH;
                lp.width = (full || windowRatio < videoRatio) ? windowWidth : (int) (windowHeight * videoRatio);

                lp.height = (full || windowRatio > videoRatio) ? windowHeight : (int) (windowWidth / videoRatio);
            }

            vidSurface.setLayoutParams(lp);

            // Sets the surface buffer to the video's native size, while the layout params above
            // set the size at which the view is shown.
            vidHolder.setFixedSize(mSurfaceWidth, mSurfaceHeight);
        }
    }

}
