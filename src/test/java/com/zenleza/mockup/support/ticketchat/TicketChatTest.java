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

import com.zenleza.mockup.analytics2.AnalyticsTracker;
import com.zenleza.mockup.base.ProgressView2;
import com.zenleza.mockup.contracts.AttachmentProcessor;
import com.zenleza.mockup.contracts.LifecycleTracker;
import com.zenleza.mockup.contracts.ServiceLocator;
import com.zenleza.mockup.di.DiBootstrap;
import com.zenleza.mockup.di.ModuleFactory;
import com.zenleza.mockup.di.SingletonProvider;
import com.zenleza.mockup.listeners.ActivityReadyListener;
import com.zenleza.mockup.listeners.PermissionRequester;
import com.zenleza.mockup.response.ticket.HasAuthor;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.Unit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import stubs.bank.BankServer;
import stubs.bank.CoreEndpoints;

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

    /** Calls made on the chat's view and navigator: method name, then arguments. */
    private final List<Object[]> calls = new CopyOnWriteArrayList<>();
    private List<ListItem> shown = new ArrayList<>();

    @SuppressWarnings("unchecked")
    private <T> T recording(Class<T> type) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (p, m, a) -> {
            calls.add(new Object[]{m.getName(), a});
            if (m.getName().equals("showTickets")) shown = new ArrayList<>((List<ListItem>) a[0]);
            if (m.getName().equals("getFilters")) return new ArrayList<>(shown);
            return m.getReturnType() == boolean.class ? Boolean.FALSE : null;
        }));
    }

    /** The arguments of the last call to the method once `count` such calls were made, waited for. */
    private Object[] waitFor(String method, int count) {
        for (long end = System.currentTimeMillis() + 10_000; System.currentTimeMillis() < end; ) {
            List<Object[]> matching = new ArrayList<>();
            for (Object[] c : calls) if (c[0].equals(method)) matching.add(c);
            if (matching.size() >= count) return (Object[]) matching.get(count - 1)[1];
            ShadowLooper.idleMainLooper();
        }
        throw new AssertionError(method + " was not called " + count + " times");
    }

    private TicketMessage lastMessage() {
        HasAuthor data = ((ListItem.TicketMessageItem) shown.get(shown.size() - 1)).getData();
        return (TicketMessage) data;
    }

    @SuppressWarnings("unchecked")
    @Test
    public void aNewTicketIsOpenedFromTheChatAnsweredAndARefusedReplyIsMarkedFailed() throws Exception {
        BankServer server = SignedInBank.start();
        DiBootstrap.INSTANCE.initDi(c -> {
            c.loadModules(ModuleFactory.INSTANCE.createModule(b -> {
                b.bind(AttachmentProcessor.class, null, true, new SingletonProvider<>(true, p -> recording(AttachmentProcessor.class)));
                b.bind(ActivityReadyListener.class, null, true, new SingletonProvider<>(true, p -> recording(ActivityReadyListener.class)));
                b.bind(PermissionRequester.class, null, true, new SingletonProvider<>(true, p -> recording(PermissionRequester.class)));
                return Unit.INSTANCE;
            }));
            return Unit.INSTANCE;
        });
        try {
            TicketChatPresenter presenter = new TicketChatPresenter();
            presenter.setView(recording(OpenTicketsView.class));
            presenter.setProgressAnimationUi(recording(ProgressView2.class));
            presenter.setInteractor(new TicketRestClient());
            presenter.setNavigator(recording(TicketChatView.class));
            presenter.setAnalytics(recording(AnalyticsTracker.class));
            presenter.setDataRepository(recording(ServiceLocator.class));
            presenter.setAppLocker(recording(LifecycleTracker.class));

            // No ticket yet: the screen asks for its topic first.
            presenter.onRestoreState(null);
            assertEquals("New ticket", waitFor("showTitle", 1)[0]);
            waitFor("showTicketHeader", 1);
            presenter.showTitle("Card blocked");
            assertEquals("Card blocked", waitFor("showSubtitle", 1)[0]);

            presenter.showItems("Please help", Collections.emptyList());
            String title = (String) waitFor("showTitle", 2)[0];
            List<Map<String, Object>> tickets = ((Map<String, List<Map<String, Object>>>) server.state().get("tickets")).get(CoreEndpoints.DEMO_LOGIN);
            assertEquals(1, tickets.size());
            assertEquals("Ticket #" + tickets.get(0).get("ticketId"), title);
            assertEquals("Card blocked", tickets.get(0).get("title"));
            // The placeholder was replaced by the bank's copy of the message under a day header.
            assertEquals(2, shown.size());
            assertEquals("Please help", lastMessage().getText());
            assertEquals(false, lastMessage().getProgress());

            presenter.showItems("Any news?", Collections.emptyList());
            waitFor("showTickets", 4);
            assertEquals(2, ((List<?>) tickets.get(0).get("messages")).size());
            assertEquals("Any news?", lastMessage().getText());

            // The bank refuses a reply to a closed ticket: the message stays, marked failed.
            tickets.get(0).put("status", "Closed");
            presenter.showItems("Hello?", Collections.emptyList());
            waitFor("showTickets", 6);
            assertEquals("Hello?", lastMessage().getText());
            assertTrue(lastMessage().getError());
            assertEquals(false, lastMessage().getProgress());
            assertEquals(2, ((List<?>) tickets.get(0).get("messages")).size());
        } finally {
            server.stop();
        }
    }
}
