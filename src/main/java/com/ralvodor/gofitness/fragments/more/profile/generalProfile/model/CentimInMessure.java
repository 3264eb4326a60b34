/*
 * An entry of the small height list: centimeters 0 to 99 in metric mode or inches 0 to 12
 * otherwise, flagged when it matches the stored height.
 */
package com.ralvodor.gofitness.fragments.more.profile.generalProfile.model;

public class CentimInMessure {

    private int centimeters;
    private boolean selected;

    public int getCentimeters() {
        return centimeters;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setCentimeters(int centimeters) {
        this.centimeters = centimeters;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
