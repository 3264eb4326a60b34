/*
 * Callback that receives the stored date of a tapped history row.
 */
package com.ralvodor.gofitness.fragments.history.main.callback;

public interface ItemDateAccess {
    void selectedDate(String date);
}
