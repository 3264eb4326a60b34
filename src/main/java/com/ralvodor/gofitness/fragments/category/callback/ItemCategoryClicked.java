/*
 * Callback that passes the position of a clicked category item.
 */
package com.ralvodor.gofitness.fragments.category.callback;

public interface ItemCategoryClicked {

    void itemClicked(int position);
}
