/*
 * Sends the answers for a restore request's additional fields under the given restore id, maps the
 * raw reply to a PasswordRestoreResponse, then flat-maps it through successOrError2, whose Single
 * is what callers receive.
 */
package com.zenleza.mockup.restoreaccess.additionalfields

import com.zenleza.mockup.api.errors.ApiResponseHandler2
import com.zenleza.mockup.cards.AnswerRestoreRequest
import com.zenleza.mockup.cards.PasswordRestoreResponse
import io.reactivex.rxjava3.core.Single

internal class RestoreAccessRequestRepository : ApiResponseHandler2(), AdditionalFieldsRepository {

    override fun submitAdditionalFields(restoreId: String,
                                        request: AnswerRestoreRequest): Single<PasswordRestoreResponse> =
            mapResponses(serviceConfig.answerPasswordRestore(restoreId, request), false,
                    PasswordRestoreResponse::class.java)
                    .flatMap { response -> successOrError2(response) }

}
