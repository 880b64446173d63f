/*
 * Wraps three serviceConfig calls as RxJava streams: each sends a basic-auth request through the
 * inherited proceedBasicAuthRequest and unwraps the reply with successOrError. fetchCard and
 * fetchCurrencies keep the default error path. deleteCard adds its own chain: transport errors and
 * API errors both become PassportException flagged true, and the resulting StatusResponse is
 * turned into a Completable.
 */
package com.zenleza.mockup.passport

import com.zenleza.mockup.api.ErrorResponse as ApiError
import com.zenleza.mockup.registration.LoginTokenBody
import com.zenleza.mockup.registration.status.CardListResponse
import com.zenleza.mockup.registration.status.StatusResponse
import com.zenleza.mockup.holder.ParamsHolder
import com.zenleza.mockup.api.errors.ApiResponseHandler2
import com.zenleza.mockup.passport.api.CardApi

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.CompletableSource
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.functions.Function

internal class TgCheckingRepositoryImpl : CardApi, ApiResponseHandler2() {

    override fun fetchCard(key: String): Single<LoginTokenBody> =
        proceedBasicAuthRequest(serviceConfig.confirmTelegramRegistration(key), LoginTokenBody::class.java)
            .flatMap { successOrError(it) }

    override fun fetchCurrencies(): Single<CardListResponse> =
        proceedBasicAuthRequest(serviceConfig.createTelegramRegistration(Unit), CardListResponse::class.java)
            .flatMap { successOrError(it) }

    /**
     * onErrorResumeNext comes before flatMap, so it catches only failures of the request itself;
     * errors raised later by TgCheckingFailureMapper or TgCheckingResultMapper pass through
     * unchanged.
     */
    override fun deleteCard(key: String): Completable =
        proceedBasicAuthRequest(serviceConfig.checkTelegramRegistration(key), StatusResponse::class.java)
            .onErrorResumeNext(ThrowableToErrorMapper)
            .flatMap { successOrError(it, TgCheckingFailureMapper) }
            .flatMapCompletable(TgCheckingResultMapper)

    /**
     * Request failures become PassportException(true, message).
     */
    private object ThrowableToErrorMapper : Function<Throwable, SingleSource<out ParamsHolder<StatusResponse>>> {
        override fun apply(e: Throwable): SingleSource<out ParamsHolder<StatusResponse>> =
            Single.error(PassportException(true, e.message))
    }

    /**
     * Passed to successOrError as the failure branch of deleteCard, so an API error ends the
     * Single instead of yielding a StatusResponse.
     */
    private object TgCheckingFailureMapper : (ApiError?) -> Single<StatusResponse> {
        /**
         * Takes only the first error message; the message is null when the error is null or its
         * message list is null or empty.
         */
        override fun invoke(e: ApiError?): Single<StatusResponse> =
            Single.error(PassportException(true, e?.errorMsgs?.firstOrNull()))
    }

    private object TgCheckingResultMapper : Function<StatusResponse, CompletableSource> {
        override fun apply(c: StatusResponse): CompletableSource {
            // A false status ends in PassportException(false, null), which keeps it distinct
            // from request and API failures, both flagged true.
            return if (c.status) Completable.complete()
            else Completable.error(PassportException(false, null))
        }
    }
}
