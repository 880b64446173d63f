package com.zenleza.mockup.support.tickets

import com.zenleza.mockup.api.errors.ApiResponseHandler2
import com.zenleza.mockup.core.utils.requireNotNull
import com.zenleza.mockup.exceptions.UnknownErrorException
import com.zenleza.mockup.response.ticket.TicketList
import com.zenleza.mockup.response.ticket.TicketList2
import io.reactivex.rxjava3.core.Single

/**
 * Repository for working with Ticket data, e.g. making requests and mapping the data.
 */
internal open class TicketRepository2() : ApiResponseHandler2(), TicketRepository {

    override fun getTickets(ticketStatusRequest: TicketFilter, offset: Int, limit: Int): Single<TicketList2> {
        // ONLY_OPENED asks for opened tickets; every other filter asks for closed ones.
        // Offset and limit pass through unchanged.
        val restObservable = if (ticketStatusRequest == TicketFilter.ONLY_OPENED) {
            rest.getTickets(true, offset, limit)
        } else {
            rest.getClosedTickets(true, offset, limit)
        }
        // The null check runs after successOrError2, so a successful response without a ticket list
        // fails with UnknownErrorException.
        return mapResponses(restObservable, true, TicketList::class.java).flatMap { resp ->
            successOrError2(resp).flatMap {
                if (it.tickets == null) {
                    Single.error(UnknownErrorException())
                } else {
                    Single.just(TicketList2(it.total, it.activeUnreadCount, it.closedUnreadCount, it.tickets.requireNotNull()))
                }
            }
        }
    }

    /**
     * A single ticket still comes back as a TicketList2, under the same null-list rule.
     */
    override fun getTicket(id: Long): Single<TicketList2> {
        val req = rest.getTicket(id)
        return mapResponses(req, true, TicketList::class.java).flatMap { resp ->
            successOrError2(resp).flatMap {
                if (it.tickets == null) {
                    Single.error(UnknownErrorException())
                } else {
                    Single.just(TicketList2(it.total, it.activeUnreadCount, it.closedUnreadCount, it.tickets.requireNotNull()))
                }
            }
        }
    }

}
