package com.zenleza.mockup.support.ticketchat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

import com.zenleza.mockup.HomeActivity;
import com.zenleza.mockup.ShownScreens;
import com.zenleza.mockup.SignedInApp;
import com.zenleza.mockup.response.ticket.MessageAuthor;
import com.zenleza.mockup.response.ticket.TicketMessage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.bank.CoreEndpoints;

/**
 * The ticket chat: its list rules (day headers, sticky header positions) and a new ticket from home's More → Support on
 * the bank's stand-in, its replies with a file from the device's documents.
 */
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

    /** The paper clip's "Choose a file", answered by the device's document picker with [file], then [text] sent once the file is ready. */
    private static void sendWithFile(HomeActivity home, File file, String text) {
        SignedInApp.INSTANCE.documentPicker();
        shadowOf(home.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        SignedInApp.click(home, "attach");
        SignedInApp.clickText(home, "Choose a file");
        Intent[] pick = new Intent[1];
        SignedInApp.await("the document picker", () -> pick[0] != null || (pick[0] = shadowOf(home).getNextStartedActivity()) != null);
        shadowOf(home).receiveResult(pick[0], Activity.RESULT_OK, new Intent().setData(SignedInApp.INSTANCE.deviceDocument(file)));
        SignedInApp.await(file.getName() + " ready", () -> SignedInApp.texts(home).containsAll(List.of(file.getName(), "Ready")));
        SignedInApp.type(home, "input", text);
        SignedInApp.click(home, "send");
    }

    @After
    public void tearDown() {
        SignedInApp.stop();
    }

    @SuppressWarnings("unchecked")
    @Test
    public void aNewTicketIsOpenedFromTheSupportListAnsweredAndARefusedReplyStaysUnsent() throws IOException {
        HomeActivity home = SignedInApp.start();
        ShownScreens.tap(home, "More");
        SignedInApp.clickText(home, "Support");
        SignedInApp.click(home, "fab");

        // No ticket yet: the chat asks for its topic first, then the first message opens the ticket at the bank.
        SignedInApp.type(home, "input", "Card blocked");
        SignedInApp.click(home, "start");
        SignedInApp.type(home, "input", "Please help");
        SignedInApp.click(home, "send");
        List<Map<String, Object>> tickets = ((Map<String, List<Map<String, Object>>>) SignedInApp.getServer().state().get("tickets"))
                .get(CoreEndpoints.DEMO_LOGIN);
        SignedInApp.await("the new ticket", () -> !tickets.isEmpty() && SignedInApp.texts(home).contains("Ticket #" + tickets.get(0).get("ticketId")));
        assertEquals("Card blocked", tickets.get(0).get("title"));
        assertTrue(SignedInApp.texts(home).contains("Please help"));

        SignedInApp.type(home, "input", "Any news?");
        SignedInApp.click(home, "send");
        List<Map<String, Object>> messages = (List<Map<String, Object>>) tickets.get(0).get("messages");
        SignedInApp.await("the reply", () -> messages.size() == 2 && SignedInApp.texts(home).contains("Any news?"));
        assertEquals("Any news?", messages.get(1).get("text"));

        // A picture and a PDF from the device's documents (the paper clip, "Choose a file", the device's document picker),
        // each sent with its message: the bank keeps the file and the message carries it.
        File png = new File(home.getCacheDir(), "receipt.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        File pdf = new File(home.getCacheDir(), "statement.pdf");
        Files.writeString(pdf.toPath(), "%PDF-1.4 statement");
        Map<String, Map<String, Object>> files = (Map<String, Map<String, Object>>) SignedInApp.getServer().state().get("ticketFiles");
        sendWithFile(home, png, "Photo of the receipt");
        SignedInApp.await("the picture at the bank", () -> messages.size() == 3 && !((List<?>) messages.get(2).get("images")).isEmpty());
        assertEquals("receipt.png", files.get(((List<?>) messages.get(2).get("images")).get(0)).get("alias"));
        sendWithFile(home, pdf, "The statement");
        SignedInApp.await("the PDF at the bank", () -> messages.size() == 4 && !((List<?>) messages.get(3).get("images")).isEmpty());
        assertEquals("statement.pdf", files.get(((List<?>) messages.get(3).get("images")).get(0)).get("alias"));

        // The bank refuses a reply to a closed ticket: the message stays on screen, not stored.
        tickets.get(0).put("status", "Closed");
        SignedInApp.type(home, "input", "Hello?");
        SignedInApp.click(home, "send");
        SignedInApp.await("the refusal", () -> SignedInApp.texts(home).contains("The ticket is closed."));
        assertTrue(SignedInApp.texts(home).contains("Hello?"));
        assertEquals(4, messages.size());
    }
}
