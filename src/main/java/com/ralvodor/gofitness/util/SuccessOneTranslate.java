/*
 * Callback that receives a single translated value as a string.
 */
package com.ralvodor.gofitness.util;

public interface SuccessOneTranslate {
    void translatedOneKey(String value);
}
