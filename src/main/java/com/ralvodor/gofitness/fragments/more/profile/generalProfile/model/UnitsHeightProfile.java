/*
 * Wraps the single UnitsHeightContent that the presenter stores as the height row's value, always
 * set after building.
 */
package com.ralvodor.gofitness.fragments.more.profile.generalProfile.model;

public class UnitsHeightProfile {

    private UnitsHeightContent unitsHeightContent;

    public UnitsHeightContent getUnitsHeightContent() {
        return unitsHeightContent;
    }

    public void setUnitsHeightContent(UnitsHeightContent unitsHeightContent) {
        this.unitsHeightContent = unitsHeightContent;
    }
}
