/*
 * Contract for loading a plan's days: startQueryDays takes a listener, an id and a Context, and
 * returns the day list through onSuccesDays.
 */
package com.ralvodor.gofitness.fragments.trainingHome.planNative.days.callbacks;

import android.content.Context;

import com.ralvodor.gofitness.fragments.trainingHome.planNative.model.DayHomeData;

import java.util.ArrayList;

public interface DaysHomeInteractorLogicCallback{

    interface onRequestDays{
        void onSuccesDays(ArrayList<DayHomeData> daysHomeDataArrayList);
    }
    void startQueryDays(onRequestDays onRequestDays,int id, Context context);
}
