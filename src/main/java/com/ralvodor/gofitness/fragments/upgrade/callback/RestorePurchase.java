/*
 * Has the same processFinishRestore signature as Response_RestoreP, so one method satisfies both.
 */
package com.ralvodor.gofitness.fragments.upgrade.callback;

public interface RestorePurchase {
    void processFinishRestore(Boolean isRestored);
}
