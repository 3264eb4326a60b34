/*
 * One weight picker entry: a whole number and whether it equals the stored weight after rounding
 * and, for non-kg units, conversion.
 */
package com.ralvodor.gofitness.fragments.more.profile.generalProfile.model;

public class UnitsWeightContent {

    private int valueWeight;
    private boolean selected;

    public int getValueWeight() {
        return valueWeight;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setValueWeight(int valueWeight) {
        this.valueWeight = valueWeight;
    }
}
