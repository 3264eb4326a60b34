/*
 * Single-method callback passing a Boolean workout flag to itemClickedFooter.
 */
package com.ralvodor.gofitness.advanced_class;

public interface ResponseFooterWorkout {

    void itemClickedFooter(Boolean workout);
}
