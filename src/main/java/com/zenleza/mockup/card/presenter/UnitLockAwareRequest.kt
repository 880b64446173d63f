/*
 * Runs a UnitLockAwareRequest's service call at once if the app is unlocked, or waits for the
 * settings service's next unlock otherwise. The check happens inside get, so each subscription
 * through Single.defer reads the current lock state.
 */
package com.zenleza.mockup.card.presenter

import com.zenleza.mockup.api.errors.ApiResponseHandler2
import com.zenleza.mockup.holder.ParamsHolder
import com.zenleza.mockup.logging.LogDispatcher
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.functions.Supplier

class UnitLockAwareRequest<T>(
    private val handler: ApiResponseHandler2,
    private val request: Single<*>,
    private val shouldWrap: Boolean,
    private val clazz: Class<T>
) : Supplier<SingleSource<out ParamsHolder<T>>> {

    override fun get(): SingleSource<out ParamsHolder<T>> {
        return when {
            // While the app is locked, the request waits for the next unlock
            handler.settingsService.isLocked() -> {
                LogDispatcher.instance.logThrowable("App is locked. Delaying the request.")
                // After one unlock, firstOrError ends the wait and the request runs exactly once;
                // if the unlock stream completes empty, the Single fails.
                handler.settingsService
                    .observeUnlock()
                    .doOnNext(UnitUnlockedLogger)
                    .firstOrError()
                    .flatMap { handler.mapResponses(request, shouldWrap, clazz) }
            }
            else -> handler.mapResponses(request, shouldWrap, clazz)
        }
    }
}
