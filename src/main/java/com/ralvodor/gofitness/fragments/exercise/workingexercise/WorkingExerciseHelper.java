/*
 * Declares an abstract class with no fields or methods.
 */
package com.ralvodor.gofitness.fragments.exercise.workingexercise;

public abstract class WorkingExerciseHelper {
}
