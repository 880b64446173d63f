package com.zenleza.mockup.widget.textobservable

import m.c.a.b.k_2
import m.c.a.b.o_2

/**
 * Base implementation for Observable which should immediately emit value for onSubscribe
 */
abstract class InitialValueObservable<T> : k_2<T>() {

  /**
   * u0 runs before the t0 value is emitted, so the observer is already wired up when it gets the
   * first value.
   */
  override fun j0(observer: o_2<in T>) {
    u0(observer)

    // Emit value for new subscribers
    observer.c(t0())
  }

  /**
   * Must be overriden to return current emission value
   */
  protected abstract fun t0(): T

  /**
   * Called when Observable is being subscribed
   */
  protected abstract fun u0(observer: o_2<in T>)
}
