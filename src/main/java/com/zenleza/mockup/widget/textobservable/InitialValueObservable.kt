package com.zenleza.mockup.widget.textobservable

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Observer

/**
 * Base implementation for Observable which should immediately emit value for onSubscribe
 */
abstract class InitialValueObservable<T> : Observable<T>() {

  /**
   * u0 runs before the t0 value is emitted, so the observer is already wired up when it gets the
   * first value.
   */
  override fun subscribeActual(observer: Observer<in T>) {
    u0(observer)

    // Emit value for new subscribers
    observer.onNext(t0())
  }

  /**
   * Must be overriden to return current emission value
   */
  protected abstract fun t0(): T

  /**
   * Called when Observable is being subscribed
   */
  protected abstract fun u0(observer: Observer<in T>)
}
