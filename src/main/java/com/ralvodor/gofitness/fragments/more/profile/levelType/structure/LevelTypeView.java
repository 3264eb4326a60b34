/*
 * Receives the presenter's level rows in display order, ready to hand to the adapter.
 */
package com.ralvodor.gofitness.fragments.more.profile.levelType.structure;

import com.ralvodor.gofitness.fragments.more.profile.levelType.model.LevelTypeProfile;

import java.util.ArrayList;

public interface LevelTypeView {
    void allTypeLevel(ArrayList<LevelTypeProfile> list);
}
