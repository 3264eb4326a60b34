/*
 * Toggles a bottom navigation bar's visibility from fragment lifecycle events reported by a
 * FragmentManager. When a fragment resumes, the bar is hidden for a fixed set of exercise, detail
 * and history graph fragments, or for any fragment while RCUtils.isOfferActive() returns true.
 * When a fragment's view is destroyed, the bar is hidden for three quick-info or video types and
 * shown for all others. Nothing happens unless this object is registered as lifecycle callbacks on
 * a FragmentManager.
 */
package com.ralvodor.gofitness;

import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.ralvodor.gofitness.fragments.exercise.videoexercise.FragmentExerciseVideo;
import com.ralvodor.gofitness.fragments.exercise.workingexercise.FragmentExerciseMaking;
import com.ralvodor.gofitness.fragments.exercise.workingexercise.FragmentExerciseMakingDaily;
import com.ralvodor.gofitness.fragments.exercise.workingexercise.FragmentExerciseMakingDailyR;
import com.ralvodor.gofitness.fragments.exercise.workingexercise.FragmentExerciseMakingR;
import com.ralvodor.gofitness.fragments.exercise.workingexercise.QuickInfoExercise;
import com.ralvodor.gofitness.fragments.history.graphHistory.HistoryGraphFragment;
import com.ralvodor.gofitness.fragments.trainingHome.planNative.playCusomWorkoutExercise.FragmentExerciseMakingHome;
import com.ralvodor.gofitness.fragments.trainingHome.workout.exerciseDetail.ExerciseDetailWorkFragment;
import com.ralvodor.gofitness.fragments.trainingHome.workout.exerciseDetail.QuickInfoHomeExercise;
import com.ralvodor.gofitness.util.RCUtils;

public class BottomNavVisibilityController extends FragmentManager.FragmentLifecycleCallbacks {

    /**
     * May be null; the two helpers below then do nothing.
     */
    private final BottomNavigationView bottomNavigationView;

    public BottomNavVisibilityController(BottomNavigationView bottomNavigationView) {
        this.bottomNavigationView = bottomNavigationView;
    }

    private void hideBottomNav() {
        if (bottomNavigationView != null) bottomNavigationView.setVisibility(View.GONE);
    }

    private void showBottomNav() {
        if (bottomNavigationView != null) bottomNavigationView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onFragmentResumed(@NonNull FragmentManager fm, @NonNull Fragment f) {
        super.onFragmentResumed(fm, f);
        Log.d("BottomNavController", "Fragment activ: " + f.getClass().getSimpleName());

        // There is no else branch, so resuming any other fragment leaves the current visibility as
        // it is.
        if (f instanceof FragmentExerciseMakingDailyR ||
                f instanceof FragmentExerciseMakingR ||
                f instanceof FragmentExerciseMakingDaily ||
                f instanceof FragmentExerciseMaking ||
                f instanceof FragmentExerciseMakingHome ||
                f instanceof ExerciseDetailWorkFragment ||
                f instanceof HistoryGraphFragment ||
                RCUtils.isOfferActive()
        ) {
            hideBottomNav();
        }
    }

    @Override
    public void onFragmentViewDestroyed(@NonNull FragmentManager fm, @NonNull Fragment f) {
        super.onFragmentViewDestroyed(fm, f);
        // Destroying the view of a type not listed here, such as FragmentExerciseMaking, takes the
        // else branch and makes the bar visible again.
        if (f instanceof QuickInfoExercise ||
                f instanceof FragmentExerciseVideo ||
                f instanceof QuickInfoHomeExercise
        ) {
            hideBottomNav();
        } else {
            showBottomNav();
        }
    }
}
