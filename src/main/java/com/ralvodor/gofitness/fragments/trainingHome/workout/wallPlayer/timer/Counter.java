/*
 * Runs one phase of an exercise with an Android CountDownTimer that ticks every 10 ms: a
 * preparation countdown ending in 3-2-1 and go, the work interval, or a rest. setOnTickListener
 * stores the phase identifier, the three listener sets and whether a next exercise exists;
 * setDefaultTime gives the work interval; start then begins ticking. Each tick records the whole
 * second and the remaining millis, then dispatches to the block for the identifier. Fields that
 * remember the last second seen make each cue fire once per second rather than once per tick, and
 * returnTime hears when the timer ends.
 */
package com.ralvodor.gofitness.fragments.trainingHome.workout.wallPlayer.timer;

import android.os.CountDownTimer;

import com.ralvodor.gofitness.fragments.trainingHome.workout.wallPlayer.timer.timersCallbacks.PreviewCallbacks;
import com.ralvodor.gofitness.fragments.trainingHome.workout.wallPlayer.timer.timersCallbacks.RestCallbacks;
import com.ralvodor.gofitness.fragments.trainingHome.workout.wallPlayer.timer.timersCallbacks.ReturnTimeAmount;
import com.ralvodor.gofitness.fragments.trainingHome.workout.wallPlayer.timer.timersCallbacks.WorkingCallbacks;

public class Counter implements PreviewCallbacks, WorkingCallbacks, RestCallbacks{


    private PreviewCallbacks.OnPreviewListener onPreviewListener;
    private WorkingCallbacks.OnWorkingListener onWorkingListener;
    private RestCallbacks.OnRestListener onRestListener;

    /**
     * Set from setOnTickListener; when false, the small next-exercise cue at second 6 is skipped.
     */
    private boolean existNext = false;
    /**
     * previewGo, isShowingPreviewNext and isShowDefaultTimer are never reset here, so their cues
     * fire at most once per Counter instance.
     */
    private boolean previewGo = false;
    private boolean isShowingPreviewNext = false;
    private boolean isShowDefaultTimer = false;
    private boolean isHistoryIdRequested = false;
    /**
     * Last whole second a cue was emitted for; -1 marks that the exercise name was shown in the
     * preview phase.
     */
    private int previousSecond = 0;
    /**
     * Kept apart from previousSecond so the progress text still updates in a second that a
     * milestone has already claimed.
     */
    private int previousProgres= 0;
    private long currentMillis = 0;
    private long midleTime =0;
    /**
     * Full work interval in millis; the half-way and history-id checks compare against it, so it
     * must be set before a WORK start.
     */
    private long timeCurrentInterval;
    private int second;
    private CountDownTimer counter;
    private ReturnTimeAmount returnTime;
    /**
     * Whole seconds elapsed in the work phase at which the history id request fires.
     */
    private int timeGetIdHistory = 9;
    private int identifier;


    public int getIdentifier(){
        return identifier;
    }

    /**
     * Remaining millis as of the last tick, which resumeCounter restarts from after stop.
     */
    public long getMilis(){
        return currentMillis;
    }

    /**
     * Builds a fresh timer from the remaining millis; the flags and previousSecond are kept, so
     * cues already fired in this phase are not repeated.
     */
    public void resumeCounter(){
        start(currentMillis);
    }

    public void setDefaultTime(long timeCurrentInterval){
        this.timeCurrentInterval = timeCurrentInterval;

    }


