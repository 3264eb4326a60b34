/*
 * Retrofit declaration of the fitness REST backend: each method maps to one HTTP request on a path
 * relative to the Retrofit base URL, with the reply converted to the declared model. Most calls
 * send the caller's string unchanged as the Authorization header; the token, login, refresh,
 * forgot-password, error-report and getTranslatesLang504 calls send none. Methods returning
 * Call<Object> hit the same endpoints as their typed twins but leave the body as an untyped tree
 * of maps and lists.
 */
package com.ralvodor.gofitness.api;

import retrofit2.Response;
import retrofit2.Call;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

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

public interface ProFitnessApi {

    @GET("home/exercises/unassigned")
    Call<ArrayList<ExerciseUnassignedHome>> getAllExerciseHomeData(@Header("Authorization") String auth);

    @GET("home/extra")
    Call<ArrayList<ExtraWorkoutDataHome>> getAllExtraWorkoutDataHome(@Header("Authorization") String auth);

    /*Home*/
    @GET("home/dailyworkouts/weeks")
    Call<ArrayList<WeekPlanHome>> getWeekHomeData(@Header("Authorization") String auth);

    /**
     * Same dailyworkouts/current resource under home/, but mapped to DaysHome rather than
     * DailyWorkoutData.
     */
    @GET("home/dailyworkouts/current")
    Call<ArrayList<DaysHome>> getDailyWorkoutHomeData(@Header("Authorization") String auth);

    @GET("home/dailyworkouts/all")
    Call<ArrayList<GoalPlanHome>> getDailyWorkoutHomeAllData(@Header("Authorization") String auth);

    @GET("home/categories")
    Call<ArrayList<CategoryDataHome>> getAllCategoryDataHome(@Header("Authorization") String auth);

    /**
     * Here and on the other calls marked this way, the explicit empty Accept-Encoding header stops
     * OkHttp from adding gzip and decompressing by itself, so these downloads carry no encoding
     * preference.
     */
    @Headers("Accept-Encoding: ")
    @GET("categories")
    Call<ArrayList<CategoryData>> getAllCategory(@Header("Authorization") String auth);

    /*Level*/
    @Headers("Accept-Encoding: ")
    @GET("levels")
    Call<ArrayList<LevelData>> getLevelsData(@Header("Authorization") String auth);

    @Headers("Accept-Encoding: ")
    @GET("languages")
    Call<ArrayList<LanguageData>> getAllLanguages(@Header("Authorization") String auth);


    @Headers("Accept-Encoding: ")
    @GET("exercises")
    Call<ArrayList<ExerciseData>> getExercisesData(@Header("Authorization") String auth);



    @Headers("Accept-Encoding: ")
    @GET("dayexercises")
    Call<ArrayList<ExerciseDaysData>> getExerciseDayData(@Header("Authorization") String auth);

    /*Days*/
    @Headers("Accept-Encoding: ")
    @GET("days")
    Call<ArrayList<DayData>> getDaysData(@Header("Authorization") String auth);

    @Headers("Accept-Encoding: ")
    @GET("images")
    Call<ArrayList<PhotoData>> getAllPhotoData(@Header("Authorization") String auth);

    @Headers("Accept-Encoding: ")
    @GET("dailyworkouts/current")
    Call<ArrayList<DailyWorkoutData>> getDailyWorkoutData(@Header("Authorization") String token);

    /**
     * Path values are URL-encoded by Retrofit, and an int id is inserted as its decimal text, e.g.
     * 42 gives exercises/42.
     */
    @GET("exercises/{exerciseId}")
    Call<ExerciseData> getExerciseData(@Header("Authorization") String token,
                                      @Path("exerciseId") int exerciseId);

    /*Days*/
    @GET("days/{dayId}")
    Call<DayData> getDayData(@Header("Authorization") String token,
                            @Path("dayId") int dayId);

    /**
     * getExerciseDayData is overloaded: without an id it lists all day exercises, with one it
     * fetches a single item from dayexercises/{dayExerciseId}.
     */
    @GET("dayexercises/{dayExerciseId}")
    Call<ExerciseDaysData> getExerciseDayData(@Header("Authorization") String token,
                                             @Path("dayExerciseId") int dayExerciseId);

    @GET("workouts/{workoutId}")
    Call<WorkoutsData> getWorkout(@Header("Authorization") String token,
                                 @Path("workoutId") int workoutId);

    @Headers("Accept-Encoding: ")
    @GET("workouts")
    Call<ArrayList<WorkoutsData>> getWorkouts(@Header("Authorization") String token);

/*WEB*/

    @GET("users/self")
    Call<UserInfoWeb> getUserInfo(@Header("Authorization") String token);

    /**
     * Same endpoint as getUserInfo, but the body is left as an untyped object instead of
     * UserInfoWeb.
     */
    @GET("users/self")
    Call<Object> getUserInfoAdvanced(@Header("Authorization") String token);

    @GET("payment/get_subscription_info")
    Call<SubscribeInfoWeb> getSubscribeInfo(@Header("Authorization") String token);

    @GET("payment/get_subscription_info")
    Call<Object> getSubscribeInfoAdvanced(@Header("Authorization") String token);

    /**
     * These single-item lookups mirror the list endpoints above, with the id as the last path
     * segment.
     */
    @GET("levels/{levelId}")
    Call<LevelData> getLevelData(@Header("Authorization") String token,
                                @Path("levelId") int levelId);

