package com.zenleza.mockup.verification;

/**
 * all the possible visibility modes for verification screen
 */
public enum VerificationDisplayMode {
    /**
     * This is the sole constant, so values() always has exactly one element.
     */
    MODAL
}
