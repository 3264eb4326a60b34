/*
 * Fades a view in or out by animating its alpha property between 0 and 1 over 200 milliseconds.
 * Each call starts a new ObjectAnimator and returns at once, without waiting for the fade to
 * finish.
 */
package com.ralvodor.gofitness.advanced_class;

import android.animation.ObjectAnimator;
import android.view.View;

public class AnimationSelectCircle {

    public void fadein(View myView) {
        ObjectAnimator fadeIn = ObjectAnimator.ofFloat(myView, "alpha",  0f, 1f);
        fadeIn.setDuration(200);
        fadeIn.start();


    }

    public void fadeout(View myView) {
        ObjectAnimator fadeOut = ObjectAnimator.ofFloat(myView, "alpha", 1f, 0f);
        fadeOut.setDuration(200);

        fadeOut.start();

    }
}
