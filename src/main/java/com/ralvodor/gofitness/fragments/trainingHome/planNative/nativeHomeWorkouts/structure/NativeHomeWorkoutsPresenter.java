/*
 * Loads every superset, attaches each superset's exercise count to it, and passes the list to the
 * view only when the list is not empty.
 */
package com.ralvodor.gofitness.fragments.trainingHome.planNative.nativeHomeWorkouts.structure;

import com.ralvodor.gofitness.database.model.Superset;
import com.ralvodor.gofitness.database.service.SupersetService;
import com.ralvodor.gofitness.database.service.WorkoutExerciseService;

import java.util.ArrayList;

public class NativeHomeWorkoutsPresenter {

    NativeHomeWorkoutsView mainView;
    SupersetService supersetService;
    WorkoutExerciseService workoutExerciseService;

    public NativeHomeWorkoutsPresenter(NativeHomeWorkoutsView mainView, SupersetService supersetService,
                                            WorkoutExerciseService workoutExerciseService) {
        this.mainView = mainView;
        this.supersetService = supersetService;
        this.workoutExerciseService = workoutExerciseService;
    }


    /**
     * Makes one count query per superset, so n supersets cost n+1 service calls; setPremium
     * receives the exercise count, so a superset with 8 exercises gets setPremium(8).
     */
    public void giveNativeWorkout() {
        ArrayList<Superset> listNative=new ArrayList<>(supersetService.loadAll());

        for(int i=0;i<listNative.size();i++){
            int countEx=workoutExerciseService.loadExerciseCountBySupersetId(listNative.get(i).getSupersetId());
            listNative.get(i).setPremium(countEx);

        }

        // With no supersets the view is not called at all and keeps whatever it showed before.
        if (listNative.size() > 0)
            mainView.allNativePlans(listNative);

    }


}
