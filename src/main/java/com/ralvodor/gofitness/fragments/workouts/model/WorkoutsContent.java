/*
 * Serializable holder for one line of text, shown as a row by CommentArrayAdapter.
 */
package com.ralvodor.gofitness.fragments.workouts.model;

import java.io.Serializable;

public class WorkoutsContent implements Serializable {
    String Text;

    public String getText() {
        return Text;
    }

    public void setText(String text) {
        Text = text;
    }
}
