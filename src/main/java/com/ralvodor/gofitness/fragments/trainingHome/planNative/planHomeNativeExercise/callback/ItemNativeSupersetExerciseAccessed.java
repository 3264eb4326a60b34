/*
 * Single-method callback that hands an exercise, an accompanying string and a title and image view
 * to the implementer.
 */
package com.ralvodor.gofitness.fragments.trainingHome.planNative.planHomeNativeExercise.callback;

import android.widget.ImageView;
import android.widget.TextView;

import com.ralvodor.gofitness.database.model.Exercise;

public interface ItemNativeSupersetExerciseAccessed {

    void openExercise(Exercise exercise, String workExercise, TextView tvTitle, ImageView ivImage);

}
