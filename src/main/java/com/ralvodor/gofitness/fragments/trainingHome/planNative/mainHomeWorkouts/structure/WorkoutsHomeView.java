/*
 * Contract a view implements to receive the full list of loaded workouts for display.
 */
package com.ralvodor.gofitness.fragments.trainingHome.planNative.mainHomeWorkouts.structure;

import com.ralvodor.gofitness.fragments.trainingHome.planNative.model.WorkoutsHomeData;

import java.util.List;

public interface WorkoutsHomeView {
   void allWorkouts(List<WorkoutsHomeData> data);
}
