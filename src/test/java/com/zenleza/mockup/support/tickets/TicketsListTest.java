package com.zenleza.mockup.support.tickets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zenleza.mockup.HomeActivity;
import com.zenleza.mockup.ShownScreens;
import com.zenleza.mockup.SignedInApp;
import com.zenleza.mockup.di.DependencyLocator;
import com.zenleza.mockup.navigation4.ScreenFactory;
import com.zenleza.mockup.navigation4.ScreenType;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.bank.CoreEndpoints;

/**
 * The support ticket list, from home's More → Support, on the tickets the bank's stand-in holds; and the
 * verification's support (SUPPORT_VERIFICATION), whose ticket opens in the verification's chat (SUPPORT_CHAT_VERIFICATION).
 */
@RunWith(RobolectricTestRunner.class)
public class TicketsListTest {

    @After
    public void tearDown() {
        SignedInApp.stop();
    }

    private static Map<String, Object> ticket(long id, String status, String date) {
        Map<String, Object> message = new LinkedHashMap<>();
        message.put("messageId", id * 10);
        message.put("date", date);
        message.put("text", "message " + id);
        message.put("direction", "FromClient");
        message.put("images", List.of());
        Map<String, Object> ticket = new LinkedHashMap<>();
        ticket.put("ticketId", id);
        ticket.put("title", "ticket " + id);
        ticket.put("status", status);
        ticket.put("messages", new ArrayList<>(List.of(message)));
        return ticket;
    }

    /** Signs in with the tickets stored at the bank and opens home's More → Support until the given ticket shows. */
    @SuppressWarnings("unchecked")
    private static HomeActivity openTickets(List<Map<String, Object>> stored, String shown) {
        HomeActivity home = SignedInApp.start(server -> {
            ((Map<String, List<Map<String, Object>>>) server.state().get("tickets"))
                    .computeIfAbsent(CoreEndpoints.DEMO_LOGIN, k -> new ArrayList<>()).addAll(stored);
            return Unit.INSTANCE;
        });
        ShownScreens.tap(home, "More");
        SignedInApp.clickText(home, "Support");
        SignedInApp.await("the tickets", () -> SignedInApp.texts(home).contains(shown));
        return home;
    }

    private static String shownScreen(HomeActivity home) {
        return home.getSupportFragmentManager().findFragmentById(SignedInApp.id(home, "container")).getClass().getSimpleName();
    }

    @Test
    public void openedTicketsNewestFirstThenClosedOnesOpenTheirChatWhereAClosedOneIsRatedAndTheAddButtonStartsANewTicket() {
        List<Map<String, Object>> stored = List.of(
                ticket(1, "Closed", "2026-03-01T10:00:00Z"),
                ticket(2, "Opened", "2026-01-01T10:00:00Z"),
                ticket(3, "Opened", "2026-02-01T10:00:00Z"));
        HomeActivity home = openTickets(stored, "ticket 3");

        // Opened tickets come newest first; the closed one follows them further down the list.
        List<String> texts = SignedInApp.texts(home);
        assertTrue(texts.indexOf("ticket 3") < texts.indexOf("ticket 2"));
        assertFalse(texts.contains("ticket 1"));
        SignedInApp.clickText(home, "ticket 1");
        // The chosen ticket opens in its chat.
        assertEquals("ChatScreen", shownScreen(home));
        assertTrue(SignedInApp.texts(home).containsAll(List.of("Ticket #1", "message 1")));
        // A closed ticket's answer is rated: the stars and the send button of its rating row.
        ((android.widget.RatingBar) SignedInApp.view(home, "rating")).setRating(5f);
        SignedInApp.click(home, "send_btn");
        SignedInApp.await("the rating", () -> Integer.valueOf(5).equals(stored.get(0).get("rating")));
        home.onBackPressed();
        SignedInApp.idle();
        SignedInApp.click(home, "fab");
        // The add button starts a new ticket.
        assertEquals("ChatScreen", shownScreen(home));
        assertTrue(SignedInApp.texts(home).contains("New ticket"));
    }

    @Test
    public void closedTicketsPastTheFirstPageLoadWhenTheListIsScrolledToItsEnd() {
        List<Map<String, Object>> stored = new ArrayList<>();
        // 7 opened tickets, a short page, so the first closed page of 10 comes with them; 12 closed ones
        // leave two for the next page, the oldest last.
        for (int id = 1; id <= 7; id++) stored.add(ticket(id, "Opened", String.format("2026-01-%02dT10:00:00Z", id)));
        for (int id = 8; id <= 19; id++) stored.add(ticket(id, "Closed", String.format("2025-11-%02dT10:00:00Z", 38 - id)));
        HomeActivity home = openTickets(stored, "ticket 7");

        // Scrolled down as a user does, the list reaches its end and loads the closed tickets of the next page.
        SignedInApp.text(home, "ticket 19");
    }

    @SuppressWarnings("unchecked")
    @Test
    public void theVerificationsSupportOpensATicketInItsChatWhichSendsAReply() {
        Map<String, Object> stored = ticket(2, "Opened", "2026-01-01T10:00:00Z");
        HomeActivity home = SignedInApp.start(server -> {
            ((Map<String, List<Map<String, Object>>>) server.state().get("tickets"))
                    .computeIfAbsent(CoreEndpoints.DEMO_LOGIN, k -> new ArrayList<>()).add(stored);
            return Unit.INSTANCE;
        });
        SignedInApp.clickText(home, "Accept"); // the member terms the sign-in asks for
        // The verification, as the app's SCA prompt opens it; its toolbar's support item.
        home.getNavigator().navigateTo(DependencyLocator.resolve(ScreenFactory.class, null, null).getScreen(ScreenType.VERIFICATION_MAIN));
        SignedInApp.clickMenuItem(home, "menu_item_support");
        SignedInApp.clickText(home, "ticket 2");
        SignedInApp.await("the ticket's chat", () -> SignedInApp.texts(home).containsAll(List.of("Ticket #2", "message 2")));
        assertEquals("ExtendedChatScreen", shownScreen(home));

        SignedInApp.type(home, "input", "Any news?");
        SignedInApp.click(home, "send");
        List<Map<String, Object>> messages = (List<Map<String, Object>>) stored.get("messages");
        SignedInApp.await("the reply at the bank", () -> messages.size() == 2 && SignedInApp.texts(home).contains("Any news?"));
        assertEquals("Any news?", messages.get(1).get("text"));
    }
}
