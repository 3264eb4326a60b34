/*
 * Callback signalling a footer click; it takes no arguments.
 */
package com.ralvodor.gofitness.fragments.category.callback;

public interface ItemFooterCliked {

    void footerClicked();
}
