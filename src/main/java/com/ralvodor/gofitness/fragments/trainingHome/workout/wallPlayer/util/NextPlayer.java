/*
 * Plays a muted, looping preview of the next exercise's video in a given PlayerView. initPlayer
 * must come first: it restores play-when-ready, item index and position from a saved Bundle (or
 * resets them) and stores the data source factory. initializePlayer then builds an ExoPlayer,
 * queues one progressive media source per exercise that has a video name, seeks to the restored
 * item and prepares it. actionStart either jumps to the item after the current index and plays, or
 * pauses; releasePlayer saves the position and frees the player, so initializePlayer can be called
 * again to resume.
 */
package com.ralvodor.gofitness.fragments.trainingHome.workout.wallPlayer.util;

import androidx.media3.exoplayer.source.ProgressiveMediaSource;

import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

import androidx.media3.common.C;
import androidx.media3.common.PlaybackException;
import androidx.media3.datasource.DataSource;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.ui.AspectRatioFrameLayout;
import androidx.media3.ui.PlayerView;

import com.ralvodor.gofitness.advanced_class.Constant;
import com.ralvodor.gofitness.database.model.Exercise;

import java.util.ArrayList;

import androidx.media3.common.Player;
import androidx.media3.common.MediaItem;

public class NextPlayer {
    private ExoPlayer player;
    private PlayerView playerView;
    /**
     * Set to true by initPlayer and, on release, to the player's last play-when-ready; it is
     * applied when the player is rebuilt and after each playback error.
     */
    private boolean shouldAutoPlay;
    private long playbackPosition;
    private int currentWindow;
    private boolean playWhenReady = true;
    /**
     * Bundle keys read by initPlayer when restoring state.
     */
    private static final String KEY_PLAY_WHEN_READY = "play_when_ready";
    private static final String KEY_WINDOW = "window";
    private static final String KEY_POSITION = "position";
    /**
     * A video name that already contains this is used as a full URL; any other name gets the base
     * URL in front and this suffix at the end.
     */
    private static final String MP4 = ".mp4";
    private DataSource.Factory dataSourceFactory;
    private final Context context;
    private ArrayList<Exercise> listExercise;

    public NextPlayer(Context context, ArrayList<Exercise> listExercise, PlayerView playerView){
        this.context = context;
        this.listExercise = listExercise;
        this.playerView = playerView;
    }

    public void actionStart(boolean startPlay, int currentIndex){

        if(startPlay){
            startPreviewVideo(currentIndex);
        }else {
            stopPreviewVideo();
        }
    }

    private void startPreviewVideo(int currentIndex) {

        // The last exercise has no next one, so nothing plays. Otherwise the playlist item is the
        // list index plus one, which lines up only while every exercise added a media source.
        if(currentIndex+1 < listExercise.size())
            currentIndex = currentIndex +1;
        else return;

        // Does nothing before initializePlayer or after releasePlayer, when player is null.
        if(player!=null ){
            player.seekTo(currentIndex, 0);
            player.setPlayWhenReady(playWhenReady);
        }
    }
    private void stopPreviewVideo() {

        if(player!=null ){
            player.setPlayWhenReady(false);
        }
    }

    public ExoPlayer getPlayer(){
        return player;
    }

    /**
     * Must run before initializePlayer, whose media sources are built from the stored factory.
     */
    public void initPlayer(Bundle savedInstanceState, DataSource.Factory factoryObject){

        if (savedInstanceState == null) {
            playWhenReady = true;
            currentWindow = 0;
            playbackPosition = 0;
        } else {
            playWhenReady = savedInstanceState.getBoolean(KEY_PLAY_WHEN_READY);
            currentWindow = savedInstanceState.getInt(KEY_WINDOW);
            playbackPosition = savedInstanceState.getLong(KEY_POSITION);
        }

        shouldAutoPlay = true;
        dataSourceFactory = factoryObject;

    }

    public void initializePlayer() {

        playerView.requestFocus();
        player = new ExoPlayer.Builder(context).build();
        playerView.setPlayer(player);
        // repeat the current item
        player.setRepeatMode(Player.REPEAT_MODE_ONE);
        // zoom resize mode
        playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_ZOOM);
        player.setPlayWhenReady(shouldAutoPlay);

        String urlVideo = "";

        // A null or empty list leaves the player unprepared, though the volume and the error
        // listener are still set.
        if(listExercise!= null && listExercise.size() > 0) {
            for (int i = 0; i < listExercise.size(); i++) {

                // Exercises without a video name are skipped; for example, a name squat becomes
                // the base URL plus squat.mp4, while squat.mp4 is used as it is.
                if (listExercise.get(i).getVideoName() != null) {
                    urlVideo = listExercise.get(i).getVideoName();
                    if (!urlVideo.contains(MP4)) {
                        urlVideo = Constant.getBaseUrlRalvodorVideo() + listExercise.get(i).getVideoName() + MP4;
                    }

                    ProgressiveMediaSource mediaSource = new ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(MediaItem.fromUri(urlVideo));
                    player.addMediaSource(mediaSource);
                }
            }

            // currentWindow is 0 on a fresh start, so this seeks to the first item at position 0.
            boolean haveStartPosition = currentWindow != C.INDEX_UNSET;
            if (haveStartPosition) {
                player.seekTo(currentWindow, playbackPosition);
            }

            player.prepare();
        }

        // The preview is muted on every build.
        player.setVolume(0);

        player.addListener(new Player.Listener() {
            @Override
            public void onPlayerError(PlaybackException error) {

                // Retries by stopping and re-preparing the same playlist, then restoring autoplay;
                // only network connection failures and timeouts also show a toast.
                player.stop();
                player.prepare();
                player.setPlayWhenReady(shouldAutoPlay);

                Player.Listener.super.onPlayerError(error);

                // network connection failed or timed out
                switch (error.errorCode) {

                    case PlaybackException.ERROR_CODE_IO_NETWORK_CONNECTION_FAILED:
                    case PlaybackException.ERROR_CODE_IO_NETWORK_CONNECTION_TIMEOUT:
                        Toast.makeText(context, error.getMessage(), Toast.LENGTH_SHORT).show();
                        break;

                    default:
                        break;
                }



            }

        });


    }

    public void releasePlayer() {

        if (player != null) {
            // Captures position, item index and play state before player is set to null below,
            // because initializePlayer seeks to these values.
            updateStartPosition();
            shouldAutoPlay = player.getPlayWhenReady();
            player.stop();
            player.release();
            player = null;

        }

    }


    private void updateStartPosition() {
        if (player != null) {
            playbackPosition = player.getCurrentPosition();
            currentWindow = player.getCurrentMediaItemIndex();
            playWhenReady = player.getPlayWhenReady();
        }
    }
}
