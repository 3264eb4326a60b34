/*
 * Plays a raw sound resource looked up by name. init stores the name, context and looping flag and
 * must come first, since useMedia reads context and resources to find the resource, create a
 * player and start it. stopPlaying stops and releases the player, and does nothing when none
 * exists.
 */
package com.ralvodor.gofitness.Counter_class;

import android.content.Context;
import android.content.res.Resources;
import android.media.MediaPlayer;

public class MediaPlayerTimer {

    public String media;
    public boolean isLooping;
    public Context context;
    MediaPlayer player;
    Resources resources;
    public void init(String media, Context context, boolean isLooping) {
        this.media=media;
        this.context=context;
        this.isLooping=isLooping;
        resources=context.getResources();

    }

    public void stopPlaying() {
        if (player!=null)
        {
            player.stop();
            player.release();
            player=null;
        }
    }

    public void useMedia() {
        player= MediaPlayer.create(context,resources.getIdentifier(media,"raw",context.getPackageName()));
        player.start();
        if (isLooping)
            player.setLooping(true);
    }
}
