/*
 * Sends ticket chat requests through serviceConfig and holds each one back while lockManager
 * reports the app as locked. Every method makes its serviceConfig call right away, then wraps
 * executeApiRequest in Single.defer so the lock is checked at subscription time, not when the
 * method is called. executeApiRequest is given the class to parse the response into. Its result is
 * then unwrapped by successOrError, by completeOrError, or, for new messages, by an errorCode
 * check first. Because of defer, each new subscriber checks the lock again and runs
 * executeApiRequest again.
 */
package com.zenleza.mockup.support.ticketchat

import com.zenleza.mockup.exceptions.ApiException
import com.zenleza.mockup.logging.LogDispatcher
import com.zenleza.mockup.request.ticket.CreateMessageInTicketBody
import com.zenleza.mockup.request.ticket.CreateTicketBody
import com.zenleza.mockup.request.ticket.FileIdBody
import com.zenleza.mockup.request.ticket.ImageAttachBody
import com.zenleza.mockup.request.ticket.RatingRequest
import com.zenleza.mockup.request.ticket.TicketAttachment
import com.zenleza.mockup.request.ticket.TicketErrorResponse
import com.zenleza.mockup.request.ticket.TicketWrapper
import com.zenleza.mockup.response.ticket.Ticket
import com.zenleza.mockup.response.ticket.TicketMessage
import com.zenleza.mockup.support.tickets.TicketRepository2
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

/**
 * Every request follows one pattern: the lock is checked inside the lambda given to Single.defer, and the
 * parsed result is then passed to successOrError or completeOrError.
 */
internal class TicketRestClient : TicketRepository2(), ChatRepository {

    /**
     * Calls getUserTickets for id and emits the body parsed as TicketAttachment once
     * successOrError accepts it.
     */
    override fun getCardDetails(id: Long): Single<TicketAttachment> {
        // serviceConfig is called here, when getCardDetails itself is called; only
        // executeApiRequest waits for subscription and for the unlock.
        val completable = serviceConfig.getUserTickets(id)
        // While the app is locked, the request waits until it is unlocked.
        return Single.defer {
            if (lockManager.isLocked()) {
                LogDispatcher.d("App is locked. Delaying the request.")
                // firstOrError takes only the first unlock emission. If the unlock stream
                // completes without emitting, the request fails with NoSuchElementException and
                // never runs.
                lockManager.observeUnlock()
                        .doOnNext { LogDispatcher.d("App is unlocked. Resuming the request.") }
                        .firstOrError()
                        .flatMap { executeApiRequest(completable, true, TicketAttachment::class.java) }
            } else {
                executeApiRequest(completable, true, TicketAttachment::class.java)
            }
        }.flatMap { successOrError(it) }
    }

    /**
     * Only the outcome matters here: the body is parsed as Unit, and completeOrError produces the
     * returned Completable.
     */
    override fun updateCardStatus(id : Long, body: RatingRequest): Completable {
        val completable = serviceConfig.rateTicket(id, body)
        return Single.defer {
            if (lockManager.isLocked()) {
                LogDispatcher.d("App is locked. Delaying the request.")
                lockManager.observeUnlock()
                        .doOnNext { LogDispatcher.d("App is unlocked. Resuming the request.") }
                        .firstOrError()
                        .flatMap { executeApiRequest(completable, true, Unit::class.java) }
            } else {
                executeApiRequest(completable, true, Unit::class.java)
            }
        }.flatMapCompletable { completeOrError(it) }
    }

    /**
     * Sends the body via createTicket and parses the reply as TicketErrorResponse, so its
     * errorCode can be checked before successOrError runs.
     */
    override fun getOperations(body: CreateMessageInTicketBody): Single<TicketMessage> {
        val completable = serviceConfig.createTicket(body)
        return Single.defer {
            if (lockManager.isLocked()) {
                LogDispatcher.d("App is locked. Delaying the request.")
                lockManager.observeUnlock()
                        .doOnNext { LogDispatcher.d("App is unlocked. Resuming the request.") }
                        .firstOrError()
                        .flatMap { executeApiRequest(completable, true, TicketErrorResponse::class.java) }
            } else {
                executeApiRequest(completable, true, TicketErrorResponse::class.java)
            }
        }.flatMap {
            // A parsed reply can still signal failure. Any non-zero errorCode becomes an
            // ApiException carrying the first entry of errorMsgs, or a null message when that list
            // is null or empty. Only errorCode 0 reaches successOrError, and then just the message
            // is emitted.
            if (it.value.errorCode != 0) {
                Single.error<TicketMessage>(ApiException(it.value.errorMsgs?.firstOrNull()))
            } else {
                successOrError(it).map { it.message }
            }
        }
    }

    /**
     * Sends the body via updateTicket, parses a TicketWrapper and emits only its ticket.
     */
    override fun getBlocks(body: CreateTicketBody): Single<Ticket> {
        val completable = serviceConfig.updateTicket(body)
        return Single.defer {
            if (lockManager.isLocked()) {
                LogDispatcher.d("App is locked. Delaying the request.")
                lockManager.observeUnlock()
                        .doOnNext { LogDispatcher.d("App is unlocked. Resuming the request.") }
                        .firstOrError()
                        .flatMap { executeApiRequest(completable, true, TicketWrapper::class.java) }
            } else {
                executeApiRequest(completable, true, TicketWrapper::class.java)
            }
        }.flatMap { successOrError(it).map { it.ticket } }
    }

    /**
     * Uploads the image body via uploadTicketImage and emits the parsed FileIdBody unchanged.
     */
    override fun getPaymentOrders(body: ImageAttachBody): Single<FileIdBody> {
        val completable = serviceConfig.uploadTicketImage(body)
        return Single.defer {
            if (lockManager.isLocked()) {
                LogDispatcher.d("App is locked. Delaying the request.")
                lockManager.observeUnlock()
                        .doOnNext { LogDispatcher.d("App is unlocked. Resuming the request.") }
                        .firstOrError()
                        .flatMap { executeApiRequest(completable, true, FileIdBody::class.java) }
            } else {
                executeApiRequest(completable, true, FileIdBody::class.java)
            }
        }.flatMap { successOrError(it) }
    }
}
