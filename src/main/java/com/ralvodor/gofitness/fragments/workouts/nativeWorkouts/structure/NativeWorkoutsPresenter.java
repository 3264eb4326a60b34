/*
 * Connects a native-workouts view to the workouts interactor. giveNativeWorkout asks the
 * interactor to start a query and hands it this presenter's onSuccessNativeWorkouts as the result
 * callback, and that callback forwards the list to the view.
 */
package com.ralvodor.gofitness.fragments.workouts.nativeWorkouts.structure;

import android.content.Context;

import com.ralvodor.gofitness.fragments.workouts.main.WkInteractorLogic;
import com.ralvodor.gofitness.fragments.workouts.model.WorkoutsData;
import com.ralvodor.gofitness.fragments.workouts.nativeWorkouts.callbacks.NativeInteractorCallbacks;
import com.ralvodor.gofitness.fragments.workouts.nativeWorkouts.callbacks.NativeWorkoutsCallback;

import java.util.List;

public class NativeWorkoutsPresenter implements NativeWorkoutsCallback, NativeInteractorCallbacks.onRequestNativeWorkouts {

    NativeWorkoutsView mainView;
    WkInteractorLogic interactorLogic;


    public NativeWorkoutsPresenter(NativeWorkoutsView mainView, WkInteractorLogic interactorLogic) {
        this.mainView = mainView;
        this.interactorLogic = interactorLogic;
    }

    @Override
    public void giveNativeWorkout(Context context) {
        // The interactor receives a method reference rather than the presenter itself, so it only
        // gets the result callback. The list it delivers is passed to the view unchanged.
        interactorLogic.startQuery(this::onSuccessNativeWorkouts, context);
    }

    @Override
    public void onSuccessNativeWorkouts(List<WorkoutsData> list) {
        mainView.allNativeWorkouts(list);
    }
}
