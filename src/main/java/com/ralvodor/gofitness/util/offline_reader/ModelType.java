/*
 * Keys ReaderOffline uses to pick which bundled JSON asset to read and which typed list Gson
 * should build from it.
 */
package com.ralvodor.gofitness.util.offline_reader;

public enum ModelType {
    //workouts
    TRANSLATOR_DATA,
    WORKOUTS_DATA,
    CATEGORY_DATA,
    DAY_DATA,
    EXERCISE_DATA,
    PHOTO_DATA,
    EXERCISE_DAYS_DATA,
    LEVEL_DATA,
    LANGUAGE_DATA,

    //daily workout
    DAILY_WORKOUT_DATA,

    //home
    DAYS_HOME_DATA,
    EXERCISE_UNASSIGNED_HOME_DATA,
    WEEK_PLAN_HOME_DATA
}
