/*
 * Implements PaymentApi by sending registration requests through the inherited
 * proceedBasicAuthRequest and turning each reply into a Single or Completable with successOrError
 * or completeOrError. Two private helpers carry the shared paths: submitCode posts a confirmation
 * code, and requestCodeWithFallback asks for the code again. Each helper takes a type string of
 * "1", "2" or "3", chosen by the public method that calls it. Every other method sends one request
 * body built from its arguments and unwraps a LoginTokenBody.
 */
package com.zenleza.mockup.passport.api

import com.zenleza.mockup.registration.ConfirmationCodeBody
import com.zenleza.mockup.registration.LoginTokenBody
import com.zenleza.mockup.registration.PanBody
import com.zenleza.mockup.registration.PasswordBody
import com.zenleza.mockup.registration.PhoneBody
import com.zenleza.mockup.registration.RegistrationRequest
import com.zenleza.mockup.registration.status.RegistrationBody
import com.zenleza.mockup.api.errors.ApiResponseHandler2

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

internal class VerificationRepositoryImpl : PaymentApi, ApiResponseHandler2() {

    /**
     * The reply body is read as Unit, so only success or failure matters. Note the argument order:
     * the helper takes code before type, but confirmRegistration takes type before the body that
     * wraps the code.
     */
    private fun submitCode(token: String, sessionId: String, code: String, type: String): Completable =
            proceedBasicAuthRequest(serviceConfig.confirmRegistration(token, sessionId, type, ConfirmationCodeBody(code)),
                    Unit::class.java)
                    .flatMapCompletable { completeOrError(it) }

    /**
     * Unlike the other Single calls here, an API error goes to apiErrorToPayloadSingle rather than
     * to the default branch of successOrError.
     */
    private fun requestCodeWithFallback(token: String, sessionId: String, type: String): Single<LoginTokenBody> {
        return proceedBasicAuthRequest(serviceConfig.resendRegistrationConfirmation(token, sessionId, type),
                LoginTokenBody::class.java)
                .flatMap { successOrError(it, ::apiErrorToPayloadSingle) }
    }

    override fun fetchStatement(token: String, password: String): Single<LoginTokenBody> {
        return proceedBasicAuthRequest(serviceConfig.completeRegistrationAccount(token, PasswordBody(password)),
                LoginTokenBody::class.java)
                .flatMap { successOrError(it) }
    }

    /**
     * Uses type "3"; submitPayment and confirmPayment send the same request with "1" and "2".
     */
    override fun cancelTransfer(token: String, sessionId: String, code: String): Completable {
        return submitCode(token, sessionId, code, "3")

    }

    /**
     * Asks for the code again with type "1"; fetchLimits and fetchDeposits use "2" and "3".
     */
    override fun fetchHistory(token: String, sessionId: String): Single<LoginTokenBody> {
        return requestCodeWithFallback(token, sessionId, "1")
    }

    /**
     * One of two calls here that take no token; the PAN goes in a PanBody.
     */
    override fun fetchProfile(npCardPan: String): Single<LoginTokenBody> {
        return proceedBasicAuthRequest(serviceConfig.registerPanToken(PanBody(npCardPan)), LoginTokenBody::class.java)
                .flatMap { successOrError(it) }
    }

    override fun fetchLimits(token: String, sessionId: String): Single<LoginTokenBody> {
        return requestCodeWithFallback(token, sessionId, "2")
    }

    /**
     * RegistrationRequest takes its arguments in a different order from this method (email,
     * lastName, isLimitReached, isDefaultEmail, firstName), so keep that mapping if either
     * signature changes.
     */
    override fun fetchPayments(email: String, lastName: String?, firstName: String?, isDefaultEmail: Boolean, isLimitReached: Boolean): Single<LoginTokenBody> {
        return proceedBasicAuthRequest(serviceConfig.createRegistration(RegistrationRequest(email, lastName, isLimitReached, isDefaultEmail, firstName)),
                LoginTokenBody::class.java)
                .flatMap { successOrError(it) }
    }

    override fun confirmPayment(token: String, sessionId: String, code: String): Completable {
        return submitCode(token, sessionId, code, "2")
    }

    override fun submitPayment(token: String, sessionId: String, code: String): Completable {
        return submitCode(token, sessionId, code, "1")
    }

    override fun fetchDeposits(token: String, sessionId: String): Single<LoginTokenBody> {
        return requestCodeWithFallback(token, sessionId, "3")
    }

    override fun fetchTransfers(token: String, phone: String): Single<LoginTokenBody> {
        return proceedBasicAuthRequest(serviceConfig.continueRegistration(token, PhoneBody(phone)), LoginTokenBody::class.java)
                .flatMap { successOrError(it) }
    }

    override fun requestCards(token: String, body: RegistrationBody): Single<LoginTokenBody> {
        return proceedBasicAuthRequest(serviceConfig.completeRegistrationDetails(token, body), LoginTokenBody::class.java)
                .flatMap { successOrError(it) }
    }
}
