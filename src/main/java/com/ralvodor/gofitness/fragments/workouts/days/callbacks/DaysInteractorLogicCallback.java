/*
 * Contract for loading a workout's days: startQueryDays takes a query number and a Context and
 * reports the resulting DayData list through onRequestDays.onSuccesDays.
 */
package com.ralvodor.gofitness.fragments.workouts.days.callbacks;

import android.content.Context;

import com.ralvodor.gofitness.fragments.workouts.model.DayData;

import java.util.ArrayList;

public interface DaysInteractorLogicCallback {

    interface onRequestDays{
        void onSuccesDays(ArrayList<DayData> dayDataArrayList);
    }
    void startQueryDays(onRequestDays onRequestDays, int query, Context context);
}
