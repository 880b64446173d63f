package com.zenleza.mockup.verification.parent.steps;

/**
 * Verification step screens
 */
public enum VerificationStepType {
    /**
     * Email screen
     */
    EMAIL,
    /**
     * Phone verification screen
     */
    PHONE,
    /**
     * How account was used
     */
    HOW_ACCOUNT_WAS_USED,
    /**
     * User's identity
     */
    IDENTITY,
    /**
     * Residency information for account
     */
    RESIDENCY,
    /**
     * Additional information
     */
    ADDITIONAL_INFO,
    /**
     * Purpose of use
     */
    PURPOSE_OF_USE,
    /**
     * Proof of identity
     */
    PROOF_OF_IDENTITY,
    /**
     * Proof of residency
     */
    PROOF_OF_RESIDENCY,
    /**
     * Status of current verification process
     */
    STATUS;

    /**
     * Returns True if step is related to contact
     */
    public final boolean isContact() {
        // Only EMAIL and PHONE count as contact steps. A new contact step must be added to this
        // check as well.
        return ((this == EMAIL) || (this == PHONE));
    }

    /**
     * Returns True if step is for status showing
     */
    public final boolean isStatus() {
        // STATUS is the only status step; every other constant returns false.
        return (this == STATUS);
    }
}
