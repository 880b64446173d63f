package com.zenleza.mockup.mvp.arch.router

import com.zenleza.mockup.mvp.arch.state.Stateful

/**
 * Only queues the update for later; detaching or replacing leaves the applied list untouched.
 */
object DeferringStrategy: PresenterRouter {
    override fun attachPresenters(deferredUpdates: MutableList<Pair<Stateful, PresenterRouter>>, updates: MutableList<Stateful>, currentUpdate: Stateful) {
        deferredUpdates.add(currentUpdate.to(this))
    }

    override fun detachPresenters(updates: MutableList<Stateful>, currentUpdate: Stateful) {}
    override fun replacePresenters(updates: MutableList<Stateful>, currentUpdate: Stateful) {}
}
