/*
 * Single-method callback telling its implementer whether loading succeeded, as a boolean.
 */
package com.ralvodor.gofitness.advanced_class;

public interface Response_admob {
    void loaded_admob(boolean loaded);
}
