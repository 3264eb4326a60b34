/*
 * An entry of the large height list: whole meters 1 to 2 in metric mode or feet 3 to 8 otherwise,
 * flagged when it matches the stored height.
 */
package com.ralvodor.gofitness.fragments.more.profile.generalProfile.model;

public class MettersFtMessure {

    private int metters;
    private boolean selected;

    public int getMetters() {
        return metters;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setMetters(int metters) {
        this.metters = metters;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
