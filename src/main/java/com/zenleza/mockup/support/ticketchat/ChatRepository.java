/*
 * Extends TicketRepository with five more asynchronous calls, so implementers must also supply the
 * parent's ticket lookups by id and by filtered page. One call completes without a value; the
 * others emit one typed result each. The request type passed in and the result type returned are
 * the clearest guide to what each call does.
 */
package com.zenleza.mockup.support.ticketchat;

import com.zenleza.mockup.request.ticket.CreateMessageInTicketBody;
import com.zenleza.mockup.request.ticket.CreateTicketBody;
import com.zenleza.mockup.request.ticket.ImageAttachBody;
import com.zenleza.mockup.request.ticket.RatingRequest;
import com.zenleza.mockup.request.ticket.TicketAttachment;
import com.zenleza.mockup.response.ticket.TicketMessage;
import com.zenleza.mockup.request.ticket.FileIdBody;
import com.zenleza.mockup.response.ticket.Ticket;
import com.zenleza.mockup.support.tickets.TicketRepository;
import io.reactivex.rxjava3.core.Single;

import org.jetbrains.annotations.NotNull;

public interface ChatRepository extends TicketRepository {
    /**
     * Completes with no value; it takes a ticket id and a RatingRequest.
     */
    @NotNull
    io.reactivex.rxjava3.core.Completable updateCardStatus(long ticketId, @NotNull RatingRequest rating);

    /**
     * Looks up a TicketAttachment by a numeric attachment id.
     */
    @NotNull
    Single<TicketAttachment> getCardDetails(long attachmentId);

    /**
     * Turns a CreateTicketBody into a Ticket.
     */
    @NotNull
    Single<Ticket> getBlocks(@NotNull CreateTicketBody createTicket);

    /**
     * Turns an ImageAttachBody into a FileIdBody.
     */
    @NotNull
    Single<FileIdBody> getPaymentOrders(@NotNull ImageAttachBody imageAttach);

    /**
     * Turns a CreateMessageInTicketBody into a TicketMessage.
     */
    @NotNull
    Single<TicketMessage> getOperations(@NotNull CreateMessageInTicketBody createMessage);
}
