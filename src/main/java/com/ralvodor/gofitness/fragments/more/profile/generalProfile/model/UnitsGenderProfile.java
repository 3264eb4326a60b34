/*
 * Wraps the gender option list; the presenter fills it with two entries, Male then Female, with at
 * most one selected.
 */
package com.ralvodor.gofitness.fragments.more.profile.generalProfile.model;

import java.util.ArrayList;

public class UnitsGenderProfile{

    private ArrayList <UnitsGenderContent> listGender;

    public ArrayList<UnitsGenderContent> getListGender() {
        return listGender;
    }

    public void setListGender(ArrayList<UnitsGenderContent> listGender) {
        this.listGender = listGender;
    }
}
