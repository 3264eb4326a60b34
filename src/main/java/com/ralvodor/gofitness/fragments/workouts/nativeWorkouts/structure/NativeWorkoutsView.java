/*
 * Receives the native workout list that the presenter forwards after each completed interactor
 * query.
 */
package com.ralvodor.gofitness.fragments.workouts.nativeWorkouts.structure;

import com.ralvodor.gofitness.fragments.workouts.model.WorkoutsData;

import java.util.List;

public interface NativeWorkoutsView {

    void allNativeWorkouts(List<WorkoutsData> list);
}
