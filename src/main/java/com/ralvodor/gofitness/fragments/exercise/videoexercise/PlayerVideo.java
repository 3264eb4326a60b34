package com.ralvodor.gofitness.fragments.exercise.videoexercise;

import I0.D_2;

import android.app.Activity;

import androidx.media3.common.PlaybackException;
import androidx.media3.datasource.a_2;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.ui.PlayerView;

import s0.B_2;
import s0.v_2;

/**
 * Wraps one player bound to a PlayerView. It can be released and rebuilt repeatedly with the same
 * URL and data source factory.
 */
public class PlayerVideo {


    private ExoPlayer player;

    private final Activity context;
    private final PlayerView playerView;


    private final String nameVideoTxt;

    private boolean shouldAutoPlay = true;

    private a_2.a_3 dataSourceFactory;


    public PlayerVideo(Activity context, String nameVideoTxt, PlayerView playerView) {
        this.context = context;
        this.playerView = playerView;
        this.nameVideoTxt = nameVideoTxt;
    }


    public ExoPlayer getPlayer() {
        return player;
    }

    public void initPlayer(a_2.a_3 dataSourceFactory) {
        this.shouldAutoPlay = true;
        this.dataSourceFactory = dataSourceFactory;
    }

    /**
     * Each call creates a new player and replaces the previous reference. initPlayer must have set
     * dataSourceFactory first.
     */
    public void initializePlayer() {
        playerView.requestFocus();
        player = new ExoPlayer.b_2(context).e();
        playerView.setPlayer(player);
        // repeat mode 1: loop the current item
        player.P(1);
        player.B(shouldAutoPlay);
        D_2 mediaSource = new D_2.b_2(dataSourceFactory)
                .b(v_2.a(nameVideoTxt));
        player.Z(mediaSource);
        player.b();
        player.h(0);
        player.L(new B_2.d_2() {
            @Override
            public void onPlaybackStateChanged(int i) {
                B_2.d_2.super.onPlaybackStateChanged(i);
            }

            @Override
            public void onPlayerError(PlaybackException error) {
                // On error the player is stopped and set up again with the current autoplay flag.
                player.stop();
                player.b();

                player.B(shouldAutoPlay);
                B_2.d_2.super.onPlayerError(error);
            }
        });

    }

    public void releasePlayer() {
        if (player != null) {
            // Clearing the flag means a player rebuilt after a release receives false unless
            // setPlay(true) or initPlayer runs first.
            shouldAutoPlay = false;
            player.stop();
            player.a();
            player = null;
        }
    }

    /**
     * With no live player only the flag changes, so the choice applies to the next rebuilt player.
     */
    public void setPlay(boolean isPlaying) {
        if (player != null)
            player.B(isPlaying);

        shouldAutoPlay = isPlaying;
    }

}
