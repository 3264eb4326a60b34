/*
 * Animates a countdown number shown in a TextView. Each method sets the text, makes the view
 * visible and animates a float over a fixed duration. When the animation ends it hides the view
 * and sets the text size to 250. One method grows only the text; the other also resizes the view
 * itself up and back down.
 */
package com.ralvodor.gofitness.fragments.trainingHome.workout.wallPlayer.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class TextUtil {

    /**
     * Grows the text size from 60 to 340 over 280 ms; setTextSize takes scaled pixels.
     */
    public static void secondsAnimator(String seconds, TextView tv_comment_count) {
        tv_comment_count.setVisibility(View.VISIBLE);
        ValueAnimator va = ValueAnimator.ofFloat(60, 340f);
        va.setDuration(280);
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Reads va rather than the callback's parameter; here both are the same animator.
                tv_comment_count.setTextSize((Float) va.getAnimatedValue());
            }
        });
        va.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                tv_comment_count.setVisibility(View.INVISIBLE);
                // The size is left at 250, but the next call starts again at 60 on its first
                // frame.
                tv_comment_count.setTextSize(250f);
            }


        });
        tv_comment_count.setText(seconds);
        va.start();
    }

    public static void secondsAnimatorView(String seconds, TextView textView) {
        textView.setVisibility(View.VISIBLE);
        // Keyframes 60, 240, 60 over 600 ms, so the value peaks at 240 at the 300 ms mark.
        ValueAnimator va = ValueAnimator.ofFloat(60, 240f, 60f);
        va.setDuration(600);
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                ViewGroup.LayoutParams params = textView.getLayoutParams();
                // The rounded size is used as the width and height in pixels.
                int val=Math.round((Float) va.getAnimatedValue());
                Log.e("AnimationTextTest","value==>"+val);
                // Width and height are raw pixels, so at the peak the view is 240 by 240 px. The
                // end listener does not restore them, which leaves the view 60 px square.
                params.height = val;
                params.width = val;
                textView.setLayoutParams(params);
                textView.setTextSize((Float) va.getAnimatedValue());
            }
        });
        va.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                textView.setVisibility(View.INVISIBLE);
                textView.setTextSize(250f);
            }


        });
        textView.setText(seconds);
        va.start();
    }
}
