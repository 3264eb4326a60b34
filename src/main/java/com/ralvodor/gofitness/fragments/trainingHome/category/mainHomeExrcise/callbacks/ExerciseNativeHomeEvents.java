/*
 * Carries one untyped payload in a final field for native-exercise home events.
 */
package com.ralvodor.gofitness.fragments.trainingHome.category.mainHomeExrcise.callbacks;

public class ExerciseNativeHomeEvents {

    public final Object eventData;

    public ExerciseNativeHomeEvents(Object data) {
        eventData = data;
    }
}
