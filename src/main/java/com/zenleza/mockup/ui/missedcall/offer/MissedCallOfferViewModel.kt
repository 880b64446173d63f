/*
 * Maps the single CallMeAction to the abstract onCallMe hook, which subclasses implement;
 * offerCodes is a fixed two-element list exposed to callers.
 */
package com.zenleza.mockup.ui.missedcall.offer

import com.zenleza.mockup.mvp.arch.UpdatesViewModel
import com.zenleza.mockup.mvp.arch.state.Stateful

/**
 * Missed call offer view model (MVVM)
 */
abstract class MissedCallOfferViewModel : UpdatesViewModel<MissedCallOfferAction, Stateful>() {

    val offerCodes: List<Int> = listOf(29019, 29020)

    abstract fun onCallMe()

    override fun onAction(action: MissedCallOfferAction) {
        if (action == MissedCallOfferAction.CallMeAction) {
            onCallMe()
        }
    }
}
