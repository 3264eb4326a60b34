/*
 * Immutable event carrying a single Boolean value, which may be null.
 */
package com.ralvodor.gofitness.fragments.workouts.main.callbacks;

public class WorkoutsCustomCreateEvents {

    public final Boolean eventData;
    public WorkoutsCustomCreateEvents(Boolean eventData) {
        this.eventData = eventData;
    }
}
