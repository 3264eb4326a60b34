/*
 * Serializable holder for a single line of text, which CommentHomeArrayAdapter shows in each row.
 */
package com.ralvodor.gofitness.fragments.trainingHome.planNative.model;

import java.io.Serializable;

public class WorkoutsHomeContent implements Serializable{

    String Text;

    public String getText() {
        return Text;
    }

    public void setText(String text) {
        Text = text;
    }

}
