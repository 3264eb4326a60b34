/*
 * Receives the built list of muscle-type choices from MuscleTypePresenter for display.
 */
package com.ralvodor.gofitness.fragments.more.profile.muscleType.structure;

import com.ralvodor.gofitness.fragments.more.profile.muscleType.model.MuscleTypeProfile;

import java.util.ArrayList;

public interface MuscleTypeView {
    void allTypeMuscle(ArrayList<MuscleTypeProfile> muuscleList);
}
