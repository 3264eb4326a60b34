/*
 * Holds a weight unit label and whether that unit is the chosen one; a new instance reads null and
 * false until both setters run.
 */
package com.ralvodor.gofitness.fragments.more.profile.generalProfile.model;

/**
 * One weight unit choice, labelled "KG" or "LB".
 */
public class WeightMessure {

    private String weight;
    private boolean selected;

    public String getWeight() {
        return weight;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }
}
