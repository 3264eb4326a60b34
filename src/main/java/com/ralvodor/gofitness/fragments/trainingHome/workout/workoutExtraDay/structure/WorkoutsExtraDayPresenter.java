/*
 * Loads the supersets of one extra workout from ExtraSupersetService and hands them to the view
 * given to the constructor.
 */
package com.ralvodor.gofitness.fragments.trainingHome.workout.workoutExtraDay.structure;

import com.ralvodor.gofitness.database.model.ExtraSuperset;
import com.ralvodor.gofitness.database.service.ExtraSupersetService;
import com.ralvodor.gofitness.database.service.ExtraWorkoutService;

import java.util.ArrayList;

public class WorkoutsExtraDayPresenter {

    private ExtraWorkoutService extraWorkoutService;
    private ExtraSupersetService extraSupersetService;

    private WorkoutsExtraDayView workoutsExtraDayView;

    public WorkoutsExtraDayPresenter(WorkoutsExtraDayView workoutsExtraDayView,ExtraSupersetService extraSupersetService) {
        this.workoutsExtraDayView = workoutsExtraDayView;
        this.extraSupersetService = extraSupersetService;
    }


    public void loadPlan(long extraWorkoutId) {
        // The service result is copied into a fresh ArrayList because the view callback takes an
        // ArrayList.
        ArrayList<ExtraSuperset> listExtraSupersets = new ArrayList<>();
        listExtraSupersets.addAll(extraSupersetService.loadExtraSupersetsByExtraWorkoutId(extraWorkoutId));
        // An empty result sends nothing, so the view keeps whatever it showed before.
        if (listExtraSupersets.size() > 0) {
            workoutsExtraDayView.extraSupersetlist(listExtraSupersets);
        }
    }


}
