/*
 * Fetches the photo names for one exercise and passes them to an ExerciseDetailWorkView. The
 * isCustomExercise flag is fixed at construction and picks the source: the ExercisePhotosService
 * for built-in exercises, or the CustomExerciseService for user-made ones.
 */
package com.ralvodor.gofitness.fragments.trainingHome.workout.exerciseDetail.structure;

import com.ralvodor.gofitness.database.service.CustomExerciseService;
import com.ralvodor.gofitness.database.service.ExercisePhotosService;

import java.util.ArrayList;

public class PresenterExerciseDetail {

    private ExerciseDetailWorkView exerciseDetailWorkView;
    private ExercisePhotosService exercisePhotosService;
    private CustomExerciseService customExerciseService;

    private boolean isCustomExercise;

    public PresenterExerciseDetail(ExerciseDetailWorkView exerciseDetailWorkView, ExercisePhotosService exercisePhotosService,
                                   CustomExerciseService customExerciseService, boolean isCustomExercise) {
        this.exerciseDetailWorkView = exerciseDetailWorkView;
        this.exercisePhotosService = exercisePhotosService;
        this.customExerciseService = customExerciseService;
        this.isCustomExercise = isCustomExercise;
    }

    public void getAllPhotoExercise(long idExercise) {
        ArrayList<String> listPhotoName = new ArrayList<>();
        if (!isCustomExercise) {
            listPhotoName.addAll(exercisePhotosService.loadAllPhotosNamesByExerciseId(idExercise));
        } else {
            // The custom service takes an int, so the long id is narrowed: ids up to
            // Integer.MAX_VALUE pass unchanged, and larger ones wrap to other values.
            listPhotoName.addAll(customExerciseService.getListPhotoCustom((int) idExercise));
        }

        // An empty result never reaches the view, so it keeps whatever it showed before.
        if (listPhotoName.size() > 0) {
            exerciseDetailWorkView.loadListPhotos(listPhotoName);
        }

    }

}
