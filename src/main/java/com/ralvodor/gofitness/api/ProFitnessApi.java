package com.ralvodor.gofitness.api;

import Ea.E_2;
import Ea.d_2;

import Ha.a_2;
import Ha.c_2;
import Ha.e_2;
import Ha.f_2;
import Ha.i_2;
import Ha.k_2;
import Ha.n_2;
import Ha.o_2;
import Ha.s_2;
import Ha.t_2;

import com.ralvodor.gofitness.api.modelsHomeDay.DaysHome;
import com.ralvodor.gofitness.api.modelsHomeDay.ExerciseUnassignedHome;
import com.ralvodor.gofitness.api.modelsHomeDay.GoalPlanHome;
import com.ralvodor.gofitness.api.moldelsHome.CategoryDataHome;
import com.ralvodor.gofitness.api.moldelsHome.ExtraWorkoutDataHome;
import com.ralvodor.gofitness.api.moldelsHome.WeekPlanHome;
import com.ralvodor.gofitness.api.service.loginweb.model.UserExists;
import com.ralvodor.gofitness.api.update.Update;
import com.ralvodor.gofitness.fragments.dailyWorkout.model.DailyWorkoutData;
import com.ralvodor.gofitness.fragments.more.profile.model.ProfileData;
import com.ralvodor.gofitness.fragments.workouts.model.CategoryData;
import com.ralvodor.gofitness.fragments.workouts.model.DayData;
import com.ralvodor.gofitness.fragments.workouts.model.ExerciseData;
import com.ralvodor.gofitness.fragments.workouts.model.ExerciseDaysData;
import com.ralvodor.gofitness.fragments.workouts.model.LanguageData;
import com.ralvodor.gofitness.fragments.workouts.model.LevelData;
import com.ralvodor.gofitness.fragments.workouts.model.PhotoData;
import com.ralvodor.gofitness.fragments.workouts.model.TranslatorData;
import com.ralvodor.gofitness.fragments.workouts.model.WorkoutsData;

import java.util.ArrayList;

/**
 * Most calls take the Authorization value as a parameter; login, token, refresh, forgot-password
 * and error calls do not.
 */
public interface ProFitnessApi {

    /**
     * Paths under home/ return the Home model variants, not the fragment models used by the plain
     * paths.
     */
    @f_2("home/exercises/unassigned")
    d_2<ArrayList<ExerciseUnassignedHome>> getAllExerciseHomeData(@i_2("Authorization") String auth);

    @f_2("home/extra")
    d_2<ArrayList<ExtraWorkoutDataHome>> getAllExtraWorkoutDataHome(@i_2("Authorization") String auth);

    /*Home*/
    @f_2("home/dailyworkouts/weeks")
    d_2<ArrayList<WeekPlanHome>> getWeekHomeData(@i_2("Authorization") String auth);

    @f_2("home/dailyworkouts/current")
    d_2<ArrayList<DaysHome>> getDailyWorkoutHomeData(@i_2("Authorization") String auth);

    @f_2("home/dailyworkouts/all")
    d_2<ArrayList<GoalPlanHome>> getDailyWorkoutHomeAllData(@i_2("Authorization") String auth);

    @f_2("home/categories")
    d_2<ArrayList<CategoryDataHome>> getAllCategoryDataHome(@i_2("Authorization") String auth);

    /**
     * The list endpoints from here on send an empty Accept-Encoding value; the single-item calls
     * by id do not.
     */
    @k_2("Accept-Encoding: ")
    @f_2("categories")
    d_2<ArrayList<CategoryData>> getAllCategory(@i_2("Authorization") String auth);

    /*Level*/
    @k_2("Accept-Encoding: ")
    @f_2("levels")
    d_2<ArrayList<LevelData>> getLevelsData(@i_2("Authorization") String auth);

    @k_2("Accept-Encoding: ")
    @f_2("languages")
    d_2<ArrayList<LanguageData>> getAllLanguages(@i_2("Authorization") String auth);


