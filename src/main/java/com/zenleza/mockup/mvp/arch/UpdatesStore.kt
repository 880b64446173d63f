package com.zenleza.mockup.mvp.arch

import android.os.Looper
import androidx.core.app.ComponentActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import com.zenleza.mockup.logging.LogDispatcher
import com.zenleza.mockup.mvp.arch.router.PresenterRouter
import com.zenleza.mockup.mvp.arch.state.Stateful

/**
 * [UpdatesStore] is responsible for managing, storing and publishing updates with respect to
 * activity/fragment lifecycle.
 */
internal class UpdatesStore : LifecycleObserver {

    /**
     * Updates the router has kept; they are replayed with restoring = true on every ON_CREATE.
     */
    private val updates: MutableList<Stateful> = mutableListOf()
    /**
     * Updates posted while not started or with no observer, each with the router it was posted
     * with.
     */
    private val deferredUpdates = mutableListOf<Pair<Stateful, PresenterRouter>>()

    private var started = false
    private var observer: ((Stateful, Boolean) -> Unit)? = null

    /**
     * Registers lifecycle callbacks and updates observer.
     */
    fun observe(owner: LifecycleOwner, observer: (Stateful, Boolean) -> Unit) {
        when {
            // Only these owners are accepted; a Fragment itself is rejected in favour of its view
            // lifecycle owner.
            owner.javaClass.name == "androidx.fragment.app.FragmentViewLifecycleOwner" || owner is ComponentActivity -> {
                this.observer = observer
                owner.lifecycle.addObserver(this)

                // When already started, queued updates are drained now rather than waiting for the
                // next ON_START.
                if (started && deferredUpdates.isNotEmpty()) {
                    drainDeferred(observer)
                }
            }
            owner is Fragment -> throw IllegalArgumentException(
                    "Use viewLifecycleOwner as the LifecycleOwner")
            else -> throw IllegalArgumentException("LifecycleOwner type not supported")
        }
    }

    /** Clears [observer]. */
    @Suppress("unused")
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private fun onDestroy() {
        LogDispatcher.logMessage("ON_DESTROY")
        // With no observer, post() queues updates instead of invoking a destroyed view.
        observer = null
    }

    /**
     * Sets lifecycle started flag and dispatches deferred updates to observer if observer
     * is attached.
     */
    @Suppress("unused")
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    private fun onStart() {
        LogDispatcher.logMessage("ON_START")
        started = true

        // If no observer is attached yet, the queue stays until observe() drains it.
        observer?.apply {
            drainDeferred(this)
        }
    }

    /** Sets lifecycle started flag to false. */
    @Suppress("unused")
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    private fun onStop() {
        LogDispatcher.logMessage("ON_STOP")
        started = false
    }

    /** Replays the stored updates to the attached observer. */
    @Suppress("unused")
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    private fun onCreate() {
        LogDispatcher.logMessage("ON_CREATE")
        if (observer != null)
            updates.forEach {
                LogDispatcher.logMessage("update: ${it::class.java.simpleName}")
                observer?.invoke(it, true)
            }
    }

    /**
     * Dispatches [update] to the [observer] if lifecycle is started,
     * otherwise defers it.
     */
    fun post(update: Stateful, strategy: PresenterRouter) {
        // The lists are unsynchronized, so all mutation is confined to the main thread.
        if (Thread.currentThread() != Looper.getMainLooper().thread) {
            throw IllegalThreadStateException("Updates can only be sent on the main thread.")
        }
        if (started && observer != null) {
            // The router edits updates before and after dispatch, so it decides what is replayed
            // on recreation.
            strategy.detachPresenters(updates, update)
            observer?.invoke(update, false)
            strategy.replacePresenters(updates, update)
        }else{
            strategy.attachPresenters(deferredUpdates, updates, update)
        }
    }

    /**
     * If [deferredUpdates] is not empty, dispatches stored signals to observer and removes
     * the dispatched ones from the store.
     */
    private fun drainDeferred(observer: (Stateful, Boolean) -> Unit) {
        // Iterates a snapshot so the loop is unaffected if deferredUpdates changes during
        // callbacks.
        val copy = ArrayList(deferredUpdates)
        copy.forEach {
            val (update, strategy) = it
            strategy.detachPresenters(updates, update)
            LogDispatcher.logMessage("deferred_update: ${it.first::class.java.simpleName}")
            observer(update, true)
            strategy.replacePresenters(updates, update)
        }
        deferredUpdates.removeAll(copy)

        // Repeats until nothing is left queued.
        if (deferredUpdates.isNotEmpty()) {
            drainDeferred(observer)
        }
    }
}
