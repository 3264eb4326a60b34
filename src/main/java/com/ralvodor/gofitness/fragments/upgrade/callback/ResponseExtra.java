/*
 * Callback passing one boxed Boolean success flag to implementers, nullable by type.
 */
package com.ralvodor.gofitness.fragments.upgrade.callback;

public interface ResponseExtra {
    void processFinish_upgrade_or_downgrade(Boolean isSuccess);
}
