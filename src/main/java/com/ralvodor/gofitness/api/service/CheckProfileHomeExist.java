/*
 * Reports whether the home workout data is stored locally by asking four home services, which
 * share one DatabaseHelper built from the given context, whether their tables exist with data.
 */
package com.ralvodor.gofitness.api.service;

import android.content.Context;

import com.ralvodor.gofitness.api.service.home.DaysExerciseHomeService;
import com.ralvodor.gofitness.api.service.home.DaysHomeService;
import com.ralvodor.gofitness.api.service.home.ExerciseUnassignedHomeService;
import com.ralvodor.gofitness.api.service.home.WeekPlanHomeService;
import com.ralvodor.gofitness.database.DatabaseHelper;

public class CheckProfileHomeExist {
    private final DaysHomeService daysHomeService;
    private final DaysExerciseHomeService daysExerciseHomeService;
    private final ExerciseUnassignedHomeService exerciseUnassignedHomeService;
    private final WeekPlanHomeService weekPlanHomeService;

    public CheckProfileHomeExist(Context context) {
        DatabaseHelper databaseHelper = new DatabaseHelper(context);
        daysHomeService = new DaysHomeService(databaseHelper);
        daysExerciseHomeService = new DaysExerciseHomeService(databaseHelper);
        exerciseUnassignedHomeService = new ExerciseUnassignedHomeService(databaseHelper);
        weekPlanHomeService = new WeekPlanHomeService(databaseHelper);
    }

    /**
     * True only when all four checks return true; evaluation stops at the first false, so later
     * services are not queried.
     */
    public boolean existDailyHomeData() {
        return daysHomeService.existTableWithData() && daysExerciseHomeService.existTableWithData() &&
                exerciseUnassignedHomeService.existTableWithData() && weekPlanHomeService.existTableWithData();
    }
}
