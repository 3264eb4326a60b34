/*
 * Wraps an ExoPlayer that plays one muted, endlessly looping video through a data source supplied
 * by the caller. initPlayer must run before initializePlayer, which reads the stored factory.
 * initializePlayer builds a new player on each call, and releasePlayer stops, frees and clears it.
 * shouldAutoPlay carries the play-when-ready choice across these rebuilds.
 */
package com.ralvodor.gofitness.fragments.exercise.videoexercise;

import android.app.Activity;

import androidx.media3.common.PlaybackException;
import androidx.media3.common.MediaItem;
import androidx.media3.common.Player;
import androidx.media3.datasource.DataSource;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.source.ProgressiveMediaSource;
import androidx.media3.ui.PlayerView;

public class PlayerVideo {


    private ExoPlayer player;

    private final Activity context;
    private final PlayerView playerView;


    private final String nameVideoTxt;

    private boolean shouldAutoPlay = true;

    private DataSource.Factory dataSourceFactory;


    public PlayerVideo(Activity context, String nameVideoTxt, PlayerView playerView) {
        this.context = context;
        this.playerView = playerView;
        this.nameVideoTxt = nameVideoTxt;
    }


    /**
     * Returns null before initializePlayer and after releasePlayer.
     */
    public ExoPlayer getPlayer() {
        return player;
    }

    public void initPlayer(DataSource.Factory dataSourceFactory) {
        this.shouldAutoPlay = true;
        this.dataSourceFactory = dataSourceFactory;
    }

    public void initializePlayer() {
        playerView.requestFocus();
        player = new ExoPlayer.Builder(context).build();
        playerView.setPlayer(player);
        // loop the current item
        player.setRepeatMode(Player.REPEAT_MODE_ONE);
        player.setPlayWhenReady(shouldAutoPlay);
        // ProgressiveMediaSource reads the address as a single media file through the given
        // factory, whether it is a local path or a URL.
        ProgressiveMediaSource mediaSource = new ProgressiveMediaSource.Factory(dataSourceFactory)
                .createMediaSource(MediaItem.fromUri(nameVideoTxt));
        player.setMediaSource(mediaSource);
        player.prepare();
        player.setVolume(0);
        player.addListener(new Player.Listener() {
            @Override
            public void onPlaybackStateChanged(int i) {
                Player.Listener.super.onPlaybackStateChanged(i);
            }

            @Override
            public void onPlayerError(PlaybackException error) {
                // On any playback error the same source is prepared again and play-when-ready is
                // restored, so a failure leads to a retry instead of a stopped player.
                player.stop();
                player.prepare();

                player.setPlayWhenReady(shouldAutoPlay);
                Player.Listener.super.onPlayerError(error);
            }
        });

    }

    public void releasePlayer() {
        if (player != null) {
            // Clearing the flag makes the next initializePlayer start paused.
            shouldAutoPlay = false;
            player.stop();
            player.release();
            player = null;
        }
    }

    public void setPlay(boolean isPlaying) {
        if (player != null)
            player.setPlayWhenReady(isPlaying);

        // The flag is updated even when no player exists, so a later initializePlayer uses it.
        shouldAutoPlay = isPlaying;
    }

}
