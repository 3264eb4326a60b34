/*
 * Callback that receives a single boolean update result.
 */
package com.ralvodor.gofitness.fragments.more.profile.daysWork.callbacks;

public interface ResponseUpdate {
    void updateResponse(boolean isUpdated);
}
