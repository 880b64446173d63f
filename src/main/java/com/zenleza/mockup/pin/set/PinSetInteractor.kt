/*
 * Sends PIN reset and PIN update calls through the inherited serviceConfig and turns each into a
 * Completable. Every response first passes through mapResponses, and the flag it yields decides
 * whether the stream completes or fails. A reset can fail with a network error when the flag has
 * no source, or with an API error otherwise. An update leaves that decision entirely to
 * completeOrError.
 */
package com.zenleza.mockup.pin.set

import com.zenleza.mockup.config.AppConfig
import com.zenleza.mockup.pin.change.model.DeviceRequest
import com.zenleza.mockup.pin.change.model.PinCodeRequest
import com.zenleza.mockup.exceptions.NetworkUnavailableException
import com.zenleza.mockup.api.errors.ApiResponseHandler2
import io.reactivex.rxjava3.core.Completable

class PinSetInteractor : ApiResponseHandler2(), PinSetRepository {
    override fun requestAccessCode(deviceId: String): Completable {
        return mapResponses(serviceConfig.resetPinCodes(DeviceRequest(deviceId)), true, Unit::class.java)
            .flatMapCompletable { flag ->
                when {
                    flag.enabled -> Completable.complete()
                    // A flag that is not enabled and carries no source is reported as a missing
                    // network rather than as an API error.
                    flag.source == null -> Completable.error(NetworkUnavailableException())
                    else -> {
                        // These two error codes count as a successful request
                        when (flag.source.errorCode) {
                            AppConfig.instance.pinResetOkCode, AppConfig.instance.pinResetOtherOkCode -> Completable.complete()
                            else -> apiErrorToCompletable(flag.source)
                        }
                    }
                }
            }
    }

    /**
     * No return type is declared here, so it is inferred from flatMapCompletable as a Completable.
     */
    override fun setAccessCode(pin: String, pinConfirmation: String, deviceId: String, displayName: String) =
        mapResponses(
            serviceConfig.updatePin(
                PinCodeRequest.Builder()
                    .withPinCode(pin)
                    .withConfirmPinCode(pinConfirmation)
                    .withDeviceId(deviceId)
                    .withDisplayName(displayName)
                    .build()
            ), true, Unit::class.java
        )
            .flatMapCompletable { flag -> completeOrError(flag) }
}
