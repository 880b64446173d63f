/*
 * Submits a contact-and-password change and then refreshes the stored user profile, all as one
 * Single. loadHistory builds the change call at once, but each network step is wrapped in
 * Single.defer, so settingsService's lock check happens at subscription time. While the app is
 * locked, a step waits for the first item from lockStateChanges before mapResponses runs. The
 * mapped response passes through successOrError2; then rest.user is fetched under the same lock
 * check, saved into userRepository as a SYNCED UserEntity, and the first step's result is emitted.
 * The two logger objects only write a line when a waiting step resumes.
 */
package com.zenleza.mockup.email.change

import com.zenleza.mockup.api.errors.ApiResponseHandler2
import com.zenleza.mockup.contact.reset.ContactPasswordRequestBody
import com.zenleza.mockup.contact.reset.SessionIdRequestBody
import com.zenleza.mockup.state.core.SyncState
import com.zenleza.mockup.entity.user.ProfileSource
import com.zenleza.mockup.entity.user.UserEntity
import com.zenleza.mockup.core.domain.model.common.User
import com.zenleza.mockup.logging.LogDispatcher
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Consumer

class EmailChangeInteractor(
        private val userRepository: ProfileSource
) : ApiResponseHandler2(), HistoryRepository {

    private object UnlockLogger: Consumer<Unit> {
        override fun accept(unit: Unit) {
            LogDispatcher.instance.logThrowable("App is unlocked. Resuming the request.")
        }
    }

    private object UserUnlockLogger: Consumer<Unit> {
        override fun accept(unit: Unit) {
            LogDispatcher.instance.logThrowable("App is unlocked. Resuming the request.")
        }
    }

    /**
     * The returned Single fails if either request fails, if successOrError2 fails, or if
     * lockStateChanges completes without an item, since firstOrError then errors. So a failure
     * while fetching the user fails it even after the change call has already answered.
     */
    override fun loadHistory(body: ContactPasswordRequestBody): Single<SessionIdRequestBody> {
        val submitContactPassword = rest.changePersonalData(body)
        return Single.defer {
            if(settingsService.isLocked) {
                LogDispatcher.instance.logThrowable("App is locked. Delaying the request.")
                // While locked, the response is mapped only after lockStateChanges emits.
                settingsService
                        .lockStateChanges()
                        .doOnNext(UnlockLogger)
                        .firstOrError()
                        .flatMap {
                            return@flatMap mapResponses(
                                    submitContactPassword,
                                    true,
                                    SessionIdRequestBody::class.java
                            )
                        }
            } else {
                return@defer mapResponses(
                        submitContactPassword,
                        true,
                        SessionIdRequestBody::class.java
                )
            }
        }
                .flatMap { sessionId ->
                    return@flatMap successOrError2(sessionId)
                }
                .flatMap { result ->
                    val getUser = rest.user
                    // rest.user is read before this defer, but the lock check inside runs only
                    // when this inner Single is subscribed, after the change response has passed
                    // successOrError2.
                    return@flatMap Single.defer {
                        if(settingsService.isLocked) {
                            LogDispatcher.instance.logThrowable("App is locked. Delaying the request.")
                            settingsService
                                    .lockStateChanges()
                                    .doOnNext(UserUnlockLogger)
                                    .firstOrError()
                                    .flatMap {
                                        return@flatMap mapResponses(
                                                getUser,
                                                true,
                                                User::class.java
                                        )
                                    }
                        } else {
                            return@defer mapResponses(
                                    getUser,
                                    true,
                                    User::class.java
                            )
                        }
                    }
                            .flatMap { it ->
                                userRepository.set(UserEntity(SyncState.SYNCED, it.value))
                                // Emits the change response rather than the fetched User, so the
                                // caller still gets a SessionIdRequestBody; the User is only
                                // stored.
                                return@flatMap Single
                                        .just(result)
                            }
                }
    }
}
