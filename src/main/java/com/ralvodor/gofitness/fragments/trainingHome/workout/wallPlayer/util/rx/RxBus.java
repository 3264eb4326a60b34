package com.ralvodor.gofitness.fragments.trainingHome.workout.wallPlayer.util.rx;

import rx.Observable;

import rx.subjects.PublishSubject;

/**
 * We can use RxBus globally where ever we need it can be from
 * between two adapters,view models or even any class's
 */
public class RxBus {
  /**
   * Every posted object goes through this one subject, so all subscribers see the same events.
   */
  private final PublishSubject mBusSubject;

  public RxBus() {
    mBusSubject = PublishSubject.create();
  }

  /**
   * Passes on only events that are instances of eventClass; the map step leaves each event
   * unchanged.
   */
  public <T> Observable filteredObservable(Class<T> eventClass) {
    return mBusSubject.filter(eventClass::isInstance).map(o -> o);
  }

  public Observable observable() {
    return mBusSubject;
  }

  public void post(Object obj) {
    mBusSubject.onNext(obj);
  }
}
