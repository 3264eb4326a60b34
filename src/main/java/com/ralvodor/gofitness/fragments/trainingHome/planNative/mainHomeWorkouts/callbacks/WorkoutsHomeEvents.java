/*
 * Holds one untyped payload in a final field that is set at construction.
 */
package com.ralvodor.gofitness.fragments.trainingHome.planNative.mainHomeWorkouts.callbacks;

public class WorkoutsHomeEvents {
    public final Object eventData;

    public WorkoutsHomeEvents(Object eventData) {
        this.eventData = eventData;
    }
}
