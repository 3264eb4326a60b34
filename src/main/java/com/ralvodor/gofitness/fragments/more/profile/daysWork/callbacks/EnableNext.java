/*
 * Callback told whether the day count allows moving on and whether it exceeds the limit.
 */
package com.ralvodor.gofitness.fragments.more.profile.daysWork.callbacks;

public interface EnableNext {
    void isEnabled(boolean isEnabled, boolean isLocked);
}
