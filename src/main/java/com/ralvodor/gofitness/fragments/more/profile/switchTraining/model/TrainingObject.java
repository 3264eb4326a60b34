/*
 * Plain data holder for one training card in AdapterSwitch: an id, a name used as a translation
 * key, background and icon drawables, and a selected flag. It has no logic of its own. The adapter
 * mutates the selected flag in place and rebinds rows to show it.
 */
package com.ralvodor.gofitness.fragments.more.profile.switchTraining.model;

import android.graphics.drawable.Drawable;

public class TrainingObject {
    private int id;
    private String nameTraining;
    private Drawable resourceBackground;
    private Drawable resourceBackgroundIcon;
    /**
     * Drives the card's selected state, its neon button visibility and its animation;
     * AdapterSwitch persists it to preferences.
     */
    private boolean selected;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getNameTraining() {
        return nameTraining;
    }

    public void setNameTraining(String nameTraining) {
        this.nameTraining = nameTraining;
    }

    public Drawable getResourceBackground() {
        return resourceBackground;
    }

    public void setResourceBackground(Drawable resourceBackground) {
        this.resourceBackground = resourceBackground;
    }

    public Drawable getResourceBackgroundIcon() {
        return resourceBackgroundIcon;
    }

    public void setResourceBackgroundIcon(Drawable resourceBackgroundIcon) {
        this.resourceBackgroundIcon = resourceBackgroundIcon;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
