package com.zenleza.mockup.exceptions2

/**
 * Non-fatal errors handed to the crash reporter; each kind has its own class, so reports group by
 * what failed. The message says where and why.
 */
class AuthException(message: String) : Exception(message)

class ErrorDetailException(message: String) : Exception(message)

class NetworkException(message: String) : Exception(message)

class ParseException2(message: String) : Exception(message)

class ServerException(message: String) : Exception(message)

class TimeoutException(message: String) : Exception(message)

class UnknownException(message: String) : Exception(message)

class PaymentException(message: String?) : Exception(message)

class SecurityException(message: String) : Exception(message)

/**
 * Failures of the strong-authentication service, one subclass per kind.
 */
sealed class ServiceException2(message: String) : Exception(message) {
    class CancelledException(message: String) : ServiceException2(message)
    class OfflineException(message: String) : ServiceException2(message)
    class InvalidInputException(message: String) : ServiceException2(message)
    class ConflictException(message: String) : ServiceException2(message)
    class ValidationFailedException(message: String) : ServiceException2(message)
    class NotFoundException(message: String) : ServiceException2(message)
    class ForbiddenException(message: String) : ServiceException2(message)
}
