/*
 * Reads all extra workouts from the service into a new list and passes it to the view only when
 * the list has entries. With none, the view is not called and keeps whatever it showed before.
 */
package com.ralvodor.gofitness.fragments.trainingHome.workout.workoutsExtra.structure;

import com.ralvodor.gofitness.database.model.ExtraWorkout;
import com.ralvodor.gofitness.database.service.ExtraWorkoutService;

import java.util.ArrayList;

public class WorkoutsExtraPresenter {

    private WorkoutsExtraView workoutsExtraView;
    private ExtraWorkoutService extraWorkoutService;

    public WorkoutsExtraPresenter(WorkoutsExtraView workoutsExtraView, ExtraWorkoutService extraWorkoutService) {

        this.workoutsExtraView = workoutsExtraView;
        this.extraWorkoutService = extraWorkoutService;
    }

    public void getWorkoutsExtra() {

        final ArrayList<ExtraWorkout> extraWorkouts = new ArrayList<>(extraWorkoutService.loadAll());

        if (extraWorkouts.size() > 0) {

            workoutsExtraView.listWorkoutExtra(extraWorkouts);
        }
    }
}
