/*
 * Listener that ItemTouchSwipe calls with the adapter position of a swiped row.
 */
package com.ralvodor.gofitness.util.swipe;

public interface ActivateSwipeRecycler {

    void activateSwipeRecycler(int id);
}
