/*
 * Callback contract with one handler per profile row; each handler receives the whole model that
 * GeneralUnitsPresenter builds for that row, so an implementer can read every option and its
 * selected flag.
 */
package com.ralvodor.gofitness.fragments.more.profile.generalProfile.callbacks;

import com.ralvodor.gofitness.fragments.more.profile.generalProfile.model.UnitsAgeProfile;
import com.ralvodor.gofitness.fragments.more.profile.generalProfile.model.UnitsGenderProfile;
import com.ralvodor.gofitness.fragments.more.profile.generalProfile.model.UnitsHeightProfile;
import com.ralvodor.gofitness.fragments.more.profile.generalProfile.model.UnitsMassProfile;
import com.ralvodor.gofitness.fragments.more.profile.generalProfile.model.UnitsWeightProfile;

public interface ItemProfileAccess {

    /**
     * Receives the units-row model, which carries both the weight unit list and the height unit
     * list.
     */
    public void itemMeasureClicked(UnitsMassProfile unitsMassProfile);

    public void itemGenderClicked(UnitsGenderProfile unitsGenderProfile);

    public void itemAgeClicked(UnitsAgeProfile unitsAgeProfile);

    public void itemWeightCliked(UnitsWeightProfile unitsWeightProfile);

    public void itemHeightCliked(UnitsHeightProfile unitsHeightProfile);
}
