/*
 * Callbacks the profile presenter drives: opening a centered or bottom option dialog for a row,
 * showing the five-row list, replacing one row's summary, toggling save availability, and
 * reloading after a successful server save.
 */
package com.ralvodor.gofitness.fragments.profile.structure;

import com.ralvodor.gofitness.fragments.profile.model.ProfileItem;
import com.ralvodor.gofitness.fragments.profile.model.ProfileOption;

import java.util.ArrayList;

public interface OnBoardingProfileView {
    void openDialogCenter(ArrayList<ProfileOption> list, int position);
    void openDialogBottom(ArrayList<ProfileOption> list, int position);
    void listOnBoardingOption(ArrayList<ProfileItem> list);
    void itemOptionModified(ProfileOption item, int position);
    void validSave(boolean saveProfile);
    void reInitProfile();
}
