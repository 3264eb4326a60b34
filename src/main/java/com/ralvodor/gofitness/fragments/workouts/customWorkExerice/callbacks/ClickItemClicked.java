/*
 * Groups the two listener contracts for the workout list. One covers exercise rows, which can edit
 * a custom or a native exercise, delete it, or start exercises for a day. The other covers day
 * rows, which can add an exercise or act on the day's name.
 */
package com.ralvodor.gofitness.fragments.workouts.customWorkExerice.callbacks;

import com.ralvodor.gofitness.advanced_class.IndividualWorkout;
import com.ralvodor.gofitness.fragments.workouts.customWorkExerice.modelExpand.DayData;

import java.util.ArrayList;

public interface ClickItemClicked {

    interface ItemChildExercise {


        void itemEditExerciseCustom(IndividualWorkout itemExercise);

        void itemEditExerciseNative(IndividualWorkout itemExercise);

        void itemDeleteExercise(IndividualWorkout itemExercise);

        /**
         * Takes the whole exercise list plus the index of the day it belongs to.
         */
        void toMakeThisExercise(ArrayList<IndividualWorkout> listExercise, int dayPosition);
    }

    interface ItemGroupDay {

        void itemAddExercise(DayData dayData);


        /**
         * Passes the day's position along with its data.
         */
        void itemDayName(int position, DayData dayData);

    }
}
