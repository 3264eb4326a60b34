/*
 * Single-method callback handing its implementer a String description result.
 */
package com.ralvodor.gofitness.advanced_class;

public interface ResponseDescription {
    void processFinish_description(String resp);
}
