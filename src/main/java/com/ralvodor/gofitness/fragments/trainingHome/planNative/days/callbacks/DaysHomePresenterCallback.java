/*
 * Presenter-side entry point: giveDays asks for the days that belong to the given id.
 */
package com.ralvodor.gofitness.fragments.trainingHome.planNative.days.callbacks;

public interface DaysHomePresenterCallback {
    void giveDays(int id);
}
