/*
 * Plays short audio clips that are bundled in the app's assets under the sound folder. Each play
 * method resets and releases the previous MediaPlayer, opens the asset as a file descriptor, and
 * builds a fresh player over the asset's offset and length. It then prepares the player
 * synchronously and starts it. beepSound and playClockTicking share one stored player, so starting
 * either one replaces whatever the other was playing. playFile works on a player the caller passes
 * in and hands the new one back. Errors are logged and swallowed, so a failure shows only in the
 * log.
 */
package com.ralvodor.gofitness.fragments.trainingHome.workout.wallPlayer.util;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.util.Log;

import java.io.IOException;

public class SoundPlay {

    /**
     * Used on every call to reach the app's assets.
     */
    Context context;
    /**
     * The one player shared by beepSound and playClockTicking; it is null until the first play.
     */
    private MediaPlayer clockTickPlayer;

    public SoundPlay( Context context)
    {
        this.context=context;
    }


    public void beepSound(){
        AssetFileDescriptor afd;
        try {
            if(clockTickPlayer!=null){
                // Resetting stops any current playback before the asset is opened.
                clockTickPlayer.reset();
            }
            afd = context.getAssets().openFd("sound/whistle.wav");
            Log.e("Error","afd==>"+afd);
            if(clockTickPlayer!=null){
                clockTickPlayer.release();
            }
            // A new player is needed each time because the previous one was released and cannot be
            // reused.
            clockTickPlayer = new MediaPlayer();
            try {
                // The offset and length pick this clip out of the packaged asset file; the bare
                // descriptor covers more than this one file.
                clockTickPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(),
                        afd.getLength());
            } finally {
                // The descriptor can be closed once setDataSource has taken it, and it is closed
                // even if that call throws.
                afd.close();
            }
            // prepare() blocks the calling thread until the clip is ready to start.
            clockTickPlayer.prepare();
            clockTickPlayer.start();
        }
        catch (IllegalArgumentException e)
        {
            Log.e("Error","IllegalArgumentException==>"+e);
        }
        catch (IllegalStateException e)
        {
            Log.e("Error","IllegalStateException==>"+e);
        }
        catch (IOException e)
        {
            Log.e("Error","IOException==>"+e);
        }
    }

    /**
     * With play true, the tick sound restarts from the beginning. With false, playback stops only
     * if it is running, and the player is left stopped but not released; the next true call resets
     * and releases it.
     */
    public void playClockTicking(boolean play)
    {
        AssetFileDescriptor afd;
        try {
            if(play) {
                if (clockTickPlayer != null) {
                    clockTickPlayer.reset();
                }
                afd = context.getAssets().openFd("sound/clock_tick.mp3");
                Log.e("Error", "afd==>" + afd);
                if (clockTickPlayer != null) {
                    clockTickPlayer.release();
                }
                clockTickPlayer = new MediaPlayer();
                try {
                    clockTickPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(),
                            afd.getLength());
                } finally {
                    afd.close();
                }
                clockTickPlayer.prepare();
                clockTickPlayer.start();
            }
            else{
                // Skips stop() on an idle or null player. A stopped player cannot be restarted
                // without preparing it again, but the true branch builds a new player anyway.
                if(clockTickPlayer!=null&&clockTickPlayer.isPlaying())
                    clockTickPlayer.stop();
            }
        }
        catch (IllegalArgumentException e)
        {
            Log.e("Error","IllegalArgumentException==>"+e);
        }
        catch (IllegalStateException e)
        {
            Log.e("Error","IllegalStateException==>"+e);
        }
        catch (IOException e)
        {
            Log.e("Error","IOException==>"+e);
        }
    }

    /**
     * The parameter hides the field, so the stored player is not touched. The caller must keep the
     * returned player and pass it back on the next call so that it gets released. On failure the
     * result may be the old player, already reset or released, or a new player that was never
     * started.
     */
    public MediaPlayer playFile(String fileName, MediaPlayer clockTickPlayer)
    {
        AssetFileDescriptor afd;
        try {
            if(clockTickPlayer!=null){
                clockTickPlayer.reset();
            }
            afd = context.getAssets().openFd("sound/"+fileName);
            if(clockTickPlayer!=null){
                clockTickPlayer.release();
            }
            clockTickPlayer = new MediaPlayer();
            try {
                clockTickPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(),
                        afd.getLength());
            } finally {
                afd.close();
            }
            clockTickPlayer.prepare();
            clockTickPlayer.start();
        }
        catch (IllegalArgumentException e)
        {
            Log.e("Error","IllegalArgumentException==>"+e);
        }
        catch (IllegalStateException e)
        {
            Log.e("Error","IllegalStateException==>"+e);
        }
        catch (IOException e)
        {
            Log.e("Error","IOException==>"+e);
        }

        return clockTickPlayer;
    }
}
