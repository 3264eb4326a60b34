/*
 * Receives the level row the user tapped and its index in the adapter's list.
 */
package com.ralvodor.gofitness.fragments.more.profile.levelType.callbacks;

import com.ralvodor.gofitness.fragments.more.profile.levelType.model.LevelTypeProfile;

public interface ItemLevelSave {
    void itemClicked(LevelTypeProfile levelTypeProfile, int position);
}
