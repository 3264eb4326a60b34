/*
 * Callback receiving a boxed Boolean restore result through processFinishRestore, possibly null.
 */
package com.ralvodor.gofitness.fragments.upgrade.callback;

public interface Response_RestoreP {
    void processFinishRestore(Boolean isRestored);
}
