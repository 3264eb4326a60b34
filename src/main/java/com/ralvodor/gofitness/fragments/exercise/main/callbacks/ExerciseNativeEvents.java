/*
 * Immutable holder that carries one untyped payload, fixed at construction.
 */
package com.ralvodor.gofitness.fragments.exercise.main.callbacks;

public class ExerciseNativeEvents {
public final Object eventData;

public ExerciseNativeEvents(Object eventData) {
    this.eventData = eventData;
}
}
