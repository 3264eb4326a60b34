// Small replacement for discrete-scrollview (com.yarolegovich.discretescrollview), written from the app's calls.
package com.yarolegovich.discretescrollview.transform;

import android.view.View;

/** Changes how an item looks by its place: position 0 is the centred item, -1/1 its neighbours. */
public interface DiscreteScrollItemTransformer {
    void transformItem(View item, float position);
}
