package com.ralvodor.gofitness.fragments.trainingHome.category.mainHomeExrcise.callbacks;

import com.ralvodor.gofitness.database.model.Exercise;

public interface ResponseHomeEditExercise {
    /**
     * Receives the exercise to edit and its position; implementers must match this spelling.
     */
    void respponseEditClick(Exercise exercise, int position);
}
