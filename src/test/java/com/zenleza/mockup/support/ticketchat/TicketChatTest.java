package com.zenleza.mockup.support.ticketchat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zenleza.mockup.exceptions.ApiException;
import com.zenleza.mockup.network.SignedInBank;
import com.zenleza.mockup.request.ticket.CreateMessageInTicketBody;
import com.zenleza.mockup.request.ticket.CreateTicketBody;
import com.zenleza.mockup.request.ticket.RatingRequest;
import com.zenleza.mockup.response.ticket.MessageAuthor;
import com.zenleza.mockup.response.ticket.Ticket;
import com.zenleza.mockup.response.ticket.TicketMessage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.bank.BankServer;

/** The ticket chat: its list rules (day headers, sticky header positions) and its calls on the bank's stand-in. */
@RunWith(RobolectricTestRunner.class)
public class TicketChatTest {

    private static TicketMessage message(long id, long time, MessageAuthor author, String... images) {
        return new TicketMessage(id, 7L, new Date(time), "text " + id, false, author, Arrays.asList(images),
                false, false, null, null);
    }

    @Test
    public void chatItemsGetOneHeaderPerDayAndAClosedFooter() {
        long day = 24L * 3600 * 1000;
        long first = 1_700_000_000_000L - 1_700_000_000_000L % day + 3600_000L;
        List<TicketMessage> messages = Arrays.asList(
                message(1, first, MessageAuthor.FromClient),
                message(2, first + 60_000, MessageAuthor.FromSupport, "https://files/a?name=photo.png"),
                message(3, first + day, MessageAuthor.FromClient, "https://files/b?name=report.pdf"));

        List<ListItem> items = new ChatItemsBuilder().toChatItems(messages, true);

        List<Integer> types = new ArrayList<>();
        for (ListItem item : items) types.add(item.viewType());
        // header, client text, support text, support image, header, client text, client file, closed header, rating row
        assertEquals(Arrays.asList(2, 4, 5, 7, 2, 4, 8, 3, 1), types);
        TicketChatAdapter adapter = new TicketChatAdapter();
        adapter.setItems(items);
        assertEquals(0, adapter.getHeaderPosition(3));
        assertEquals(4, adapter.getHeaderPosition(4));
        assertEquals(4, adapter.getHeaderPosition(6));
        assertEquals(-1, adapter.getHeaderPosition(7));
        assertEquals(-1, adapter.getHeaderPosition(items.size()));
        assertTrue(new ChatItemsBuilder().toChatItems(Collections.emptyList(), true).isEmpty());
    }

    @Test
    public void ticketIsCreatedAnsweredAndRatedOnTheBank() throws Exception {
        BankServer server = SignedInBank.start();
        try {
            TicketRestClient client = new TicketRestClient();
            Ticket ticket = client.getBlocks(new CreateTicketBody("Card blocked", "Please help", null)).blockingGet();
            TicketMessage reply = client.getOperations(new CreateMessageInTicketBody(null, "Any news?", ticket.getTicketId())).blockingGet();
            client.updateCardStatus(ticket.getTicketId(), new RatingRequest(5, null)).blockingAwait();

            Ticket stored = client.getTicket(ticket.getTicketId()).blockingGet().getTickets().get(0);
            assertEquals("Card blocked", stored.getTitle());
            assertEquals(2, stored.getMessages().size());
            assertEquals(reply.getMessageId(), stored.getMessages().get(1).getMessageId());
            assertEquals(Integer.valueOf(5), stored.getRating());

            // A message for a ticket the bank does not know fails with the bank's own text.
            try {
                client.getOperations(new CreateMessageInTicketBody(null, "Hello", 1L)).blockingGet();
                throw new AssertionError("no error");
            } catch (RuntimeException e) {
                assertTrue(e.getCause() instanceof ApiException);
                assertEquals("The ticket was not found.", e.getCause().getMessage());
            }
        } finally {
            server.stop();
        }
    }
}
