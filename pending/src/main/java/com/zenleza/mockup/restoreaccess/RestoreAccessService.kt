package com.zenleza.mockup.restoreaccess

import com.zenleza.mockup.api.errors.ApiResponseHandler2
import com.zenleza.mockup.cards.ConfirmRestoreRequest
import com.zenleza.mockup.cards.PasswordRestoreRequest
import com.zenleza.mockup.cards.PasswordRestoreResponse
import m.c.a.b.q_2

/**
 * Every call goes through proceedBasicAuthRequest. Its response is then passed through
 * successOrError, so all three methods handle results the same way.
 */
internal class RestoreAccessService : ApiResponseHandler2(), RestoreAccessRepository {
    override fun requestRestore(request: PasswordRestoreRequest): q_2<PasswordRestoreResponse> =
        proceedBasicAuthRequest(serviceConfig.requestRestore(request), PasswordRestoreResponse::class.java).w { successOrError(it) }

    override fun confirmRestore(restoreId: String, request: ConfirmRestoreRequest): q_2<PasswordRestoreResponse> =
        proceedBasicAuthRequest(serviceConfig.confirmRestore(restoreId, request), PasswordRestoreResponse::class.java).w { successOrError(it) }

    override fun getRestoreStatus(restoreId: String): q_2<PasswordRestoreResponse> =
        proceedBasicAuthRequest(serviceConfig.getRestoreStatus(restoreId), PasswordRestoreResponse::class.java).w { successOrError(it) }
}
