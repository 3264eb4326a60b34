/*
 * Holds a height unit label and whether that unit is the chosen one; a new instance reads null and
 * false until both setters run.
 */
package com.ralvodor.gofitness.fragments.more.profile.generalProfile.model;

/**
 * One height unit choice, labelled "M" or "FT".
 */
public class HeightMessure {

    private String height;
    private boolean selected;

    public String getHeight() {
        return height;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
