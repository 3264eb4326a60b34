/*
 * Immutable holder that carries one untyped payload, fixed at construction.
 */
package com.ralvodor.gofitness.fragments.exercise.main.callbacks;

public class ExerciseCustomEvents {
public final Object eventData;

public ExerciseCustomEvents(Object eventData) {
    this.eventData = eventData;
}
}
