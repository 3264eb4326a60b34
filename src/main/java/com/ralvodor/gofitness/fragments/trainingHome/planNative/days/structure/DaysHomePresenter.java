/*
 * Presenter that passes a day request from the view to the interactor and hands the result back to
 * the view. giveDays passes the presenter itself as the listener, so the interactor's onSuccesDays
 * call lands here and is forwarded to DaysHomeView.allDays. No state is kept between calls apart
 * from the three collaborators set in the constructor.
 */
package com.ralvodor.gofitness.fragments.trainingHome.planNative.days.structure;

import android.content.Context;

import com.ralvodor.gofitness.fragments.trainingHome.planNative.days.DaysHomeFragment;
import com.ralvodor.gofitness.fragments.trainingHome.planNative.days.DaysHomeInteractorLogic;
import com.ralvodor.gofitness.fragments.trainingHome.planNative.days.callbacks.DaysHomeInteractorLogicCallback;
import com.ralvodor.gofitness.fragments.trainingHome.planNative.days.callbacks.DaysHomePresenterCallback;
import com.ralvodor.gofitness.fragments.trainingHome.planNative.model.DayHomeData;

import java.util.ArrayList;

public class DaysHomePresenter implements DaysHomePresenterCallback, DaysHomeInteractorLogicCallback.onRequestDays{

    DaysHomeView daysView;
    DaysHomeInteractorLogic interactorLogic;
    Context context;

    public DaysHomePresenter(DaysHomeFragment daysHomeFragment, DaysHomeInteractorLogic interactorLogic) {
        this.daysView = daysHomeFragment;
        this.interactorLogic = interactorLogic;
        // Read once, at construction: if the fragment is not yet attached, getContext() returns
        // null and that null goes to every later query.
        this.context = daysHomeFragment.getContext();
    }

    @Override
    public void giveDays(int id) {
        interactorLogic.startQueryDays(this,id,context);
    }

    @Override
    public void onSuccesDays(ArrayList<DayHomeData> arrayListDays) {
        daysView.allDays(arrayListDays);
    }

}
