/*
 * Holds an exercise id with selected and custom flags. The fields are public, so they can be
 * changed directly as well as through the accessors, and both paths see the same state.
 */
package com.ralvodor.gofitness.fragments.exercise.model;

public class SmartItem {

    public int idExercise;
    public boolean selected;
    public boolean isCustom;

    public SmartItem(int idExercise, boolean selected, boolean isCustom) {

        this.idExercise = idExercise;
        this.selected = selected;
        this.isCustom = isCustom;

    }

    public int getIdExercise() {
        return idExercise;
    }


    public boolean isSelected() {
        return selected;
    }

    public void setIdExercise(int idExercise) {
        this.idExercise = idExercise;
    }

    public void setCustom(boolean custom) {
        isCustom = custom;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isCustom() {
        return isCustom;
    }
}
