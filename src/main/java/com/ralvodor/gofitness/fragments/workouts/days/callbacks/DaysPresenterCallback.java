/*
 * Presenter-side entry point that asks for the days matching a query number.
 */
package com.ralvodor.gofitness.fragments.workouts.days.callbacks;

public interface DaysPresenterCallback {

    void giveDays(int query);
}
