/*
 * Callback for showing or hiding an edit control; IntervalTimerDialog implements it by toggling
 * its edit button.
 */
package com.ralvodor.gofitness.Counter_class;

public interface ButtonEdit {
    void visible(boolean visible);
}
