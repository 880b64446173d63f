/*
 * User intents for phone linking: open the calling-code picker or submit a phone.
 */
package com.zenleza.mockup.transfer.freelancer.qiwi.linking

sealed class LinkingAction {
    object ShowCallingCode : LinkingAction()
    class SubmitPhone(val phone: String) : LinkingAction()
}
