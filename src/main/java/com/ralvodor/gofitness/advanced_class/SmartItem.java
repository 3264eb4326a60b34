/*
 * Holds an exercise id, a selected flag and isCustom; saveSmartCustomWorkout writes idExercise and
 * isCustom.
 */
package com.ralvodor.gofitness.advanced_class;

public class SmartItem {

    public int idExercise;
    public boolean selected;
    public int isCustom;

    public SmartItem(int idExercise, boolean selected, int isCustom) {
        this.idExercise = idExercise;
        this.selected = selected;
        this.isCustom = isCustom;
    }
}