    @k_2("Accept-Encoding: ")
    @f_2("exercises")
    d_2<ArrayList<ExerciseData>> getExercisesData(@i_2("Authorization") String auth);



    /**
     * Shares its name with the by-id overload further down, which returns one ExerciseDaysData.
     */
    @k_2("Accept-Encoding: ")
    @f_2("dayexercises")
    d_2<ArrayList<ExerciseDaysData>> getExerciseDayData(@i_2("Authorization") String auth);

    /*Days*/
    @k_2("Accept-Encoding: ")
    @f_2("days")
    d_2<ArrayList<DayData>> getDaysData(@i_2("Authorization") String auth);

    @k_2("Accept-Encoding: ")
    @f_2("images")
    d_2<ArrayList<PhotoData>> getAllPhotoData(@i_2("Authorization") String auth);

    @k_2("Accept-Encoding: ")
    @f_2("dailyworkouts/current")
    d_2<ArrayList<DailyWorkoutData>> getDailyWorkoutData(@i_2("Authorization") String token);

    /**
     * Path ids are ints here, so ids beyond the int range cannot be requested.
     */
    @f_2("exercises/{exerciseId}")
    d_2<ExerciseData> getExerciseData(@i_2("Authorization") String token,
                                      @s_2("exerciseId") int exerciseId);

    /*Days*/
    @f_2("days/{dayId}")
    d_2<DayData> getDayData(@i_2("Authorization") String token,
                            @s_2("dayId") int dayId);

    @f_2("dayexercises/{dayExerciseId}")
    d_2<ExerciseDaysData> getExerciseDayData(@i_2("Authorization") String token,
                                             @s_2("dayExerciseId") int dayExerciseId);

    @f_2("workouts/{workoutId}")
    d_2<WorkoutsData> getWorkout(@i_2("Authorization") String token,
                                 @s_2("workoutId") int workoutId);

    @k_2("Accept-Encoding: ")
    @f_2("workouts")
    d_2<ArrayList<WorkoutsData>> getWorkouts(@i_2("Authorization") String token);

/*WEB*/

    @f_2("users/self")
    d_2<UserInfoWeb> getUserInfo(@i_2("Authorization") String token);

    /**
     * Same path as getUserInfo but typed as Object, so the body is not bound to UserInfoWeb.
     */
    @f_2("users/self")
    d_2<Object> getUserInfoAdvanced(@i_2("Authorization") String token);

    @f_2("payment/get_subscription_info")
    d_2<SubscribeInfoWeb> getSubscribeInfo(@i_2("Authorization") String token);

    /**
     * Same path as getSubscribeInfo, typed as Object instead of SubscribeInfoWeb.
     */
    @f_2("payment/get_subscription_info")
    d_2<Object> getSubscribeInfoAdvanced(@i_2("Authorization") String token);

    @f_2("levels/{levelId}")
    d_2<LevelData> getLevelData(@i_2("Authorization") String token,
                                @s_2("levelId") int levelId);

    @f_2("categories/{categoryId}")
    d_2<CategoryData> getCategory(@i_2("Authorization") String token,
                                  @s_2("categoryId") int categoryId);

    @f_2("languages/{languageId}")
    d_2<LanguageData> getLanguage(@i_2("Authorization") String token,
                                  @s_2("languageId") int languageId);

    @f_2("images/{imageId}")
    d_2<PhotoData> getPhotoData(@i_2("Authorization") String token,
                                @s_2("imageId") int imageId);

    /**
     * The email is sent under the field name "username".
     */
    @e_2
    @o_2("auth/token")
    d_2<Token> getToken(@c_2("username") String email, @c_2("password") String password);

    /**
     * Same endpoint as getUserAdvanced; only the result type differs.
     */
    @e_2
    @o_2("users/login")
    d_2<Token> getUser(@c_2("email") String email, @c_2("password") String password);

