/*
 * Callback contract through which a view receives a list of UnitsMainProfile rows and a full
 * ProfileData object; implementers decide how to show both.
 */
package com.ralvodor.gofitness.fragments.more.profile.generalProfile.structure;

import com.ralvodor.gofitness.fragments.more.profile.generalProfile.model.UnitsMainProfile;
import com.ralvodor.gofitness.fragments.more.profile.model.ProfileData;

import java.util.ArrayList;

public interface GeneralUnitsView {
    void setListProfile(ArrayList<UnitsMainProfile> mainProfiles);
    void setFullProfile(ProfileData profileData);
}
