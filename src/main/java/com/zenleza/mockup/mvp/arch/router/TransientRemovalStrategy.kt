package com.zenleza.mockup.mvp.arch.router

import com.zenleza.mockup.mvp.arch.state.Stateful
import com.zenleza.mockup.mvp.arch.state.UpdateBase

object TransientRemovalStrategy: PresenterRouter {

    private fun removeTransientUpdates(updates: MutableList<Stateful>) {
        removeUpdatesOfTypes(updates, UpdateBase.TextUpdate::class.java, UpdateBase.ResetUpdate::class.java)
    }

    private fun removeUpdatesOfTypes(updates: MutableList<Stateful>, vararg types: Class<*>) {
        val iter = updates.iterator()
        while (iter.hasNext()) {
            val update = iter.next()

            // Matches the exact runtime class, so subclasses of the listed types are kept.
            if (update::class.java in types) {
                iter.remove()
            }
        }
    }

    override fun attachPresenters(deferredUpdates: MutableList<Pair<Stateful, PresenterRouter>>, updates: MutableList<Stateful>, currentUpdate: Stateful) {
        deferredUpdates.add(currentUpdate.to(this))
    }

    /**
     * Detaching behaves like ReplaceStrategy: the first entry of the same class is dropped and
     * this one is appended.
     */
    override fun detachPresenters(updates: MutableList<Stateful>, currentUpdate: Stateful) {
        ReplaceStrategy.detachPresenters(updates, currentUpdate)
    }

    override fun replacePresenters(updates: MutableList<Stateful>, currentUpdate: Stateful) {
        // A toggle clears text and reset entries; a disabled toggle also drops every earlier
        // toggle, enabled or not.
        if (currentUpdate is UpdateBase.ToggleUpdate) {
            removeTransientUpdates(updates)
            if (!currentUpdate.enabled) {
                removeUpdatesOfTypes(updates, UpdateBase.ToggleUpdate::class.java)
            }
        }
        if (currentUpdate is UpdateBase.ResetUpdate)
            removeTransientUpdates(updates)
    }

}
