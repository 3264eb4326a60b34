/*
 * Immutable holder that carries one untyped payload, fixed at construction.
 */
package com.ralvodor.gofitness.fragments.exercise.main.callbacks;

public class EditEvents {
public final Object eventData;

public EditEvents(Object eventData) {
    this.eventData = eventData;
}
}
