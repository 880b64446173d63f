/*
 * Wraps two REST calls so that, while lifecycleTracker reports the app locked, each waits for the
 * first unlock event before its response is mapped. submitVerification reduces the mapped result
 * to a Completable. It finishes only after syncUserInteractor's observeStatus result arrives,
 * which is discarded. loadVerificationState passes errors through apiErrorToPayloadSingle.
 */
package com.zenleza.mockup.verification.service

import com.zenleza.mockup.logging.LogDispatcher as Logger
import com.zenleza.mockup.contracts.StatusSource
import com.zenleza.mockup.contact.ConfirmContactRequestBody
import com.zenleza.mockup.contact.SetUserContactRequest
import com.zenleza.mockup.contact.SetUserContactResponse
import com.zenleza.mockup.api.errors.ApiResponseHandler2
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

/**
 *
 * The API client which understands posponing API requests in the case when application is locked
 *
 */

internal class LockAwareApiClient(private val syncUserInteractor: StatusSource) : ApiResponseHandler2(), VerificationService {

    override fun submitVerification(sessionId: String, body: ConfirmContactRequestBody): Completable {
        val observable = rest.updateContactConfirmation(sessionId, body)
        // defer moves the lock check to subscription time. The request source is built when the
        // method is called, but it is subscribed only inside the branch that is chosen.
        return Single.defer {
            if (lifecycleTracker.isLocked()) {
                Logger.d("App is locked. Delaying the request.")
                // Only the first unlock event resumes the request; if the stream completes without
                // emitting, firstOrError signals NoSuchElementException.
                lifecycleTracker.unlockEvents()
                        .doOnNext { Logger.d("App is unlocked. Resuming the request.") }
                        .firstOrError()
                        .flatMap { mapResponses(observable, true, Unit::class.java) }
            } else {
                mapResponses(observable, true, Unit::class.java)
            }
        }
                .flatMapCompletable { completeOrError2(it) }
                .andThen(syncUserInteractor.observeStatus().ignoreElement())
    }

    override fun loadVerificationState(request: SetUserContactRequest): Single<SetUserContactResponse> {
        val observable = rest.createContact(request)
        return Single.defer {
            // Same lock handling as submitVerification, here yielding a SetUserContactResponse.
            if (lifecycleTracker.isLocked()) {
                Logger.d("App is locked. Delaying the request.")
                lifecycleTracker.unlockEvents()
                        .doOnNext { Logger.d("App is unlocked. Resuming the request.") }
                        .firstOrError()
                        .flatMap { mapResponses(observable, true, SetUserContactResponse::class.java) }
            } else {
                mapResponses(observable, true, SetUserContactResponse::class.java)
            }
        }
                .flatMap { successOrError(it, this::apiErrorToPayloadSingle) }
    }

}
