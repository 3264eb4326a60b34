/*
 * Single-method callback that passes a Boolean modify flag to its implementer.
 */
package com.ralvodor.gofitness.advanced_class;

public interface IndividualWorkoutModify {

    void responseModify(Boolean modify);
}
