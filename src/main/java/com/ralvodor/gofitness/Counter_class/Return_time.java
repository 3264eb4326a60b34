/*
 * Single-method callback passing a long time value with an int.
 */
package com.ralvodor.gofitness.Counter_class;

public interface Return_time {
    public void my_time(long myTime, int time);

}
