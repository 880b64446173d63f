/*
 * Sealed exception hierarchy for restore failures; each variant except UnknownException passes an
 * optional message to Exception, and UnknownException is a single shared instance with none.
 */
package com.zenleza.mockup.restore.errors

sealed class RestoreException(message: String?) : Exception(message) {

    class InvalidCredentialsException(message: String?) : RestoreException(message)

    class ExpiredLinkException(message: String?) : RestoreException(message)

    class NetworkException(message: String?) : RestoreException(message)

    class ServerException(message: String?) : RestoreException(message)

    class DecodeException(message: String?) : RestoreException(message)

    object UnknownException : RestoreException(null)
}
