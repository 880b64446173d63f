package com.zenleza.mockup.config

/**
 * Error codes the server answers with, and the wait before a confirmation code may be sent again.
 */
object ErrorCodes {
    /** The server failed on its side; the first message goes to the user. */
    const val serverError = 500

    /** The confirmation code sent was wrong; the server answers with a fresh session. */
    const val invalidCode = 400

    /** Seconds before a new confirmation code can be asked for. */
    const val resendTimeout = 60L

    const val resendTimeoutSeconds = resendTimeout
}
