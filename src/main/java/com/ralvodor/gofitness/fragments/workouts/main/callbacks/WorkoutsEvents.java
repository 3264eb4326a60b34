/*
 * Immutable event wrapper carrying one untyped payload fixed at construction.
 */
package com.ralvodor.gofitness.fragments.workouts.main.callbacks;

public class WorkoutsEvents {
    public final Object eventData;
    public WorkoutsEvents(Object eventData) {
        this.eventData = eventData;
    }
}
