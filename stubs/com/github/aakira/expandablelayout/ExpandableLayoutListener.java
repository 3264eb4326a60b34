// Small replacement for expandable-layout (com.github.aakira.expandablelayout), written from the app's calls.
package com.github.aakira.expandablelayout;

/** Told when an expandable layout starts and ends opening or closing. */
public interface ExpandableLayoutListener {

    void onAnimationStart();

    void onAnimationEnd();

    /** Before it starts to open. */
    void onPreOpen();

    /** Before it starts to close. */
    void onPreClose();

    /** When it is fully open. */
    void onOpened();

    /** When it is fully closed. */
    void onClosed();
}
