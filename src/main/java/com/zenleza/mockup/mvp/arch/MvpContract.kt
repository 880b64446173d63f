package com.zenleza.mockup.mvp.arch

import com.zenleza.mockup.mvp.arch.state.StateChangeListener as StateChangeListenerBase
import com.zenleza.mockup.mvp.arch.state.Stateful as StatefulBase

/**
 * The contract's names for the state types of mvp.arch.state: a state implementing any of them is
 * a Stateful that UpdatesViewModel renders, and a listener is a StateChangeListener.
 */
interface MvpContract : StatefulBase {

    interface Stateful : StatefulBase

    interface StateChangeListener<U : StatefulBase> : StateChangeListenerBase<U>
}
