/*
 * Sends the phone-change request and turns its wrapped result into a ResetPhoneNumberResponse,
 * holding the request back while the app is locked. loadVerificationResult defers through
 * LockAwareRequest, which checks the lock when the caller subscribes and then goes on to
 * mapResponses. The resulting holder is then either unwrapped or parsed from JSON.
 */
package com.zenleza.mockup.feature.verify.email.code

import com.zenleza.mockup.api.errors.ApiResponseHandler2
import com.zenleza.mockup.holder.ParamsHolder
import com.zenleza.mockup.contact.reset.phone.ResetPhoneNumberRequestBody
import com.zenleza.mockup.contact.reset.phone.ResetPhoneNumberResponse
import com.zenleza.mockup.core.utils.GsonUtils
import com.zenleza.mockup.logging.LogDispatcher
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.functions.Supplier

class RegistrationRepository : ApiResponseHandler2(), CodeRepository {

    override fun loadVerificationResult(requestBody: ResetPhoneNumberRequestBody):
            Single<ResetPhoneNumberResponse> {
        val value = serviceConfig.changePhone(requestBody)

        // Single.defer calls LockAwareRequest.get on each subscription, so the lock state is read
        // when the caller subscribes, not when this method is called.
        return Single.defer(RegistrationRepository.LockAwareRequest<ResetPhoneNumberResponse>(this,
                value, true, ResetPhoneNumberResponse::class.java))
                .flatMap { res ->
                    when {
                        // When enabled is set, the holder's value is the response. Otherwise tag
                        // is parsed as JSON, and if that yields null, source is turned into an
                        // error Single via toErrorSingle.
                        res.enabled -> Single.just(res.value)
                        else -> {
                            val parsed = GsonUtils.fromJson<ResetPhoneNumberResponse>(res.tag, ResetPhoneNumberResponse::class.java)
                            if (parsed == null) toErrorSingle<ResetPhoneNumberResponse>(res.source) else Single.just(parsed)
                        }
                    }
                }
    }

    /**
     * Logs once for each unlock event it sees; in LockAwareRequest it sits before firstOrError, so
     * it logs only for the event that releases the request.
     */
    object UnlockLogger : Consumer<Unit> {

        override fun accept(t: Unit) = LogDispatcher.instance.logThrowable("App is unlocked. Resuming the request.")
    }

    class LockAwareRequest<T : Any>(private val handler: ApiResponseHandler2,
                                    private val request: Single<*>,
                                    private val withSession: Boolean,
                                    private val type: Class<*>) : Supplier<SingleSource<out ParamsHolder<T>>> {

        override fun get(): SingleSource<out ParamsHolder<T>> {
            return when {
                // While locked, the request waits for the first unlock event, and firstOrError
                // signals an error if that stream ends without emitting; when unlocked, it maps
                // the response at once.
                handler.settingsService.isLocked -> {
                    LogDispatcher.instance.logThrowable("App is locked. Delaying the request.")
                    handler.settingsService.unlockEvents()
                            .doOnNext(UnlockLogger)
                            .firstOrError()
                            .flatMap { handler.mapResponses(request, withSession, type) }
                }
                else -> handler.mapResponses(request, withSession, type)
            }
        }
    }
}
