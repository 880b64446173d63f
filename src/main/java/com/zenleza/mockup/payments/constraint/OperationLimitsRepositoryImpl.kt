/*
 * Fetches tariff limits for a destination as a Single and holds the mapping back while the app is
 * locked. getTariffLimits runs when the method is called, but Single.defer checks the lock state
 * only at subscription time. If the app is locked, the Single waits for the first unlock emission
 * before it maps; otherwise it maps at once.
 */
package com.zenleza.mockup.payments.constraint

import com.zenleza.mockup.api.errors.ApiResponseHandler2
import com.zenleza.mockup.logging.LogDispatcher
import com.zenleza.mockup.limits.OperationLimits
import io.reactivex.rxjava3.core.Single

class OperationLimitsRepositoryImpl : ApiResponseHandler2(), LimitRepository {
    override fun findLimitsByType(destination: String): Single<OperationLimits> {
        val request = serviceConfig.getTariffLimits(destination)
        // While the app is locked, the request waits until it is unlocked again
        val observable = Single.defer {
            if (settingsService.isLocked()) {
                LogDispatcher.instance.debug("App is locked. Delaying the request.")
                // firstOrError fails the Single if the unlock stream completes without emitting.
                settingsService.observeUnlock()
                        .doOnNext {
                            LogDispatcher.instance
                                    .debug("App is unlocked. Resuming the request.")
                        }
                        .firstOrError()
                        .flatMap({ this.mapResponses(request, true, OperationLimits::class.java) })
            } else {
                this.mapResponses(request, true, OperationLimits::class.java)
            }
        }
        // Every mapped response, delayed or not, passes through successOrError2 before it reaches
        // the subscriber.
        return observable.flatMap { this.successOrError2(it) }
    }
}
