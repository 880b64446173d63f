package com.zenleza.mockup.mvp.arch.router

import com.zenleza.mockup.mvp.arch.state.Stateful

object ReplaceStrategy: PresenterRouter {

    override fun attachPresenters(deferredUpdates: MutableList<Pair<Stateful, PresenterRouter>>, updates: MutableList<Stateful>, currentUpdate: Stateful) {
        deferredUpdates.add(currentUpdate.to(this))
    }

    override fun detachPresenters(updates: MutableList<Stateful>, currentUpdate: Stateful) {
        val iter = updates.iterator()
        while (iter.hasNext()) {
            val update = iter.next()

            // Matches by class only, so ToggleUpdate(false) replaces ToggleUpdate(true); only the
            // first match goes before appending.
            if (update::class == currentUpdate::class) {
                iter.remove()
                break
            }
        }
        updates.add(currentUpdate)
    }
    override fun replacePresenters(updates: MutableList<Stateful>, currentUpdate: Stateful) {}
}
