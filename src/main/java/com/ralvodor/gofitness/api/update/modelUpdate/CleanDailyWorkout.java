/*
 * Clears locally stored daily workout data in two independent steps. Gym daily workouts and
 * exercises are cleared through ProfileInDb when CheckProfileExist reports gym data, and all home
 * tables through MainHomeWorkoutService when CheckProfileHomeExist reports home data. Either, both
 * or neither may run.
 */
package com.ralvodor.gofitness.api.update.modelUpdate;

import android.content.Context;

import com.ralvodor.gofitness.api.service.CheckProfileExist;
import com.ralvodor.gofitness.api.service.CheckProfileHomeExist;
import com.ralvodor.gofitness.api.service.home.MainHomeWorkoutService;
import com.ralvodor.gofitness.fragments.more.profile.service.ProfileInDb;

public class CleanDailyWorkout {

       private final Context context;

    public CleanDailyWorkout(Context context) {
        this.context = context;
    }

    public void startClean(){
        if (new CheckProfileExist(context).existDailyGymData()) {
            if (context != null) {

                ProfileInDb profileInDb = new ProfileInDb(context);
                profileInDb.cleanDailyWorkout();
                profileInDb.cleanDailyExercise();
            }
        }

        if (new CheckProfileHomeExist(context).existDailyHomeData()){

            if (context!=null) {
                // The result callback is left empty; only cleanAllTableHome is called on this
                // service.
                MainHomeWorkoutService mainWorkoutService = new MainHomeWorkoutService(context, result -> {

                });

                mainWorkoutService.cleanAllTableHome();
            }


        }

    }


}
