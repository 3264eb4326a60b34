// Small replacement for discrete-scrollview (com.yarolegovich.discretescrollview), written from the app's calls.
package com.yarolegovich.discretescrollview;

/** The direction a {@link DiscreteScrollView} scrolls in. */
public enum DSVOrientation {
    HORIZONTAL, VERTICAL
}
