/*
 * The unit choices shown in the units row: weightUnits lists KG and LB, heightUnits lists M and
 * FT, and each entry is flagged when it matches the stored unit preference.
 */
package com.ralvodor.gofitness.fragments.more.profile.generalProfile.model;

import java.util.ArrayList;

public class UnitsMassContent {

    private ArrayList <HeightMessure> heightUnits;
    private ArrayList <WeightMessure> weightUnits;


    public ArrayList<HeightMessure> getHeightUnits() {
        return heightUnits;
    }

    public ArrayList<WeightMessure> getWeightUnits() {
        return weightUnits;
    }

    public void setHeightUnits(ArrayList<HeightMessure> heightUnits) {
        this.heightUnits = heightUnits;
    }

    public void setWeightUnits(ArrayList<WeightMessure> weightUnits) {
        this.weightUnits = weightUnits;
    }
}
