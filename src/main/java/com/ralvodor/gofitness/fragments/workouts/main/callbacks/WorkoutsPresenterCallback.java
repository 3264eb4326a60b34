/*
 * Single action a view calls to ask its presenter for workouts.
 */
package com.ralvodor.gofitness.fragments.workouts.main.callbacks;

public interface WorkoutsPresenterCallback {
    void giveWorout();

}
