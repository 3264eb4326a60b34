/*
 * Single-method callback handing its implementer an int day count.
 */
package com.ralvodor.gofitness.advanced_class;

public interface ResponseDays {
    void processFinishDays_resp(int days);
}