    /**
     * Truncates to whole seconds: 20999 gives 20.
     */
    private int getSeconds(long milli){
        return (int) milli / 1000;
    }
    // Fires at most one preview event per tick.
    private void previewBlock(long millis){
        // With 10 ms ticks, millis from 3999 to 1001 emit Count321 for 3, 2 and 1; the first tick
        // under 1000 (second 0) emits partSoundPick, and the next tick emits partPreview_Go.
        if(millis < 1600 && previousSecond!=second){
            previousSecond = second;
            onPreviewListener.partSoundPick();
            return;
        }
        if(millis < 1000 && !previewGo){

            previewGo = true;
            onPreviewListener.partPreview_Go();
            return;
        }

        if(millis > 1001 && millis < 3999){
            if(second!=previousSecond){
                previousSecond=second;
                onPreviewListener.partPreview_Count321(second);
                return;
            }
        }

        // With more than 5 s left the name is shown once, and -1 makes sure the next countdown
        // second always differs.
        if (millis>5000){
            if(previousSecond!=-1) {
                previousSecond = -1;
                onPreviewListener.partPreview_NameExercise();
                return;
            }
        }
        // Any other tick, for example 4000 to 5000 ms left, shows the default time once.
        if (!isShowDefaultTimer) {
            isShowDefaultTimer = true;
            onPreviewListener.partPreview_DefaultTime();
        }
    }
    private void workBlock(long millis){

        // The milestones form an else-if chain, so at most one fires per tick and earlier checks
        // win: a 30000 ms interval puts the half point at second 15, but with 20000 it is second
        // 10, HalfExercise takes that second, and TenMoreSeconds does not fire.
        if( (timeCurrentInterval/2000) == second && previousSecond!=second ) {
            previousSecond = second;
            onWorkingListener.workPart_HalfExercise();
        }
        else if (second==10 && previousSecond!=second){
            previousSecond = second;
            onWorkingListener.workPart_TenMoreSeconds();
        }
        else if(second==6 && (existNext && !isShowingPreviewNext)) {
            isShowingPreviewNext = true;
            onWorkingListener.workPart_ShowSmallNext();
        }
        else if(second < 6 && second > 0 && previousSecond!=second){
            previousSecond = second;
            onWorkingListener.workPart_Count54321(second);
        }
        else if (second==0&& previousSecond!=second){
            previousSecond = second;
            onWorkingListener.workPart_FinishedWork();
        }
        // Fires when timeGetIdHistory whole seconds have passed, for example interval 30000 and
        // millis 20999 gives 30 - 20 = 9. It keeps its own flag, so a milestone in the same second
        // does not block it, and the flag clears on any tick outside that second.
        if((getSeconds(timeCurrentInterval) - getSeconds(millis)) == timeGetIdHistory ){
            if(!isHistoryIdRequested) {
                isHistoryIdRequested = true;
                onWorkingListener.workPart_getHisoryIdServer();
            }
        } else {
            isHistoryIdRequested = false;
        }

        // The progress text updates once per whole second, while the percentage callback below
        // runs on every tick with the raw millis.
        if(previousProgres!=second){
            previousProgres = second;
            onWorkingListener.workPart_ProgText(second);
        }
        onWorkingListener.workPart_ProgProcent(millis);

    }
    /**
     * Emits one rest count per whole second; at second 2 it also asks to stop the small next
     * preview.
     */
    private void restBlock(){
        if(previousSecond!=second){
            previousSecond = second;
            onRestListener.restPart_RestCount(second);
            if(second ==2) onRestListener.restPart_StopSmallNext();
        }
    }


    /**
     * Must run before start, since it sets the identifier that selects the phase block and the
     * listeners that block calls.
     */
    public void setOnTickListener(final ReturnTimeAmount returnTime, int identifier,
                                  final PreviewCallbacks.OnPreviewListener onPreviewListener,final WorkingCallbacks.OnWorkingListener onWorkingListener,
                                  final RestCallbacks.OnRestListener onRestListener, boolean isExistNext){
        this.returnTime = returnTime;
        this.identifier = identifier;
        startPreview(onPreviewListener);
        startWorking(onWorkingListener);
        startRest(onRestListener);

        existNext = isExistNext;
    }


    /**
     * Each start* method only stores its listener; nothing runs until start.
     */
    @Override
    public void startPreview(final PreviewCallbacks.OnPreviewListener onPreviewListener) {
        this.onPreviewListener = onPreviewListener;
    }
    @Override
    public void startWorking(WorkingCallbacks.OnWorkingListener onWorkingListener) {
        this.onWorkingListener = onWorkingListener;
    }

    @Override
    public void startRest(RestCallbacks.OnRestListener onRestListener) {
        this.onRestListener = onRestListener;
    }

    /**
     * Call stop before starting again: each call creates and starts a separate CountDownTimer, and
     * stop cancels only the latest.
     */
    public void start(long millis){
        counter = new CountDownTimer(millis, 10) {

            @Override
            public void onFinish() {
                // Reports the identifier back so the owner knows which phase ended.
                returnTime.onFinish(identifier);
            }

            @Override
            public void onTick(long millis) {

                // Stored before dispatch so the blocks and getMilis see this tick's values.
                second = (int) millis / 1000;
                currentMillis = millis;
                switch (identifier){
                    case IdentityTimer.PREPARE: previewBlock(millis);
                        break;
                    case IdentityTimer.WORK: workBlock(millis);
                        break;
                    case IdentityTimer.REST: restBlock();
                        break;
                }

            }
        }.start();
    }
    /**
     * start must have been called first, because counter is null until then; currentMillis keeps
     * the last tick's value for resumeCounter.
     */
    public void stop() {
        counter.cancel();
    }
}
