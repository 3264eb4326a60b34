/*
 * Empty class with no fields or behaviour; only its type carries meaning.
 */
package com.ralvodor.gofitness.fragments.exercise.workingexercise.callbacks;

public class IntervalClosed {

    public IntervalClosed() {
    }
}
