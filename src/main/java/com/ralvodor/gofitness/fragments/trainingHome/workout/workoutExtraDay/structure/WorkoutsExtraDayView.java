/*
 * Receives the superset list that loadPlan found for a workout, only when it is non-empty.
 */
package com.ralvodor.gofitness.fragments.trainingHome.workout.workoutExtraDay.structure;

import com.ralvodor.gofitness.database.model.ExtraSuperset;

import java.util.ArrayList;

public interface WorkoutsExtraDayView {

    void extraSupersetlist(ArrayList<ExtraSuperset> extraSupersetArrayList);
}
