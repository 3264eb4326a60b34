/*
 * Carries one untyped payload in a final field for custom-exercise home events.
 */
package com.ralvodor.gofitness.fragments.trainingHome.category.mainHomeExrcise.callbacks;

public class ExerciseCustomHomeEvents {

    public final Object eventData;

    public ExerciseCustomHomeEvents(Object data) {
        eventData = data;
    }
}
