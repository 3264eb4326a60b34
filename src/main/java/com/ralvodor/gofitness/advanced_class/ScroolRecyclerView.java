/*
 * Callback passing an int counter to RecyclerScrool.
 */
package com.ralvodor.gofitness.advanced_class;

public interface ScroolRecyclerView {
    void RecyclerScrool(int counter);
}
