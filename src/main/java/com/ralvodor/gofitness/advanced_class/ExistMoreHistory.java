/*
 * Single-method callback that hands its implementer one Boolean history flag.
 */
package com.ralvodor.gofitness.advanced_class;

public interface ExistMoreHistory {
    void ExistHistory(Boolean existHistory);
}
