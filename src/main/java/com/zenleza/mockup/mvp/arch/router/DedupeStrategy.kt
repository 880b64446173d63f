package com.zenleza.mockup.mvp.arch.router

import com.zenleza.mockup.mvp.arch.state.Stateful

object DedupeStrategy: PresenterRouter {

    private fun removeSameType(updates: MutableList<Stateful>, currentUpdate: Stateful) {
        val iter = updates.iterator()
        while (iter.hasNext()) {
            val update = iter.next()

            // Compares classes only, not field values; the break removes only the first match.
            if (update::class == currentUpdate::class) {
                iter.remove()
                break
            }
        }
    }

    private fun removeDeferredSameType(deferredUpdates: MutableList<Pair<Stateful, PresenterRouter>>, currentUpdate: Stateful) {
        val iter = deferredUpdates.iterator()
        while (iter.hasNext()) {
            val update = iter.next()

            if (update.first::class == currentUpdate::class) {
                iter.remove()
                break
            }
        }
    }

    /**
     * Drops the earlier same-class entry from both lists, so only the newest update of its class
     * stays queued.
     */
    override fun attachPresenters(deferredUpdates: MutableList<Pair<Stateful, PresenterRouter>>, updates: MutableList<Stateful>, currentUpdate: Stateful) {
        removeSameType(updates, currentUpdate)
        removeDeferredSameType(deferredUpdates, currentUpdate)
        deferredUpdates.add(currentUpdate.to(this))
    }

    /**
     * Keeps at most one applied entry per class, now moved to the end.
     */
    override fun detachPresenters(updates: MutableList<Stateful>, currentUpdate: Stateful) {
        removeSameType(updates, currentUpdate)
        updates.add(currentUpdate)
    }

    override fun replacePresenters(updates: MutableList<Stateful>, currentUpdate: Stateful) {}
}
