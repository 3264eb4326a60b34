package com.ralvodor.gofitness.fragments.trainingHome.workout.wallPlayer.structure;

/**
 * Base view interface in MVP structure
 */
public interface BaseView {
}
