/*
 * View side of the presenter, which receives the built list of days.
 */
package com.ralvodor.gofitness.fragments.more.profile.daysWork.structure;

import com.ralvodor.gofitness.fragments.more.profile.daysWork.model.DayQueryProfile;

import java.util.ArrayList;

public interface DaysQueryView {
    void getDaysQueryProfile(ArrayList<DayQueryProfile> listDayProfile);
}
