/*
 * Reads and changes one settings toggle through a remote service, holding each request back while
 * settingsService reports the app locked. Both methods build the call first, then inside
 * Single.defer either run it at once or wait for the first unlock signal, logging the delay.
 * Responses go through mapResponses and then completeOrError or successOrError before reaching the
 * caller.
 */
package com.zenleza.mockup.more

import com.zenleza.mockup.api.errors.ApiResponseHandler2
import com.zenleza.mockup.holder.ParamsHolder
import com.zenleza.mockup.f0.wallet.FriendsVisibility
import com.zenleza.mockup.settings.toggle.EnabledRequestBody
import com.zenleza.mockup.logging.LogDispatcher
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.functions.Function
internal class SecuredRestRepository : ApiResponseHandler2(), SettingsToggle {

    /**
     * Both logger objects log the same resume message from doOnNext when an unlock emission
     * arrives.
     */
    private object BillingUnlockLogger : Consumer<Unit> {
        override fun accept(t: Unit) {
            LogDispatcher.instance.logThrowable("App is unlocked. Resuming the request.")
        }
    }

    private object FriendsUnlockLogger : Consumer<Unit> {
        override fun accept(t: Unit) {
            LogDispatcher.instance.logThrowable("App is unlocked. Resuming the request.")
        }
    }

    override fun updateEnabledState(enabled: Boolean): io.reactivex.rxjava3.core.Completable {
        // The service call is created right away. isLocked is read later, inside the lambda passed
        // to Single.defer, rather than here.
        val request = getServiceConfig().changeAnonymMode(EnabledRequestBody(enabled))
        // While the app is locked the request waits until it is unlocked
        return Single.defer {
            // Runs again on each subscription, so a retried Single checks the lock afresh.
            if (settingsService.isLocked()) {
                LogDispatcher.instance.logThrowable("App is locked. Delaying the request.")

                // firstOrError takes just the first unlock emission; if the stream completes
                // without one, the Single fails with NoSuchElementException.
                settingsService.observeUnlock()
                    .doOnNext(BillingUnlockLogger).firstOrError()
                    .flatMap { mapResponses(request, true, Unit::class.java) }
            } else {
                mapResponses(request, true, Unit::class.java)
            }
        }.flatMapCompletable { a: ParamsHolder<Unit> -> completeOrError(a) }
    }

    /**
     * Reduces the fetched settings to isVisibleToFriends, the value observeEnabled emits.
     */
    private object FriendsAvailabilityMapper : Function<FriendsVisibility, Boolean> {
        override fun apply(t: FriendsVisibility): Boolean {
            return t.isVisibleToFriends
        }

    }

    override fun observeEnabled(): Single<Boolean> {
        val request = getServiceConfig().getSettingsData()
        // While the app is locked the request waits until it is unlocked
        return Single.defer {
            if (settingsService.isLocked()) {
                LogDispatcher.instance.logThrowable("App is locked. Delaying the request.")

                // Same wait-for-unlock path as updateEnabledState, but the response is parsed as
                // FriendsVisibility.
                settingsService.observeUnlock()
                    .doOnNext(FriendsUnlockLogger).firstOrError()
                    .flatMap { mapResponses(request, true, FriendsVisibility::class.java) }
            } else {
                mapResponses(request, true, FriendsVisibility::class.java)
            }
        }.flatMap { a: ParamsHolder<FriendsVisibility> ->
            successOrError(a).map(FriendsAvailabilityMapper)
        }
    }
}
