/*
 * Wraps a TextToSpeech engine that speaks text aloud. init creates the engine and picks its
 * language once the engine reports ready: the device language if SpeechConfig accepts it, else
 * English, else the engine reference is cleared. startSpeech replaces any queued speech with the
 * new text, and audio focus is abandoned when an utterance finishes. stopingSpeachService stops
 * speech and shuts the engine down only when the activity is finishing. Calls to speak or stop
 * swallow exceptions, so a missing engine makes them do nothing.
 */
package com.ralvodor.gofitness.fragments.trainingHome.workout.wallPlayer.util;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.util.Log;

import java.util.HashMap;
import java.util.Locale;

public class TextSpeech {
    private TextToSpeech ttobj;
    private Activity activity;
    /**
     * Parameters passed to every speak call; the fixed utterance id lets progress callbacks fire
     * for each utterance.
     */
    HashMap<String, String> map;

    /**
     * A static listener that ignores focus changes; the same instance has to be used to request
     * and abandon focus so the system can match them.
     */
    private static AudioManager.OnAudioFocusChangeListener audioFocus = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int focusChange) {
        }
    };

    public TextSpeech(Activity activity)
    {
        this.activity=activity;
        // Fills the accepted-language map that the language check in onInit reads.
        SpeechConfig.initArrayLang();
    }

    private static void abandonAudioMedia(Context context) {

        try {
            AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            am.abandonAudioFocus(audioFocus);
        } catch (Exception ignored) {

        }
    }

    /**
     * Requests transient focus that lets other apps lower their volume instead of stopping.
     */
    private void duckAudioMedia(Context context) {
        try {
            AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            am.requestAudioFocus(audioFocus, AudioManager.STREAM_MUSIC,
                    AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK);
        } catch (Exception ignored) {

        }
    }

    public void init()
    {
        map = new HashMap<>();
        map.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "7456");
        // The engine starts asynchronously: the field is assigned here, but the language is chosen
        // only later, in onInit.
        ttobj=new TextToSpeech(activity, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if(status != TextToSpeech.ERROR){
                    if(!SpeechConfig.getLanguageTTSexist(ttobj))
                    {
                        if (!SpeechConfig.aviableEnglishTTS(ttobj)) {
                            // With the field cleared, later speak and stop calls throw and land in
                            // their empty catch blocks, so nothing is spoken.
                            ttobj = null;
                        } else {
                            ttobj.setLanguage(java.util.Locale.ENGLISH);
                        }
                    }
                    else {
                        ttobj.setLanguage(Locale.getDefault());
                    }
                }
                else
                {
                    ttobj = null;
                }
            }
        });

        // Registered straight after construction, before onInit has run.
        ttobj.setOnUtteranceProgressListener(new UtteranceProgressListener() {
            @Override
            public void onStart(String s) {

            }

            @Override
            public void onDone(String s) {
                Log.e("Audio", "Abandon");
                if (activity != null) {
                    abandonAudioMedia(activity);
                }
            }

            @Override
            public void onError(String s) {

            }
        });

    }

    public void startSpeech(String text)
    {
        try {
            // QUEUE_FLUSH drops anything still queued or being spoken.
            ttobj.speak(text, TextToSpeech.QUEUE_FLUSH, map);
        }
        catch (Exception ex)
        {

        }
    }

    public void stopingSpeachService(){
        try {
            ttobj.stop();
            // Leaving the screen shuts the engine down; a screen that is only stopped keeps it.
            if (activity.isFinishing()) {
                ttobj.shutdown();
            }
        } catch (Exception ex) {

        }
    }
}
