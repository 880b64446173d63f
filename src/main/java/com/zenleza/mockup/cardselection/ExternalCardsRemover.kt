/*
 * Deletes an external card by id, and if the app is locked, holds the delete request until the
 * next unlock event. After the response is mapped, the card is removed from the cached CardSync
 * list and the state is marked SYNCED. Only then does completeOrError decide whether the
 * Completable completes or fails.
 */
package com.zenleza.mockup.cardselection

import com.zenleza.mockup.api.errors.ApiResponseHandler2
import com.zenleza.mockup.repository2.CodeSender
import com.zenleza.mockup.state.core.SyncState
import com.zenleza.mockup.state.external.CardSync
import com.zenleza.mockup.state.external.ExternalCardsState
import com.zenleza.mockup.logging.LogDispatcher
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

class ExternalCardsRemover(private val externalCardsRepository: CardSync) : ApiResponseHandler2(), CodeSender {
    override fun sendCode(id: String): Completable {
        val request = rest.deleteExternalCard(id)
        // While the app is locked the request waits for the next unlock
        return Single.defer {
            if (settingsService.isLocked()) {
                LogDispatcher.instance.logThrowable("App is locked. Delaying the request.")
                settingsService.unlockEvents()
                        .doOnNext { LogDispatcher.instance.logThrowable("App is unlocked. Resuming the request.") }
                        .firstOrError()
                        .flatMap { mapResponses(request, true, Unit::class.java) }
            } else {
                mapResponses(request, true, Unit::class.java)
            }
        }.flatMapCompletable {
            // The cache is rewritten before completeOrError examines the result; a null cached
            // list stays null.
            externalCardsRepository.set(ExternalCardsState(SyncState.SYNCED,
                    externalCardsRepository.get().value?.filter { card -> card.id != id }))
            completeOrError(it)
        }
    }
}
