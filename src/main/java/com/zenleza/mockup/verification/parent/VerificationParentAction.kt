/*
 * Sealed set of user actions on the verification parent screen: a chosen page index, plus close,
 * support, retry, account and back clicks.
 */
package com.zenleza.mockup.verification.parent

internal sealed class VerificationParentAction {

    class PageSelectedAction(val value: Int) : VerificationParentAction()

    object CloseClickAction: VerificationParentAction()

    object SupportMenuClickAction: VerificationParentAction()

    object RetryClickAction: VerificationParentAction()

    object AccountMenuClickAction: VerificationParentAction()

    object BackClickAction: VerificationParentAction()

}
