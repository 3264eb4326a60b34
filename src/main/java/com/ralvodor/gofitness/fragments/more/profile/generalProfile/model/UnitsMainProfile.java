/*
 * One row of the profile list: a name, an icon name, a value object and a selected flag.
 */
package com.ralvodor.gofitness.fragments.more.profile.generalProfile.model;

public class UnitsMainProfile {

    private String nameUnits;
    /**
     * Holds a different model per row (UnitsMassProfile, UnitsGenderProfile, UnitsAgeProfile,
     * UnitsWeightProfile or UnitsHeightProfile), so readers must cast according to nameUnits.
     */
    private Object valueUnits;
    private String nameIcon;
    /**
     * True for the units row; the other rows take it from a boolean preference.
     */
    private boolean isSelectedUnits;


    public String getNameIcon() {
        return nameIcon;
    }

    public String getNameUnits() {
        return nameUnits;
    }

    public Object getValueUnits() {
        return valueUnits;
    }

    public boolean isSelectedUnits() {
        return isSelectedUnits;
    }

    public void setNameIcon(String nameIcon) {
        this.nameIcon = nameIcon;
    }

    public void setNameUnits(String nameUnits) {
        this.nameUnits = nameUnits;
    }

    public void setSelectedUnits(boolean selectedUnits) {
        isSelectedUnits = selectedUnits;
    }

    public void setValueUnits(Object valueUnits) {
        this.valueUnits = valueUnits;
    }
}
