/*
 * Runs the user-verification REST calls, checks each response for success or error, and caches
 * results in two local stores. Every request goes through deferUntilUnlocked, so nothing is sent
 * while the app lock is on. observeStatus fetches the user, stores it as synced, then fetches and
 * stores the verification list. submitRequest, cancelSession and openSession each end by running
 * observeStatus, so both stores are refreshed after a server-side change.
 */
package com.zenleza.mockup.attachment.download

import com.zenleza.mockup.api.errors.ApiResponseHandler2
import com.zenleza.mockup.core.domain.model.common.DocumentType
import com.zenleza.mockup.core.domain.model.common.User
import com.zenleza.mockup.core.domain.model.common.VerificationListResponse
import com.zenleza.mockup.core.domain.model.common.VerificationRequest
import com.zenleza.mockup.state.core.SyncState
import com.zenleza.mockup.entity.user.ProfileSource
import com.zenleza.mockup.entity.user.UserEntity
import com.zenleza.mockup.entity.verification.NotificationsSync
import com.zenleza.mockup.entity.verification.VerificationEntity
import com.zenleza.mockup.document.api.DocumentRepository
import com.zenleza.mockup.document.CreateDocumentResponse
import com.zenleza.mockup.document.CreateVerificationDocumentRequest
import com.zenleza.mockup.document.DocumentTypeBody
import com.zenleza.mockup.document.DocumentTypesResponse
import com.zenleza.mockup.document.VerificationResponse
import com.zenleza.mockup.holder.ParamsHolder as ApiResponse
import com.zenleza.mockup.logging.LogDispatcher
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

class UserVerificationRepository(
        private val userRepository: ProfileSource,
        private val verificationRepository: NotificationsSync
) : ApiResponseHandler2(), DocumentRepository {

    /**
     * Reads the cached list without any network call; the result is nullable, so callers must
     * handle a store that has no value.
     */
    override fun getDocuments(): List<VerificationRequest>? = verificationRepository.get().value

    override fun observeStatus(): Single<VerificationListResponse> {
        return deferUntilUnlocked(rest.getUser(), User::class.java)
                .flatMap { successOrError(it) }
                .doOnSuccess {
                    // Runs before the verification fetch, so the user is stored even if
                    // getVerificationList fails afterwards.
                    userRepository.set(UserEntity(SyncState.SYNCED, it))
                }.flatMap {
                    getVerificationList()
                }
    }

    fun getVerificationList(): Single<VerificationListResponse> {
        return deferUntilUnlocked(rest.getUserVerification(), VerificationListResponse::class.java)
                .flatMap { successOrError(it) }
                .doOnSuccess {
                    // Only runs on success; an error leaves the previously cached list untouched.
                    verificationRepository.set(VerificationEntity(SyncState.SYNCED, it.getData()))
                }
    }

    override fun submitRequest(body: DocumentTypeBody): Completable {
        return deferUntilUnlocked(rest.submitUserVerification(body), VerificationResponse::class.java)
                .flatMap { successOrError(it) }
                .flatMapCompletable {
                    // The Completable finishes only after the refresh; if the refresh fails, the
                    // whole submit reports an error even though the submission itself succeeded.
                    observeStatus().ignoreElement()
                }
    }

    override fun cancelSession(id: Int): Completable {
        // Unit is passed as the response type, so the body is ignored and only the success check
        // matters.
        return deferUntilUnlocked(rest.verifyVerificationRequest(id), Unit::class.java)
                .flatMap { successOrError(it) }
                .flatMap { observeStatus() }
                .ignoreElement()
    }

    override fun openSession(id: Int, body: CreateVerificationDocumentRequest): Completable {
        return deferUntilUnlocked(rest.uploadVerificationDocument(id, body), CreateDocumentResponse::class.java)
                .flatMap { successOrError(it) }
                .flatMap { observeStatus() }
                .ignoreElement()
    }


    /**
     * Unlike the other calls, this result is not cached in either store.
     */
    override fun fetchDetails(countryIso: String, type: DocumentType): Single<DocumentTypesResponse> {
        return deferUntilUnlocked(rest.getDocumentTypes(countryIso, type), DocumentTypesResponse::class.java)
                .flatMap { successOrError(it) }
    }

    // Holds the request back while the app is locked and runs it once the app is unlocked.
    private fun <T> deferUntilUnlocked(request: Single<*>, clazz: Class<T>): Single<ApiResponse<T>> {
        // defer moves the lock check to subscribe time, so a Single built while unlocked still
        // waits if the app is locked when it runs.
        return Single.defer {
            if (appLockManager.isLocked()) {
                LogDispatcher.debug("App is locked. Delaying the request.")
                // firstOrError resumes on the first unlock only; if the unlock stream completes
                // without emitting, the request fails instead of hanging.
                appLockManager.observeUnlock()
                        .doOnNext { LogDispatcher.debug("App is unlocked. Resuming the request.") }
                        .firstOrError()
                        .flatMap { mapResponses<T>(request, true, clazz) }
            } else {
                mapResponses<T>(request, true, clazz)
            }
        }
    }

}
