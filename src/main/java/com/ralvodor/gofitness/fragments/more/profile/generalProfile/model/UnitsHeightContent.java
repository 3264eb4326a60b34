/*
 * Height picker data in two lists: bigValue holds whole meters or feet, and smallValue holds
 * centimeters or inches; each list marks at most one entry selected.
 */
package com.ralvodor.gofitness.fragments.more.profile.generalProfile.model;

import java.util.ArrayList;

public class UnitsHeightContent {

    private ArrayList <MettersFtMessure> bigValue;
    private ArrayList <CentimInMessure> smallValue;

    public ArrayList<MettersFtMessure> getBigValue() {
        return bigValue;
    }

    public ArrayList<CentimInMessure> getSmallValue() {
        return smallValue;
    }

    public void setBigValue(ArrayList<MettersFtMessure> bigValue) {
        this.bigValue = bigValue;
    }

    public void setSmallValue(ArrayList<CentimInMessure> smallValue) {
        this.smallValue = smallValue;
    }
}
