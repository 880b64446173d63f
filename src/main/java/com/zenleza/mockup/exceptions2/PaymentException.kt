package com.zenleza.mockup.exceptions2

/**
 * A payment the server answered in a way the app can't go on from; its message tells the error code
 * and the providers, and it goes to the error handler (crash reports), not to the user.
 */
class PaymentException(message: String?) : Exception(message)
