/*
 * User intents the linking fragment sends to the view model: a submitted phone or a picked
 * operator.
 */
package com.zenleza.mockup.transfer.freelancer.mobile.linking

import com.zenleza.mockup.transfer.freelancer.mobile.MobileOperator

internal sealed class LinkingAction {
    internal class PhoneEntered(val phone: String) : LinkingAction()
    internal class OperatorSelected(val type: MobileOperator) : LinkingAction()
}
