/*
 * Holds the age picker entries, which the presenter fills with ages 10 through 99, each with a
 * selected flag.
 */
package com.ralvodor.gofitness.fragments.more.profile.generalProfile.model;

import java.util.ArrayList;

public class UnitsAgeProfile {

    private ArrayList<UnitsAgeContent> listAge;

    public ArrayList<UnitsAgeContent> getListAge() {
        return listAge;
    }

    public void setListAge(ArrayList<UnitsAgeContent> listAge) {
        this.listAge = listAge;
    }
}
