/*
 * States of the constraint list: items loaded, items reloaded, or nothing to show.
 */
package com.zenleza.mockup.payments.constraint

import com.zenleza.mockup.mvp.arch.state.Stateful

sealed class ListState : Stateful {
    class LoadedState(val items: List<ListItem>) : ListState()
    class ReloadedState(val items: List<ListItem>) : ListState()
    object EmptyState : ListState()
}
