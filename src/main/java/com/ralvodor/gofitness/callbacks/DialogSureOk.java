/*
 * Declares a single no-argument callback, deleteSelected, for implementers to supply.
 */
package com.ralvodor.gofitness.callbacks;

public interface DialogSureOk {

    void deleteSelected();
}
