/*
 * One gender option: a display name and a selected flag that the presenter sets by comparing the
 * lowercased name with the stored preference.
 */
package com.ralvodor.gofitness.fragments.more.profile.generalProfile.model;

public class UnitsGenderContent {

    /**
     * Display form such as Male; only this side is lowercased before the comparison.
     */
    private String nameGender;
    private int valueGender;
    private boolean selected;

    public String getNameGender() {
        return nameGender;
    }

    public int getValueGender() {
        return valueGender;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setNameGender(String nameGender) {
        this.nameGender = nameGender;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setValueGender(int valueGender) {
        this.valueGender = valueGender;
    }
}
