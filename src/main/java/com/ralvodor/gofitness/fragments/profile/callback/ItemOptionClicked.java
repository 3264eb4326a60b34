/*
 * Callback that receives a tapped row's position and the options that row offers.
 */
package com.ralvodor.gofitness.fragments.profile.callback;

import com.ralvodor.gofitness.fragments.profile.model.ProfileOption;

import java.util.ArrayList;

public interface ItemOptionClicked {
  void ItemClicked(int position, ArrayList<ProfileOption> optionHere);
}
