/*
 * Contract for an asynchronous antifraud check that emits one result holding a redirect URL or
 * error details.
 */
package com.zenleza.mockup.receive.bankcard.input

import com.zenleza.mockup.payment.dto.exchange.ExchangePayload
import io.reactivex.rxjava3.core.Single

interface AntifraudRepository {

    fun checkAntifraud(request: ExchangePayload): Single<AntifraudResult>

    class AntifraudResult(val success: Boolean, val message: String? = null, val retryable: Boolean = false, val errorMessage: String? = null)

}
