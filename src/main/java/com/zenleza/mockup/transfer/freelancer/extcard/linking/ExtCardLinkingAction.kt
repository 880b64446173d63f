/*
 * Input events for the card-linking form: one per field carrying its possibly null text, plus a
 * proceed tap.
 */
package com.zenleza.mockup.transfer.freelancer.extcard.linking

sealed class ExtCardLinkingAction {
    class CardNumberChanged(val value: String?): ExtCardLinkingAction()
    class ExpDateChanged(val value: String?): ExtCardLinkingAction()
    class CvcChanged(val value: String?): ExtCardLinkingAction()
    class CardholderChanged(val value: String?): ExtCardLinkingAction()
    object ProceedClicked: ExtCardLinkingAction()
}
