/*
 * Declares one no-argument callback, respponseAddClick, that implementers supply.
 */
package com.ralvodor.gofitness.callbacks;

public interface ResponseAddExercise {
    void respponseAddClick();
}
