/*
 * Repository for the password restore flow, backed by serviceConfig endpoints for request, confirm
 * and status lookup, each emitting a PasswordRestoreResponse.
 */
package com.zenleza.mockup.restoreaccess

import com.zenleza.mockup.api.errors.ApiResponseHandler2
import com.zenleza.mockup.cards.ConfirmRestoreRequest
import com.zenleza.mockup.cards.PasswordRestoreRequest
import com.zenleza.mockup.cards.PasswordRestoreResponse
import io.reactivex.rxjava3.core.Single

/**
 * Every call goes through mapResponsesOf. Its response is then passed through
 * successOrError, so all three methods handle results the same way.
 */
internal class RestoreAccessService : ApiResponseHandler2(), RestoreAccessRepository {
    override fun requestRestore(request: PasswordRestoreRequest): Single<PasswordRestoreResponse> =
        mapResponsesOf(serviceConfig.requestPasswordRestore(request), PasswordRestoreResponse::class.java).flatMap { successOrError(it) }

    /**
     * Only this call passes apiErrorToPayloadSingle to successOrError, so its error responses are
     * mapped differently from the other two.
     */
    override fun confirmRestore(restoreId: String, request: ConfirmRestoreRequest): Single<PasswordRestoreResponse> =
        mapResponsesOf(serviceConfig.confirmPasswordRestore(restoreId, request), PasswordRestoreResponse::class.java).flatMap { successOrError(it, ::apiErrorToPayloadSingle) }

    /**
     * The status is read through the resendPasswordRestore endpoint, keyed by restoreId.
     */
    override fun getRestoreStatus(restoreId: String): Single<PasswordRestoreResponse> =
        mapResponsesOf(serviceConfig.resendPasswordRestore(restoreId), PasswordRestoreResponse::class.java).flatMap { successOrError(it) }
}
