/*
 * Sits between the home workouts view and the interactor. giveWorkout starts the interactor query,
 * passing this presenter as listener and the view's context. The interactor answers through
 * onSuccessWorkouts, which forwards the list to the view's allWorkouts. The context is read from
 * the fragment once, at construction, and reused for every later query.
 */
package com.ralvodor.gofitness.fragments.trainingHome.planNative.mainHomeWorkouts.structure;

import android.content.Context;

import com.ralvodor.gofitness.fragments.trainingHome.planNative.mainHomeWorkouts.WkHomeInteractorLogic;
import com.ralvodor.gofitness.fragments.trainingHome.planNative.mainHomeWorkouts.WorkoutsHomeFragment;
import com.ralvodor.gofitness.fragments.trainingHome.planNative.mainHomeWorkouts.callbacks.WorkHomeInteractorLogicCallbacks;
import com.ralvodor.gofitness.fragments.trainingHome.planNative.mainHomeWorkouts.callbacks.WorkoutsHomePresenterCallback;
import com.ralvodor.gofitness.fragments.trainingHome.planNative.model.WorkoutsHomeData;

import java.util.List;

public class WorkoutsHomePresenter implements
        WorkoutsHomePresenterCallback,
        WorkHomeInteractorLogicCallbacks.onRequestWorkouts {

    WorkoutsHomeView mainView;
    WkHomeInteractorLogic interactorLogic;
    Context context;

    public WorkoutsHomePresenter(WorkoutsHomeFragment mainView,
                                 WkHomeInteractorLogic interactorLogic) {

        this.mainView = mainView;
        this.interactorLogic = interactorLogic;
        this.context = mainView.getContext();
    }

    @Override
    public void giveWorkout() {
        interactorLogic.startQuery(this, context);
    }

    @Override
    public void onSuccessWorkouts(List<WorkoutsHomeData> workoutsArrayList) {
        // Called by the interactor with its results; the list reaches the view unchanged.
        mainView.allWorkouts(workoutsArrayList);
    }

}
