/*
 * Connects the workouts screen to its loader: giveWorout hands the presenter itself and the
 * fragment's context to the interactor, and when the interactor calls onSuccessWorkouts the list
 * goes straight to the view's allWorkouts. The presenter keeps no workout data of its own.
 */
package com.ralvodor.gofitness.fragments.workouts.main.structure;

import android.content.Context;

import com.ralvodor.gofitness.fragments.workouts.main.WkInteractorLogic;
import com.ralvodor.gofitness.fragments.workouts.main.WorkoutsFragment;
import com.ralvodor.gofitness.fragments.workouts.main.callbacks.WorkInteractorLogicCallbacks;
import com.ralvodor.gofitness.fragments.workouts.main.callbacks.WorkoutsPresenterCallback;
import com.ralvodor.gofitness.fragments.workouts.model.WorkoutsData;

import java.util.List;

public class WorkoutsPresenter implements  WorkoutsPresenterCallback, WorkInteractorLogicCallbacks.onRequestWorkouts {
    WkInteractorLogic interactorLogic;
    WorkoutsView mainView;
    Context context;
    public WorkoutsPresenter(WorkoutsFragment mainView, WkInteractorLogic interactorLogic) {
        this.mainView=mainView;
        this.interactorLogic=interactorLogic;
        // The context is captured once here and reused for every later query.
        this.context=mainView.getContext();

    }




    @Override
    public void giveWorout() {
        // Passing this as the listener makes the interactor answer through onSuccessWorkouts
        // below.
        interactorLogic.startQuery(this,context);
    }


    @Override
    public void onSuccessWorkouts(List<WorkoutsData> workoutsData) {
        mainView.allWorkouts(workoutsData);
    }
}
