/*
 * Declares the callback a presenter uses to hand photo names to a screen.
 */
package com.ralvodor.gofitness.fragments.trainingHome.workout.exerciseDetail.structure;

import java.util.ArrayList;

public interface ExerciseDetailWorkView {

    void loadListPhotos(ArrayList<String> listPhotoName);


}
