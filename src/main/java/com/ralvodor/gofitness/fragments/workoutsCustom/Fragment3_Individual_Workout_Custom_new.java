package com.ralvodor.gofitness.fragments.workoutsCustom;

import android.os.Bundle;

import com.ralvodor.gofitness.fragments.exercise.customexercise.Fragment3_Individual_Workout_CustomExerciseReps;

/**
 * Custom-exercise editor of a custom workout day, opened from Fragment3_Individual_Workout_Create_new.
 * It is the CustomExerciseReps dialog, with the day and the work_custom row id given as text.
 */
public class Fragment3_Individual_Workout_Custom_new extends Fragment3_Individual_Workout_CustomExerciseReps {

    /**
     * day and idRow must be numeric text. A mode of "new" creates an exercise; any other value
     * edits exercise id.
     */
    public static Fragment3_Individual_Workout_Custom_new newInstance(String mode, int id, String day, int idWorkout, String idRow) {

        Fragment3_Individual_Workout_Custom_new f = new Fragment3_Individual_Workout_Custom_new();
        Bundle args = new Bundle();
        args.putString("mode", mode);
        args.putInt("id_exer", id);
        args.putInt("day", Integer.parseInt(day));
        args.putInt("id_workout", idWorkout);
        args.putInt("idRow", Integer.parseInt(idRow));
        f.setArguments(args);
        return f;
    }
}
