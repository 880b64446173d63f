/*
 * Sends a device verification body to the server and turns the reply into a ConfirmationResponse.
 * The lock check is deferred to subscription time, and while the settings service reports a lock
 * the call waits for the first unlock event. A failed reply is parsed from its tag, and the Single
 * fails with the wrapped error only when that parse gives null.
 */
package com.zenleza.mockup.dashboard.detail

import com.zenleza.mockup.confirmation.ConfirmationResponse
import com.zenleza.mockup.confirmation.DeviceVerifyRequestBody
import com.zenleza.mockup.core.utils.GsonUtils
import com.zenleza.mockup.logging.LogDispatcher
import com.zenleza.mockup.api.errors.ApiResponseHandler
import io.reactivex.rxjava3.core.Single

internal class DeviceBindInteractor : ApiResponseHandler(), DetailLoader {

    override fun bindDevice(body: DeviceVerifyRequestBody): Single<ConfirmationResponse> {
        val request = serviceConfig.updateUserDevice(body)
        // Deferring runs the isLocked check on each subscription rather than once when bindDevice
        // is called.
        return Single.defer {
            // While the app is locked, the request waits for the next unlock.
            if (settingsService.isLocked) {
                LogDispatcher.logThrowable("App is locked. Delaying the request.")
                // firstOrError takes only the first unlock event; if the stream completes without
                // one, the Single fails with NoSuchElementException.
                settingsService.unlockEvents()
                        .doOnNext { LogDispatcher.logThrowable("App is unlocked. Resuming the request.") }
                        .firstOrError()
                        .flatMap { mapResponses(request, true, ConfirmationResponse::class.java) }
            } else {
                mapResponses(request, true, ConfirmationResponse::class.java)
            }
        }.flatMap {
            if (it.success) {
                Single.just(it.data)
            } else {
                // A failed response may still carry a parsable body.
                val response = GsonUtils.fromJson<ConfirmationResponse?>(it.tag, ConfirmationResponse::class.java)
                if (response == null) toErrorSingle(it.error) else Single.just(response)
            }
        }
    }
}
