/*
 * Connects a DaysFragment to DaysInteractorLogic. giveDays forwards the query and the fragment's
 * context to the interactor, passing this presenter as the callback. onSuccesDays hands the loaded
 * list straight to the view's allDays, with nothing cached in between.
 */
package com.ralvodor.gofitness.fragments.workouts.days.structure;

import android.content.Context;

import com.ralvodor.gofitness.fragments.workouts.days.DaysFragment;
import com.ralvodor.gofitness.fragments.workouts.days.DaysInteractorLogic;
import com.ralvodor.gofitness.fragments.workouts.days.callbacks.DaysInteractorLogicCallback;
import com.ralvodor.gofitness.fragments.workouts.days.callbacks.DaysPresenterCallback;
import com.ralvodor.gofitness.fragments.workouts.model.DayData;

import java.util.ArrayList;

public class DaysPresenter implements DaysPresenterCallback, DaysInteractorLogicCallback.onRequestDays {

    DaysInteractorLogic interactorLogic;
    DaysView daysView;
    Context context;

    public DaysPresenter(DaysFragment daysView, DaysInteractorLogic interactorLogic){
      this.daysView = daysView;
      this.interactorLogic = interactorLogic;
      // The context is read only once, here; Fragment.getContext returns null until the fragment
      // is attached, so create the presenter after attachment.
      this.context = daysView.getContext();
    }

    @Override
    public void giveDays(int query) {
        interactorLogic.startQueryDays(this, query, context);
    }

    @Override
    public void onSuccesDays(ArrayList<DayData> dayDataArrayList) {

        daysView.allDays(dayDataArrayList);

    }
}
