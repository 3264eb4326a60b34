package com.ralvodor.gofitness.fragments.trainingHome.workout.wallPlayer.util.rx;

import reactive.TaskScheduler;

/**
 * Each method returns the scheduler for one kind of work.
 */
public interface RxSchedulers {

  TaskScheduler io();
  TaskScheduler computation();
  TaskScheduler androidUI();
  TaskScheduler network();
  TaskScheduler trampoline();
}
