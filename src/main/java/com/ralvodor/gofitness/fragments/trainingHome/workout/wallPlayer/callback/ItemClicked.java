/*
 * Callback that receives the list position of a tapped exercise row.
 */
package com.ralvodor.gofitness.fragments.trainingHome.workout.wallPlayer.callback;

public interface ItemClicked {

    void itemClicked(int position);

}
