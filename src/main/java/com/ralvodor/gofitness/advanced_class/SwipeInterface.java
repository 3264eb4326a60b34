package com.ralvodor.gofitness.advanced_class;

import android.view.View;

/**
 * Four callbacks, one per swipe direction, each given the swiped View.
 */
public interface SwipeInterface {
    void bottom2top(View v);

    void left2right(View v);

    void right2left(View v);

    void top2bottom(View v);
}
