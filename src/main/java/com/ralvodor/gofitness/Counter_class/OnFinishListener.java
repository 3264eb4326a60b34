/*
 * Single-method callback that receives a round count.
 */
package com.ralvodor.gofitness.Counter_class;

public interface OnFinishListener {
        void onFinish(int round);

}
