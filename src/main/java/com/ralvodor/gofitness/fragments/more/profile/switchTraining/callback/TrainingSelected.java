/*
 * Callback that AdapterSwitch fires 400 ms after a card is clicked.
 */
package com.ralvodor.gofitness.fragments.more.profile.switchTraining.callback;

public interface TrainingSelected {
    void toNextFragment();
}
