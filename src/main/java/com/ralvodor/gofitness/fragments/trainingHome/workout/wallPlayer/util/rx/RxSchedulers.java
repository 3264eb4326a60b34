/*
 * Declares the schedulers a caller can request: io, computation, Android UI, network and
 * trampoline.
 */
package com.ralvodor.gofitness.fragments.trainingHome.workout.wallPlayer.util.rx;

import rx.Scheduler;

public interface RxSchedulers {

  Scheduler io();
  Scheduler computation();
  Scheduler androidUI();
  Scheduler network();
  Scheduler trampoline();
}
