/*
 * State updates the view model emits for the fragment to draw; only an operator change exists.
 */
package com.zenleza.mockup.transfer.freelancer.mobile.linking

import com.zenleza.mockup.mvp.arch.state.Stateful
import com.zenleza.mockup.transfer.freelancer.mobile.MobileOperator

internal sealed class LinkingUpdate : Stateful {
    internal class OperatorChanged(val type: MobileOperator) : LinkingUpdate()
}