    @GET("categories/{categoryId}")
    Call<CategoryData> getCategory(@Header("Authorization") String token,
                                  @Path("categoryId") int categoryId);

    @GET("languages/{languageId}")
    Call<LanguageData> getLanguage(@Header("Authorization") String token,
                                  @Path("languageId") int languageId);

    @GET("images/{imageId}")
    Call<PhotoData> getPhotoData(@Header("Authorization") String token,
                                @Path("imageId") int imageId);

    /**
     * Form-encoded POST without an Authorization header; the email is sent under the field name
     * username.
     */
    @FormUrlEncoded
    @POST("auth/token")
    Call<Token> getToken(@Field("username") String email, @Field("password") String password);

    /**
     * Same login endpoint as getUserAdvanced; this one maps the reply to Token.
     */
    @FormUrlEncoded
    @POST("users/login")
    Call<Token> getUser(@Field("email") String email, @Field("password") String password);

    @FormUrlEncoded
    @POST("users/login")
    Call<Object> getUserAdvanced(@Field("email") String email, @Field("password") String password);

    /**
     * The PATCH sends every listed field, so all profile values must be supplied; the int and
     * float fields are always present, while a null String field is left out of the form by
     * Retrofit.
     */
    @FormUrlEncoded
    @PATCH("users/self")
    Call<ProfileData> updateProfileFull(@Header("Authorization") String token,
                                       @Field("gender") int gender,
                                       @Field("age") int age,
                                       @Field("weight") int weight,
                                       @Field("weight_measure_unit") String weightMeasureUnit,
                                       @Field("height") float height,
                                       @Field("height_measure_unit") String heightMeasureUnit,
                                       @Field("experience") int experience,
                                       @Field("active_daily_workout") int activeDailyWorkout,
                                       @Field("workout_days") String workoutDays,
                                       @Field("timezone") String timezone,
                                       @Field("workout_location") int workoutLocation);

    /**
     * Narrower PATCHes on the same users/self resource, each sending a single form field.
     */
    @FormUrlEncoded
    @PATCH("users/self")
    Call<ProfileData> updateProfileDayWorkout(@Header("Authorization") String token,
                                             @Field("workout_days") String workoutDays);

    /**
     * The parameter is named workoutDays but is sent as active_daily_workout.
     */
    @FormUrlEncoded
    @PATCH("users/self")
    Call<ProfileData> updateProfileWorkout(@Header("Authorization") String token,
                                          @Field("active_daily_workout") int workoutDays);

    /**
     * The refresh token travels in the form field refresh, with no Authorization header.
     */
    @FormUrlEncoded
    @POST("auth/token/refresh")
    Call<AccessToken> getRefreshToken(@Field("refresh") String token);

    @GET("localizations/{languageCode}")
    Call<ArrayList<TranslatorData>> getTranslatesLang(@Header("Authorization") String token,
                                                     @Path("languageCode") String languageCode);

    /**
     * Same localizations path as getTranslatesLang, but sent with no Authorization header.
     */
    @GET("localizations/{languageCode}")
    Call<ArrayList<TranslatorData>> getTranslatesLang504(
            @Path("languageCode") String languageCode);

    @GET("intro_localizations/{languageCode}")
    Call<ArrayList<TranslatorData>> getTranslatesLangIntro(@Header("Authorization") String token,
                                                          @Path("languageCode") String languageCode);

    /**
     * RxJava Single wrapping the whole Response, so a non-2xx reply is emitted as a value carrying
     * its code rather than as an error; network failures still arrive as errors.
     */
    @GET("localizations/{languageCode}")
    io.reactivex.Single<Response<ArrayList<TranslatorData>>> getTranslateLangRX(@Header("Authorization") String token,
                                                              @Path("languageCode") String languageCode);


    /**
     * Both path values are encoded, so a key containing / stays one segment as %2F instead of
     * adding a path level.
     */
    @GET("localizations/{languageCode}/{key}")
    Call<TranslatorData> getTranslateLangKeyValue(@Header("Authorization") String token,
                                                 @Path("languageCode") String languageCode,
                                                 @Path("key") String key);


    /**
     * user_id goes in the query string; Retrofit omits the parameter when userId is null.
     */
    @GET("users/exists")
    Call<UserExists> isExistUser(@Header("Authorization") String token,
                                @Query("user_id") String userId);

    /**
     * The long timestamp is written as its decimal text into the path, e.g. 12345 gives
     * updates/12345.
     */
    @GET("updates/{timestamp}")
    Call<ArrayList<Update>> getUpdate(@Header("Authorization") String token,
                                     @Path("timestamp") long timeStampUsed);

    /**
     * Call<Void> discards the body; callers learn the outcome only from the status code or a
     * failure.
     */
    @POST("users/send_delete_instructions")
    Call<Void> sendDeleteInstruction(@Header("Authorization") String authorization);

    /**
     * ErrorDetails is serialized as the request body by the configured converter; no Authorization
     * header is sent.
     */
    @POST("error")
    Call<Void> sendToSlack(@Body ErrorDetails errorDetails);

    /**
     * Also unauthenticated and form-encoded, with no response body.
     */
    @FormUrlEncoded
    @POST("users/forgot_password")
    Call<Void> sendForgotPassword(@Field("email") String email);
}
