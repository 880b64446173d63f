/*
 * Sends a contact-verification request, optionally carrying a code and a session, through the
 * lock-aware DelayedRequestSupplier. successOrError then turns the mapped response into a status
 * or an error. After that, it waits for the first emission from the status source and returns the
 * earlier confirmation status, discarding the emitted User.
 */
package com.zenleza.mockup.contactconfirm

import com.zenleza.mockup.api.errors.ApiResponseHandler
import com.zenleza.mockup.contracts.StatusSource
import com.zenleza.mockup.repository2.AccountLoader
import com.zenleza.mockup.core.domain.model.common.OperationConfirmation
import com.zenleza.mockup.contact.verify.VerifyContactRequestBody
import io.reactivex.rxjava3.core.Single

class SyncUserRepository(private val syncUserInteractor: StatusSource) : ApiResponseHandler(), AccountLoader {

    /**
     * Equivalent to searchAccounts with no code and no session, so the request body carries only
     * the email flag.
     */
    override fun loadWallets(verifyEmail: Boolean): Single<OperationConfirmation> {
        return searchAccounts(null, null, verifyEmail)
    }

    override fun searchAccounts(code: String?, sessionId: String?, verifyEmail: Boolean): Single<OperationConfirmation> {
        var body = VerifyContactRequestBody(verifyEmail)
        // The confirmation is attached only when both values are non-empty; for example, code
        // "1234" with sessionId "" still sends the bare body.
        if (!code.isNullOrEmpty() && !sessionId.isNullOrEmpty()) {
            body = VerifyContactRequestBody(verifyEmail, OperationConfirmation(code, sessionId))
        }

        // Only the request Single is built here; the lock check in the supplier runs when the
        // returned Single is subscribed.
        val operation = serviceConfig.verifyContact(body)
        return Single.defer(
            DelayedRequestSupplier(this, operation, true, OperationConfirmation::class.java)
        )
            .flatMap { successOrError(it) }
            .flatMap { status ->
                syncUserInteractor
                    .observeStatus()
                    .flatMap(ConstantResultMapper(status))
            }
    }
}
