/*
 * Wraps the weight picker entries: 20 to 199 in kg mode or 20 to 439 otherwise, with at most one
 * selected.
 */
package com.ralvodor.gofitness.fragments.more.profile.generalProfile.model;

import java.util.ArrayList;

public class UnitsWeightProfile {

    private ArrayList <UnitsWeightContent> listWeightProfile;

    public ArrayList<UnitsWeightContent> getListWeightProfile() {
        return listWeightProfile;
    }

    public void setListWeightProfile(ArrayList<UnitsWeightContent> listWeightProfile) {
        this.listWeightProfile = listWeightProfile;
    }
}
