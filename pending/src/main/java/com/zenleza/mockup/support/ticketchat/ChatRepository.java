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
import m.c.a.b.q_2;

import org.jetbrains.annotations.NotNull;

/**
 * Chat operations on top of TicketRepository's ticket lookups; every method returns a non-null
 * result.
 */
public interface ChatRepository extends TicketRepository {
    /**
     * Takes a ticket id and a non-null rating request.
     */
    @NotNull
    m.c.a.b.b updateCardStatus(long ticketId, @NotNull RatingRequest rating);

    /**
     * Looked up by attachment id; yields a TicketAttachment.
     */
    @NotNull
    q_2<TicketAttachment> getCardDetails(long attachmentId);

    /**
     * Takes a non-null ticket-creation body and yields a Ticket.
     */
    @NotNull
    q_2<Ticket> getBlocks(@NotNull CreateTicketBody createTicket);

    @NotNull
    q_2<FileIdBody> getPaymentOrders(@NotNull ImageAttachBody imageAttach);

    @NotNull
    q_2<TicketMessage> getOperations(@NotNull CreateMessageInTicketBody createMessage);
}
