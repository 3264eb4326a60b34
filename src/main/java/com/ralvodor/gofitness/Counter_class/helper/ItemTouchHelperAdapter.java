package com.ralvodor.gofitness.Counter_class.helper;

//this interface is used for move the item position in the list
public interface ItemTouchHelperAdapter {

    /**
     * Receives the list positions the dragged item moves from and to, and returns a boolean
     * result.
     */
    boolean onItemMove(int fromPosition, int toPosition);

}
