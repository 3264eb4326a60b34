/*
 * Builds animators that move a preview panel by animating its right margin between minus two
 * thirds of the screen width and zero. countMetrics must run first to set onePartSize to a third
 * of the screen width. Each builder sizes its three views from that value, returns an unstarted
 * AnimatorSet and records which way the panel was moved.
 */
package com.ralvodor.gofitness.fragments.trainingHome.workout.wallPlayer.util;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

public class NextViewAnimation {
    private Context context;
    private int onePartSize;
    private boolean isVisibleSmallPlayer;

    public NextViewAnimation(Context context){
        this.context = context;
    }

    public void countMetrics(){
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int width = metrics.widthPixels;
        // A screen 1080 px wide gives 360, so the outer view becomes 720 by 480, the inner view
        // 720 by 360, and the divider 360 high.
        onePartSize = width / 3;
    }

    public Animator getViewScaleAnimatorBigger(View outSet, View setInside, View dividerView) {
        AnimatorSet animatorSet = new AnimatorSet();
        int[] mPropertyValuesNameEmptyDividerBar = {onePartSize*2, 0};
        setSizesMask2(dividerView);
        setSizes(outSet);
        setSizesMask(setInside);
        ValueAnimator translateAnimation2 = ValueAnimator.ofInt(mPropertyValuesNameEmptyDividerBar);
        // On a 1080 px screen the margin goes from -720 to 0; outSet's layout params must be
        // MarginLayoutParams or the cast throws.
        translateAnimation2.addUpdateListener(valueAnimator -> {

            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) outSet.
                    getLayoutParams();
            layoutParams.setMargins(0,0,-(int) valueAnimator.
                getAnimatedValue(),0);

            outSet.setLayoutParams(layoutParams);
        });
        animatorSet.play(translateAnimation2);
        // The flag flips when the animator is built, not when it starts or finishes.
        isVisibleSmallPlayer = true;
        return animatorSet;
    }

    public Animator getViewScaleAnimatorSmaller(View outSet, View setInside, View dividerView) {
        AnimatorSet animatorSet = new AnimatorSet();
        // The reverse of the bigger animation: the margin goes from 0 to minus two parts.
        int[] mPropertyValuesNameEmptyDividerBar = {0, onePartSize*2};
        setSizesMask2(dividerView);
        setSizes(outSet);
        setSizesMask(setInside);
        ValueAnimator translateAnimation2 = ValueAnimator.ofInt(mPropertyValuesNameEmptyDividerBar);
        translateAnimation2.addUpdateListener(valueAnimator -> {

            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) outSet.
                    getLayoutParams();
            layoutParams.setMargins(0,0,-(int) valueAnimator.
                    getAnimatedValue(),0);
            outSet.setLayoutParams(layoutParams);
        });
        animatorSet.play(translateAnimation2);
        isVisibleSmallPlayer = false;
        return animatorSet;
    }


    public boolean isVisibleSmallPlayer(){
        return isVisibleSmallPlayer;
    }

    private void setSizes(View outside){
        // The height is one and a third parts, for example 360 + 120 = 480.
        outside.getLayoutParams().height = onePartSize + (onePartSize/3);
        outside.getLayoutParams().width = onePartSize *2;
    }

    private void setSizesMask(View outside){
        outside.getLayoutParams().height = onePartSize;
        outside.getLayoutParams().width = onePartSize *2;

    }

    private void setSizesMask2(View outside){
        outside.getLayoutParams().height = onePartSize;
    }
}
