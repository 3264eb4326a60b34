/*
 * Pairs the option a profile row currently shows with the list of options that row can offer.
 */
package com.ralvodor.gofitness.fragments.profile.model;

import java.util.ArrayList;

public class ProfileItem {
  private ProfileOption profileOption;
  private ArrayList<ProfileOption> listOption;

  /**
   * Both references are stored as given, so setOptionItem in the onboarding adapter gives the new
   * item the same list object as the old one.
   */
  public ProfileItem(ProfileOption profileOption, ArrayList<ProfileOption> listOption) {
    this.profileOption  = profileOption;
    this.listOption     = listOption;
  }

  public ArrayList<ProfileOption> getListOption() {
    return this.listOption;
  }

  public ProfileOption getProfileOption() {
    return this.profileOption;
  }

  public void setListOption(ArrayList<ProfileOption> listOption) {
    this.listOption = listOption;
  }

  public void setProfileOption(ProfileOption profileOption) {
    this.profileOption = profileOption;
  }
}
