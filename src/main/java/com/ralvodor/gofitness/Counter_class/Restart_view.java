/*
 * Lets the list adapter hand the work and rest milliseconds and rounds of a clicked row back to
 * the fragment.
 */
package com.ralvodor.gofitness.Counter_class;

public interface Restart_view {
    public void restart_view(long work, long rest, int round);

}
