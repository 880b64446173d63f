package com.zenleza.mockup.verification.parent.steps

/**
 * The kinds of verification steps; each step of the flow has one, and the router opens one screen per type.
 */
enum class VerificationStepType {
    EMAIL,
    PHONE,
    HOW_ACCOUNT_WAS_USED,
    IDENTITY,
    RESIDENCY,
    ADDITIONAL_INFO,
    PURPOSE_OF_USE,
    PROOF_OF_IDENTITY,
    PROOF_OF_RESIDENCY,
    STATUS
}
