/*
 * Lifecycle observer that, when its owner reaches ON_STOP, unregisters block from store through
 * observeAll; both lateinit fields must be set before then.
 */
package com.zenleza.mockup.repository

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

internal class DataRepositoryImplObserver : LifecycleObserver {
    lateinit var store: KeyedValueStore
    lateinit var block: Function1<*, Unit>

    @Suppress("unused")
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    private fun onStop() {
        store.observeAll(block)
    }
}
