/*
 * Integer identifiers for the prepare, work, rest and total-time phases.
 */
package com.ralvodor.gofitness.Counter_class;

public class Identy {
    public static final int PREPARE = 1;
    public static final int WORK = 2;
    public static final int REST = 3;
    public static final int TOTAL_TIME = 4;
}
