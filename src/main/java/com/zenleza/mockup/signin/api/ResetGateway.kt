package com.zenleza.mockup.signin.api

import com.zenleza.mockup.api.errors.ApiResponseHandler2
import com.zenleza.mockup.f0.signin.reset.ResetTwoFactorRequest
import io.reactivex.rxjava3.core.Completable

/**
 * Sends a two-factor reset request to the server. The response has no body, so the Completable
 * only tells success from an API error.
 */
class ResetGateway : ApiResponseHandler2(), ResetInteractor {

    override fun toUiModel(obj: ResetTwoFactorRequest): Completable =
            mapResponses(serviceConfig.resetTwoFactor(obj), false, Unit::class.java)
                    .flatMapCompletable { completeOrError(it) }
}
