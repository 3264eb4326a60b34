/*
 * Drives a workout player. For each exercise it runs a timed prepare phase, then a work phase,
 * then a rest phase before moving to the next exercise, telling the view what to show, speak and
 * animate along the way. One Counter at a time does the timing and calls back into this presenter
 * through the preview, working and rest listener interfaces, and onFinish chains the phases.
 * onLoad subscribes to the view's button streams, and setUp supplies the list and durations and
 * starts the first prepare phase. currentPosition and counter are the state shared by every
 * handler.
 */
package com.ralvodor.gofitness.fragments.trainingHome.workout.wallPlayer.structure;

import com.ralvodor.gofitness.database.model.Exercise;
import com.ralvodor.gofitness.fragments.trainingHome.workout.wallPlayer.timer.Counter;
import com.ralvodor.gofitness.fragments.trainingHome.workout.wallPlayer.timer.IdentityTimer;
import com.ralvodor.gofitness.fragments.trainingHome.workout.wallPlayer.timer.timersCallbacks.PreviewCallbacks;
import com.ralvodor.gofitness.fragments.trainingHome.workout.wallPlayer.timer.timersCallbacks.RestCallbacks;
import com.ralvodor.gofitness.fragments.trainingHome.workout.wallPlayer.timer.timersCallbacks.ReturnTimeAmount;
import com.ralvodor.gofitness.fragments.trainingHome.workout.wallPlayer.timer.timersCallbacks.WorkingCallbacks;
import com.ralvodor.gofitness.fragments.trainingHome.workout.wallPlayer.util.ProgressCalc;
import com.ralvodor.gofitness.fragments.trainingHome.workout.wallPlayer.util.rx.RxSchedulers;
import com.ralvodor.gofitness.util.PrefsUtilsWtContext;

import rx.Subscription;

import java.util.ArrayList;

/**
 * Logic of workout player
 */
