/*
 * Pairs an age value with a selection flag; a new instance reads age 0 and unselected until setAge
 * and setSelected are called.
 */
package com.ralvodor.gofitness.fragments.more.profile.generalProfile.model;

/**
 * One age wheel entry, in years.
 */
public class UnitsAgeContent {

    private int age;
    private boolean selected;

    public int getAge() {
        return age;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
