/*
 * Orders workouts by day in ascending order by parsing each day string as an integer; a
 * non-numeric day throws NumberFormatException.
 */
package com.ralvodor.gofitness.advanced_class;

import java.util.Comparator;

public class ComparatorDays implements Comparator<Individual_Workout> {


    @Override
    public int compare(Individual_Workout t1, Individual_Workout t2) {
        return Integer.parseInt(t1.day) - Integer.parseInt(t2.day);
    }

}
