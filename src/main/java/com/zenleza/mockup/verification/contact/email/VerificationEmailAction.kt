package com.zenleza.mockup.verification.contact.email

/**
 * SubmitEmail is the only action handleAction dispatches on.
 */
sealed class VerificationEmailAction {
    class SubmitEmail(val email: String) : VerificationEmailAction()
}
