/*
 * Issues three close-account service calls (a confirmation, a fetch of close reasons, and a
 * request to create a closure), each through the same lock-gated pipeline. Each method takes its
 * Single from serviceConfig and wraps the lock check in Single.defer, so the check runs at
 * subscription time. While settingsService reports the app locked, the call waits for the first
 * unlock event before mapResponses maps it to the expected response class. The mapped response
 * then passes through successOrError, and the reasons call also unwraps its list.
 */
package com.zenleza.mockup.address.data

import com.zenleza.mockup.account.close.CloseAccountConfirmationRequest
import com.zenleza.mockup.account.close.CloseAccountConfirmationResponse
import com.zenleza.mockup.account.close.CloseAccountReason2
import com.zenleza.mockup.account.close.CloseAccountReasonResponse
import com.zenleza.mockup.account.close.CreateCloseAccountRequest
import com.zenleza.mockup.account.close.CreateCloseAccountResponse
import com.zenleza.mockup.api.errors.ApiResponseHandler2
import com.zenleza.mockup.logging.LogDispatcher
import com.zenleza.mockup.profile.data.AddressRepository
import io.reactivex.rxjava3.core.Single

class ApiRepositoryImpl : ApiResponseHandler2(), AddressRepository {
    override fun loadCard(request: CloseAccountConfirmationRequest): Single<CloseAccountConfirmationResponse> {

        // The service Single is obtained here, when loadCard is called and outside the deferred
        // block, and the same instance is used whether the request runs at once or after an
        // unlock.
        val serviceSingle = serviceConfig.closeAccount(request)

        // While the app is locked the request waits for the next unlock event
        val deferredCard = Single.defer {
            // Because this sits inside defer, the lock is checked on each subscription, not when
            // loadCard is called, so a caller that subscribes later sees the lock state of that
            // moment.
            if (settingsService.isLocked) {
                LogDispatcher.instance.logThrowable("App is locked. Delaying the request.")

                // Only the first unlock emission is used; firstOrError turns an unlock stream that
                // completes without emitting into an error, so the request fails rather than
                // waiting forever.
                settingsService.unlockEvents()
                        .doOnNext { LogDispatcher.instance.logThrowable("App is unlocked. Resuming the request.") }
                        .firstOrError()
                        .flatMap {
                            mapResponses(serviceSingle, true, CloseAccountConfirmationResponse::class.java)
                        }
            } else {
                mapResponses(serviceSingle, true, CloseAccountConfirmationResponse::class.java)
            }
        }

        // The result of successOrError, not the raw mapped response, is what the caller receives.
        return deferredCard
                .flatMap {
                    successOrError(it)
                }
    }

    override fun loadAddresses(): Single<List<CloseAccountReason2>> {

        // The flow is the same as in loadCard, but it requests the list of close reasons.
        val serviceSingle = serviceConfig.getAccountCloseReasons()

        val deferredAddresses = Single.defer {
            if (settingsService.isLocked) {
                LogDispatcher.instance.logThrowable("App is locked. Delaying the request.")

                settingsService.unlockEvents()
                        .doOnNext { LogDispatcher.instance.logThrowable("App is unlocked. Resuming the request.") }
                        .firstOrError()
                        .flatMap {
                            mapResponses(serviceSingle, true, CloseAccountReasonResponse::class.java)
                        }
            } else {
                mapResponses(serviceSingle, true, CloseAccountReasonResponse::class.java)
            }
        }

        return deferredAddresses
                .flatMap {
                    successOrError(it)
                }
                .map {
                    // Only the reason list is passed on; the other fields of
                    // CloseAccountReasonResponse are dropped here.
                    it.closeAccountReasons
                }
    }

    override fun saveAddress(request: CreateCloseAccountRequest): Single<CreateCloseAccountResponse> {
        // The flow is the same again, this time for creating a close request.
        val serviceSingle = serviceConfig.requestAccountClose(request)

        val deferredSaveAddress = Single.defer {
            if (settingsService.isLocked) {
                LogDispatcher.instance.logThrowable("App is locked. Delaying the request.")

                settingsService.unlockEvents()
                        .doOnNext { LogDispatcher.instance.logThrowable("App is unlocked. Resuming the request.") }
                        .firstOrError()
                        .flatMap { mapResponses(serviceSingle, true, CreateCloseAccountResponse::class.java) }
            } else {
                mapResponses(serviceSingle, true, CreateCloseAccountResponse::class.java)
            }
        }

        return deferredSaveAddress.flatMap {
            // This is the only call here that passes ::apiErrorToPayloadSingle to
            // successOrError.
            successOrError(it, ::apiErrorToPayloadSingle)
            }
    }
}
