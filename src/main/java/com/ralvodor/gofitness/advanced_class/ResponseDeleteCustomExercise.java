/*
 * Single-method callback handing its implementer an int deleteNumber.
 */
package com.ralvodor.gofitness.advanced_class;

public interface ResponseDeleteCustomExercise {
    void deleteCustomExercise(int deleteNumber);
}
