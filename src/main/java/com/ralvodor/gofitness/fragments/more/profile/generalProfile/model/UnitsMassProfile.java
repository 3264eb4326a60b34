/*
 * Wraps the unit-choice content that the presenter places in the first row, the one named units.
 */
package com.ralvodor.gofitness.fragments.more.profile.generalProfile.model;

public class UnitsMassProfile {

    private UnitsMassContent unitsMassContent;

    public UnitsMassContent getUnitsMassContent() {
        return unitsMassContent;
    }

    public void setUnitsMassContent(UnitsMassContent unitsMassContent) {
        this.unitsMassContent = unitsMassContent;
    }
}
