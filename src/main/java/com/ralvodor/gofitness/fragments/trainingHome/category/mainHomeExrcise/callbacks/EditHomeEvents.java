package com.ralvodor.gofitness.fragments.trainingHome.category.mainHomeExrcise.callbacks;

/**
 * Event carrying the edit-mode state as an untyped payload; receivers must cast eventData
 * themselves.
 */
public class EditHomeEvents {

    public final Object eventData;

    public EditHomeEvents(Object data) {
        eventData = data;
    }
}
