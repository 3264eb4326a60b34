/*
 * Callback through which the adapter reports the tapped muscle entry and its 1-based position.
 */
package com.ralvodor.gofitness.fragments.more.profile.muscleType.callbacks;

import com.ralvodor.gofitness.fragments.more.profile.muscleType.model.MuscleTypeProfile;

public interface ItemMuscleSave {
    void itemClicked(MuscleTypeProfile muscle, int position);
}
