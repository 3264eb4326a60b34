/*
 * Holds one level row: its name and description translation keys plus a selection flag. The
 * presenter sets the flag from saved preferences and the adapter rewrites it on each tap.
 */
package com.ralvodor.gofitness.fragments.more.profile.levelType.model;

public class LevelTypeProfile {
    private String descriptionLevel;
    private String nameLevelType;
    private boolean isSelected;

    public String getDescriptionLevel() {
        return descriptionLevel;
    }

    public String getNameLevelType() {
        return nameLevelType;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setDescriptionLevel(String descriptionLevel) {
        this.descriptionLevel = descriptionLevel;
    }

    public void setNameLevelType(String nameLevelType) {
        this.nameLevelType = nameLevelType;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }


}