    @e_2
    @o_2("users/login")
    d_2<Object> getUserAdvanced(@c_2("email") String email, @c_2("password") String password);

    /**
     * Weight is sent as an int but height as a float, each with its own unit string; workout_days
     * is a single string.
     */
    @e_2
    @n_2("users/self")
    d_2<ProfileData> updateProfileFull(@i_2("Authorization") String token,
                                       @c_2("gender") int gender,
                                       @c_2("age") int age,
                                       @c_2("weight") int weight,
                                       @c_2("weight_measure_unit") String weightMeasureUnit,
                                       @c_2("height") float height,
                                       @c_2("height_measure_unit") String heightMeasureUnit,
                                       @c_2("experience") int experience,
                                       @c_2("active_daily_workout") int activeDailyWorkout,
                                       @c_2("workout_days") String workoutDays,
                                       @c_2("timezone") String timezone,
                                       @c_2("workout_location") int workoutLocation);

    @e_2
    @n_2("users/self")
    d_2<ProfileData> updateProfileDayWorkout(@i_2("Authorization") String token,
                                             @c_2("workout_days") String workoutDays);

    @e_2
    @n_2("users/self")
    d_2<ProfileData> updateProfileWorkout(@i_2("Authorization") String token,
                                          @c_2("active_daily_workout") int workoutDays);

    /**
     * Takes only the refresh value and no Authorization header, so it can still be called after
     * the access token has been rejected with 401.
     */
    @e_2
    @o_2("auth/token/refresh")
    d_2<AccessToken> getRefreshToken(@c_2("refresh") String token);

    @f_2("localizations/{languageCode}")
    d_2<ArrayList<TranslatorData>> getTranslatesLang(@i_2("Authorization") String token,
                                                     @s_2("languageCode") String languageCode);

    /**
     * The only localizations call without an Authorization parameter.
     */
    @f_2("localizations/{languageCode}")
    d_2<ArrayList<TranslatorData>> getTranslatesLang504(
            @s_2("languageCode") String languageCode);

    /**
     * intro_localizations is the set PrepareLunchOnboarding loads before onboarding.
     */
    @f_2("intro_localizations/{languageCode}")
    d_2<ArrayList<TranslatorData>> getTranslatesLangIntro(@i_2("Authorization") String token,
                                                          @s_2("languageCode") String languageCode);

    /**
     * Same path as getTranslatesLang, with a different result wrapper.
     */
    @f_2("localizations/{languageCode}")
    e9.i_2<E_2<ArrayList<TranslatorData>>> getTranslateLangRX(@i_2("Authorization") String token,
                                                              @s_2("languageCode") String languageCode);


    /**
     * Fetches one key's value for a language instead of the whole list.
     */
    @f_2("localizations/{languageCode}/{key}")
    d_2<TranslatorData> getTranslateLangKeyValue(@i_2("Authorization") String token,
                                                 @s_2("languageCode") String languageCode,
                                                 @s_2("key") String key);


    @f_2("users/exists")
    d_2<UserExists> isExistUser(@i_2("Authorization") String token,
                                @t_2("user_id") String userId);

    /**
     * The timestamp is a long placed in the path, so its units must match what the updates
     * endpoint expects.
     */
    @f_2("updates/{timestamp}")
    d_2<ArrayList<Update>> getUpdate(@i_2("Authorization") String token,
                                     @s_2("timestamp") long timeStampUsed);

    /**
     * Void result: only the outcome is used; no body is bound.
     */
    @o_2("users/send_delete_instructions")
    d_2<Void> sendDeleteInstruction(@i_2("Authorization") String authorization);

    /**
     * Sends ErrorDetails as the body without Authorization, so errors can be reported even when
     * the token is invalid.
     */
    @o_2("error")
    d_2<Void> sendToSlack(@a_2 ErrorDetails errorDetails);

    @e_2
    @o_2("users/forgot_password")
    d_2<Void> sendForgotPassword(@c_2("email") String email);
}
