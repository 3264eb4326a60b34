/*
 * Declares the screen contract for the workout player: a caller pushes state through the setters
 * (exercise name, progress circle and bar, countdown text, visibility flags, the next exercise
 * preview, speech and sounds) and reads back a few view states, while user actions come back as rx
 * Observable streams. It extends BaseView, so implementers also provide its methods.
 */
package com.ralvodor.gofitness.fragments.trainingHome.workout.wallPlayer.structure;

import rx.Observable;

public interface WorkoutExercisesViewTest extends BaseView {
    void setVisibilityOfFinishLayout(boolean visibility);
    void setPrevExercise();
    void setNextExercise();
    void setStatusPrevious(boolean activity);
    void setStatusNext(boolean activity);
    void setSelectedInAdapter(int position);
    void setTextCenter(String text);
    void setVisibleSeconds(boolean visibility);
    void tickTack(boolean active);
    void soundPick();
    void OnFinish();
    void OnFinishWorkout();

    void setVisilityBack(boolean isVisible);
    /**
     * Each click method returns a raw rx Observable, so subscribers receive items typed as Object.
     */
    Observable backButtonClicked();
    Observable nextButtonClicked();
    Observable quickNextButtonClicked();
    Observable previousButtonClicked();
    Observable playButtonClicked();
    void setNameExercise(String nameExercise);
    void previewNextName(String nameExercise);
    void previewNextPlayer(boolean isPlayVideo, int position);
    void previewNextAnimationShow();
    void previewNextAnimationHide();
    boolean getVisibilityQuickNext();
    boolean getVisibilityList();
    void setVisibleList(boolean isVisible);
    void setVisibleName(boolean isVisible);
    int getVisibleName();
    void setProgProcentCircle(float procent);
    void setProgTextCircle(String progressText);
    int getCurrentPosition();
    void setProgHorizontal(int procent);
    void setProgHorizontalAnimate(int fromP, int toP);
    Observable wantListExercise();
    void setTextAnimator(String text);
    void startPlayVideo(boolean isPlayVideo);
    void speechText(String phrase);
}
