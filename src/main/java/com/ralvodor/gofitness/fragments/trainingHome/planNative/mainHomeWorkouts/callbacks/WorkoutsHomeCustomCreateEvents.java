/*
 * Holds one boxed Boolean payload in a final field; the value may be null.
 */
package com.ralvodor.gofitness.fragments.trainingHome.planNative.mainHomeWorkouts.callbacks;

public class WorkoutsHomeCustomCreateEvents {
    public final Boolean eventData;

    public WorkoutsHomeCustomCreateEvents(Boolean eventData) {
        this.eventData = eventData;
    }
}
