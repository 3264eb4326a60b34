/*
 * Immutable event wrapper holding one arbitrary object payload set at construction.
 */
package com.ralvodor.gofitness.fragments.workouts.main.callbacks;

public class WorkoutsCustomEvents {

    public final Object eventData;
    public WorkoutsCustomEvents(Object eventData) {
        this.eventData = eventData;
    }
}
