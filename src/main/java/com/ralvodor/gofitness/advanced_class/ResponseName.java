/*
 * Single-method callback handing its implementer a String name result.
 */
package com.ralvodor.gofitness.advanced_class;

public interface ResponseName {
    void processFinish_name(String name);
}
