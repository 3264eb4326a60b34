/*
 * Two listener contracts for an expandable list. ItemGroupDay covers group rows that carry a
 * DayHomeData, and ItemChildExercise covers child rows that carry an IndividualWorkout.
 */
package com.ralvodor.gofitness.fragments.trainingHome.planNative.customHomeWorkExercise.callbacks;

import com.ralvodor.gofitness.advanced_class.IndividualWorkout;
import com.ralvodor.gofitness.fragments.trainingHome.planNative.customHomeWorkExercise.modelExpand.DayHomeData;

import java.util.ArrayList;

public interface ClickHomeItemClicked {
    interface ItemGroupDay{
        void itemDayName(int groupPosition, DayHomeData dayData);
        void itemAddExercise(DayHomeData dayData);
    }
    interface ItemChildExercise{
        void itemDeleteExercise(IndividualWorkout exercise);
        /**
         * Receives the whole child list plus the tapped index, not a single exercise.
         */
        void toMakeThisExercise(ArrayList<IndividualWorkout> listExerciseChild, int position);
        void itemEditExerciseNative(IndividualWorkout exercise);
        void itemEditExerciseCustom(IndividualWorkout exercise);
    }

}
