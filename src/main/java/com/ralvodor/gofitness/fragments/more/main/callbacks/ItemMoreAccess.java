/*
 * Callback for a tapped More row, receiving its adapter position and model.
 */
package com.ralvodor.gofitness.fragments.more.main.callbacks;

import com.ralvodor.gofitness.fragments.more.main.model.ModelMore;

public interface ItemMoreAccess {
    void moreItem(int position, ModelMore modelMore);
}
