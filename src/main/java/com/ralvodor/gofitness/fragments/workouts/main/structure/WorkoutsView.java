/*
 * Receives the full list of workouts once the presenter has it loaded.
 */
package com.ralvodor.gofitness.fragments.workouts.main.structure;

import com.ralvodor.gofitness.fragments.workouts.model.WorkoutsData;

import java.util.List;

public interface WorkoutsView {
    void allWorkouts(List<WorkoutsData> listItemsWorkOutsBeginner);
}
