package com.ralvodor.gofitness.fragments.more.profile.muscleType.model;

/**
 * One training goal row: the translation key of its name and the selection flag the adapter
 * shows and changes.
 */
public class MuscleTypeProfile {
    private String nameMuscleType;
    private boolean isSelected;

    public String getNameMuscleType() {
        return nameMuscleType;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setNameMuscleType(String nameMuscleType) {
        this.nameMuscleType = nameMuscleType;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
