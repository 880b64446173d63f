/*
 * Implements the verification service on top of the response handler. Each call wraps a service
 * Single in a lock-aware supplier and defers it, so the lock check happens on subscription. It
 * then unpacks the resulting ParamsHolder and waits for the status source before passing the
 * unpacked value on unchanged. The constant mappers throw away the status value, but an error from
 * the status source fails the whole call.
 */
package com.zenleza.mockup.card.presenter

import com.zenleza.mockup.api.errors.ApiResponseHandler2
import com.zenleza.mockup.contracts.StatusSource
import com.zenleza.mockup.contracts.presenter.VerificationService
import com.zenleza.mockup.core.utils.GsonUtils
import com.zenleza.mockup.pin.free.model.ConfirmationRequest
import com.zenleza.mockup.pin.free.model.ConfirmationResponse
import com.zenleza.mockup.pin.free.model.FreePinInfo
import io.reactivex.rxjava3.core.Single

class CardRepository(private val syncUserInteractor: StatusSource) : ApiResponseHandler2(), VerificationService {

    override fun getSocialInfo(panCode: String): Single<FreePinInfo> {
        // The service Single is built as soon as getSocialInfo is called, but Single.defer holds
        // back the lock check and mapResponses until subscription.
        return PanLockAwareRequest(this, serviceConfig.getCardPin(panCode), true, FreePinInfo::class.java)
            .let { Single.defer(it) }
            .flatMap(this::successOrError2)
            .flatMap { info -> syncUserInteractor.observeStatus().flatMap(ConstantCardMapper(info)) }
    }


    override fun sendCode(cardIdentity: String): Single<Unit> {
        return UnitLockAwareRequest(this, serviceConfig.blockCard(cardIdentity), true, Unit::class.java)
            .let { Single.defer(it) }
            .flatMap(this::successOrError2)
            .flatMap { info -> syncUserInteractor.observeStatus().flatMap(ConstantUnitMapper(info)) }
    }

    override fun verifyCode(cardIdentity: String, body: ConfirmationRequest): Single<ConfirmationResponse> {
        return CardLockAwareRequest(this, serviceConfig.unblockCard(cardIdentity, body), true, ConfirmationResponse::class.java)
            .let { Single.defer(it) }
            .flatMap {
                // A holder with enabled set yields its value directly; otherwise the tag text is
                // tried as a ConfirmationResponse before falling back to an error.
                when {
                    it.enabled -> Single.just(it.value)
                    else -> {
                        // An error body may still carry a confirmation response
                        val result = GsonUtils.fromJson<ConfirmationResponse>(it.tag, ConfirmationResponse::class.java)
                        // The error from source goes to toErrorSingle only when tag does not
                        // parse into a ConfirmationResponse.
                        if (result == null) toErrorSingle(it.source) else Single.just(result)
                    }
                }
            }
            .flatMap { info -> syncUserInteractor.observeStatus().flatMap(ConstantCardInfoMapper(info)) }
    }
}
