/*
 * Callback through which the presenter delivers the non-empty list of loaded supersets.
 */
package com.ralvodor.gofitness.fragments.trainingHome.planNative.nativeHomeWorkouts.structure;

import com.ralvodor.gofitness.database.model.Superset;

import java.util.ArrayList;

public interface NativeHomeWorkoutsView {

    void allNativePlans(ArrayList<Superset> listNativeWorkout);
}