public class WorkoutExercisesPlayerPresenterTest
        extends BasePresenter<WorkoutExercisesViewTest>
        implements ReturnTimeAmount, PreviewCallbacks.OnPreviewListener,
        WorkingCallbacks.OnWorkingListener, RestCallbacks.OnRestListener {

    /**
     * Base prepare time; countTimeForName adds TIME_SYMBOL to it for each character of the
     * exercise name.
     */
    private long PEPARE_TIME = 5000;
    private long TIME_SYMBOL = 50;
    /**
     * Global work duration; 0 means each exercise's own work time is used instead (see
     * getDuration). timeRestExercise follows the same rule for rest.
     */
    private int timeOneExercise;
    private int timeRestExercise;
    private ArrayList<Exercise> listExercise;
    /**
     * Index of the exercise being played, moved by the navigation buttons, by list taps and at the
     * end of each rest phase.
     */
    private int currentPosition;
    /**
     * Timer for the current phase, replaced on every start call and null until setUp first starts
     * one.
     */
    private Counter counter;
    /**
     * These phrases are spoken or shown at the matching cues; the setText methods replace them.
     */
    private String GO = "GO";
    private String HALF = "Half way there!";
    private String TEN_MORE = "10 more seconds!";
    private String RESUME = "Resume Workout";
    private String PAUSE = "Pause Workout";
    private int VALID_TIME_SAVE = 9;

    private PrefsUtilsWtContext prefsUtilsWtContext;
    private String identifyID;
    private ProgressCalc progressCalc;
    private RxSchedulers rxSchedulers;

    public WorkoutExercisesPlayerPresenterTest(RxSchedulers rxSchedulers) {
        identifyID = "";
        currentPosition = 0;
        this.rxSchedulers = rxSchedulers;
    }

    @Override
    protected void onLoad() {
        super.onLoad();
        // Each subscription calls getView(), so the view must be attached before onLoad runs. All
        // subscriptions are kept in the disposables collection inherited from the base presenter.
        disposables.add(previousButtonClicked());
        disposables.add(nextButtonClicked());
        disposables.add(wantListClicked());
        disposables.add(playButtonClicked());
        disposables.add(wantBack());
        disposables.add(quickNextClicked());
    }

    public void setUp(PrefsUtilsWtContext prefsUtilsWtContext, int timeOneExercise,
                      int timeRestExercise, ArrayList<Exercise> model) {
        this.listExercise = model;
        this.prefsUtilsWtContext = prefsUtilsWtContext;
        this.timeOneExercise = timeOneExercise;
        this.timeRestExercise = timeRestExercise;
        progressCalc = new ProgressCalc(model.size());
        // Only the first setUp starts timing, from the prepare phase of the current exercise.
        // Later calls replace the list, durations and progress calculator without restarting the
        // counter.
        if (counter == null) {
            start(IdentityTimer.PREPARE, countTimeForName(currentPosition),
                    existNextVideo(currentPosition));
        }
    }

    private Subscription wantBack() {
        return getView().backButtonClicked().subscribe((v) -> getView().OnFinish());
    }

    public void setTextPause(String text) {
        PAUSE = text;
    }

    public void setTextGo(String text) {
        GO = text;
    }

    public void setTextHalf(String text) {
        HALF = text;
    }

    public void setTextTenMore(String text) {
        TEN_MORE = text;
    }

    public void setTextResume(String text) {
        RESUME = text;
    }

    private Subscription wantListClicked() {
        // The list toggle and the play button share pauseOrStart, so either one pauses and
        // resumes.
        return getView().wantListExercise().subscribe((val) -> pauseOrStart());
    }

    private Subscription quickNextClicked() {
        return getView().quickNextButtonClicked().subscribe((bol) -> nextExerciseLogic());
    }

    private Subscription previousButtonClicked() {
        return getView().previousButtonClicked().subscribe((val) -> previousExerciseLogic());
    }

    private Subscription nextButtonClicked() {
        return getView().nextButtonClicked().subscribe((val) -> nextExerciseLogic());
    }

    private void nextExerciseLogic() {
        if (existNextVideo(currentPosition)) {
            // The post-increment passes the old index to startExercise and advances
            // currentPosition before its body runs. For example, at 1 startExercise receives 1 and
            // plays index 2, so the progress bar animates from 1 to 2.
            startExercise(currentPosition++);
            getView().setNextExercise();
        }
    }

    private void previousExerciseLogic() {
        if (existPrevVideo(currentPosition)) {
            // The same pattern backwards: at 3, startExercise receives 3 while currentPosition is
            // already 2.
            startExercise(currentPosition--);
            getView().setPrevExercise();
        }
    }

    private Subscription playButtonClicked() {
        return getView().playButtonClicked().subscribe((val) -> pauseOrStart());
    }

    private void pauseOrStart() {
        // A visible list means the player is paused, so this branch resumes. It hides the list,
        // restarts the video and speaks the resume phrase before continuing the counter.
        if (getView().getVisibilityList()) {
            getView().setVisibleList(false);
            getView().startPlayVideo(true);
            getView().setVisilityBack(true);
            // The small next-exercise preview comes back only if it was showing when the player
            // paused.
            if (getView().getVisibilityQuickNext()) {
                getView().previewNextPlayer(true, currentPosition);
            }
            getView().speechText(RESUME);
            resumeTimer();
        } else {
            // Pausing highlights the current row and enables the next and previous buttons
            // according to whether a neighbouring exercise exists.
            getView().setSelectedInAdapter(currentPosition);
            setStatusNexPrevious();
            getView().setVisibleList(true);
            getView().startPlayVideo(false);
            getView().setVisilityBack(false);
            getView().speechText(PAUSE);
            pauseTimer();
        }
    }

    private void setStatusNexPrevious() {
        getView().setStatusNext(existNextVideo(currentPosition));
        getView().setStatusPrevious(existPrevVideo(currentPosition));
    }

    private long countTimeForName(int position) {
        // The prepare length grows with the name: "Squats" gives 5000 + 6 × 50 = 5300, and a null
        // name leaves 5000.
        return PEPARE_TIME + (listExercise.get(position).getExerciseName() != null ?
                listExercise.get(position).getExerciseName().length() * TIME_SYMBOL :
                0);
    }

    private void startExercise(int previousPosition) {
        // Stops whatever phase is running, so counter must already exist, meaning setUp has
        // started one. Then the view is reset to playing and timing restarts from the prepare
        // phase of currentPosition.
        counter.stop();
        getView().setVisilityBack(true);
        getView().previewNextPlayer(false, currentPosition);
        getView().previewNextAnimationHide();
        getView().setVisibleList(false);
        getView().startPlayVideo(true);
        // The horizontal bar animates from the start of the previous exercise to the start of the
        // new one, both computed with zero circle progress.
        getView().setProgHorizontalAnimate(
                progressCalc.getProgressHorizontal(0, previousPosition),
                progressCalc.getProgressHorizontal(0, currentPosition)
        );
        start(IdentityTimer.PREPARE, countTimeForName(currentPosition),
                existNextVideo(currentPosition));
        getView().setVisibleSeconds(false);
    }

    public void itemListExerciseClicked(int position) {
        // currentPosition must change before startExercise, which reads it for the new timer and
        // preview; the old value is used only for the bar animation.
        int previous = currentPosition;
        currentPosition = position;
        startExercise(previous);
    }

    private void viewPause() {
        getView().setVisibleList(true);
        getView().startPlayVideo(false);
        getView().setVisilityBack(false);
    }

    public void pauseTimer() {
        viewPause();
        // Stops the counter; resumeTimer later continues this same counter with resumeCounter
        // rather than creating a new one.
        counter.stop();
        getView().previewNextPlayer(false, currentPosition);
        getView().tickTack(false);
    }

    private void resumeTimer() {
        // Does nothing if no counter has been started yet. Otherwise it continues the counter and
        // turns ticking back on only if the paused phase was rest.
        if (counter != null) {
            counter.resumeCounter();
            setTickTack(counter.getIdentifier());
        }
    }

    public void start(int identifier, long time, boolean hasNextVideo) {
        // Each phase gets a new Counter with this presenter as every listener. The identifier
        // tells onFinish which phase ended, and hasNextVideo is fixed when the phase starts.
        counter = new Counter();
        counter.setOnTickListener(this, identifier, this, this, this,
                hasNextVideo);
        counter.setDefaultTime(time);
        counter.start(time);
        setTickTack(identifier);
    }

    private void setTickTack(int identifier) {
        // Only the rest phase ticks; pauseTimer and the end of rest switch ticking off.
        if (identifier == IdentityTimer.REST) {
            getView().tickTack(true);
        }
    }

    public void isBackPressed() {
    }

    private boolean existNextVideo(int positionItemList) {
        // True when another exercise follows; with 3 exercises, position 1 gives true and position
        // 2 gives false.
        return (positionItemList + 1 < listExercise.size());
    }

    private boolean existPrevVideo(int positionItemList) {
        return (positionItemList - 1 >= 0);
    }

    @Override
    public void onFinish(int identifier) {
        // The phase chain is: PREPARE leads to WORK, WORK leads to REST, and REST advances to the
        // next exercise's PREPARE. After the last exercise's work phase, the workout finishes
        // without a rest.
        switch (identifier) {
            case IdentityTimer.PREPARE:
                // The work duration is scaled by 1000 into the same unit as the prepare time
                // passed to start.
                start(IdentityTimer.WORK, getDuration() * 1000, existNextVideo(currentPosition));
                break;
            case IdentityTimer.WORK:
                if (existNextVideo(currentPosition)) {
                    start(IdentityTimer.REST, getDurationRest() * 1000,
                            existNextVideo(currentPosition));
                    getView().setProgProcentCircle(0);
                } else {
                    getView().OnFinishWorkout();
                }
                break;
            case IdentityTimer.REST:
                if (existNextVideo(currentPosition)) {
                    // The index advances before PREPARE starts, so countTimeForName and the
                    // preview callbacks read the new exercise.
                    currentPosition++;
                    getView().setNextExercise();
                    start(IdentityTimer.PREPARE, countTimeForName(currentPosition),
                            existNextVideo(currentPosition));
                    getView().setVisibleSeconds(false);
                } else {
                    getView().OnFinishWorkout();
                }
                // Ticking stops in both branches, because the rest phase is over.
                getView().tickTack(false);
                break;
        }

    }

    private int getDuration() {
        // A nonzero global time overrides every exercise: timeOneExercise 30 gives 30 for all of
        // them, while 0 uses the current exercise's own work time.
        return timeOneExercise == 0 ? listExercise.get(currentPosition).getWorkTimeExercise()
                : timeOneExercise;
    }

    private int getDurationRest() {
        return timeRestExercise == 0 ? listExercise.get(currentPosition).getRestTimeExercise()
                : timeRestExercise;
    }

    private String getNameExercise() {
        String name = listExercise.get(currentPosition).getExerciseName() != null ?
                listExercise.get(currentPosition).getExerciseName() :
                listExercise.get(currentPosition).getExerciseName();
        // Never returns null; a missing name becomes an empty string for display and speech.
        return name != null ? name : "";
    }

    /*
    INTERFACE CALLBACKS
     */

    @Override
    public void partPreview_Count321(int sec) {
        // Hides the name when the view reports 0 for it, then shows and speaks the countdown
        // digit.
        if (getView().getVisibleName() == 0) {
            getView().setVisibleName(false);
        }
        getView().setTextAnimator(String.valueOf(sec));
        getView().speechText(String.valueOf(sec));
    }

    @Override
    public void partPreview_DefaultTime() {
        // Shows the upcoming work duration in the circle, with the circle emptied, before work
        // begins.
        getView().setProgTextCircle(String.valueOf(getDuration()));
        getView().setProgProcentCircle(0);
    }

    @Override
    public void partPreview_Go() {
        getView().soundPick();
        getView().setTextAnimator(GO);
        getView().speechText(GO);
    }

    @Override
    public void partPreview_NameExercise() {
        getView().setVisibleName(true);
        getView().setNameExercise(getNameExercise());
        getView().speechText(getNameExercise());
    }

    @Override
    public void partSoundPick() {
        getView().soundPick();
    }

    @Override
    public void workPart_FinishedWork() {
        getView().soundPick();
    }

    @Override
    public void workPart_ProgText(int secondsLeft) {
        getView().setProgTextCircle(String.valueOf(secondsLeft));
    }

    @Override
    public void workPart_ProgProcent(long progresPrcent) {
        // Turns the counter's progress into a circle percentage for the current duration. The same
        // value, together with the position, then drives the overall horizontal bar, so the two
        // stay in step.
        float percentProgCircle = progressCalc.getProgressCircle(progresPrcent, getDuration());
        getView().setProgProcentCircle(percentProgCircle);

        getView().setProgHorizontal(
                progressCalc.getProgressHorizontal(percentProgCircle, currentPosition));
    }

    @Override
    public void workPart_ShowSmallNext() {
        // The following exercise's name is set only when one exists, but the small preview player
        // is shown either way.
        if (existNextVideo(currentPosition)) {
            if (listExercise.get(currentPosition + 1).getExerciseName() != null) {
                getView().previewNextName(listExercise.get(currentPosition + 1).getExerciseName());
            } else {
                getView().previewNextName(
                        listExercise.get(currentPosition + 1).getExerciseName());
            }
        }
        getView().previewNextPlayer(true, currentPosition);
        getView().previewNextAnimationShow();
    }

    @Override
    public void workPart_getHisoryIdServer() {
    }

    @Override
    public void workPart_HalfExercise() {
        getView().speechText(HALF);
    }

    @Override
    public void workPart_TenMoreSeconds() {
        getView().speechText(TEN_MORE);
    }

    @Override
    public void workPart_Count54321(int sec) {
        getView().speechText(String.valueOf(sec));
    }

    @Override
    public void restPart_StopSmallNext() {
        // Rest hides the small next-exercise preview that was shown during work.
        getView().previewNextPlayer(false, currentPosition);
        getView().previewNextAnimationHide();
    }

    @Override
    public void restPart_RestCount(int i) {
        // Rest shows its count in the centre; the next prepare phase hides it again through
        // setVisibleSeconds(false).
        getView().setVisibleSeconds(true);
        getView().setTextCenter(String.valueOf(i));
    }
}
