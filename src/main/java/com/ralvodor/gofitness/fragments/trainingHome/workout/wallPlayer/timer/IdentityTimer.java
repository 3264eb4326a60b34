/*
 * Integer tags telling Counter which phase handler to run on each tick.
 */
package com.ralvodor.gofitness.fragments.trainingHome.workout.wallPlayer.timer;

public class IdentityTimer {
    public static final int PREPARE = 1;
    public static final int WORK = 2;
    public static final int REST =3;
}
