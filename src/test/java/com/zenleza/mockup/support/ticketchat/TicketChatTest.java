package com.zenleza.mockup.support.ticketchat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Environment;
import android.provider.MediaStore;

import com.zenleza.mockup.HomeActivity;
import com.zenleza.mockup.ShownScreens;
import com.zenleza.mockup.SignedInApp;
import com.zenleza.mockup.response.ticket.MessageAuthor;
import com.zenleza.mockup.response.ticket.TicketMessage;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import stubs.bank.CoreEndpoints;

/**
 * The ticket chat: its list rules (day headers, sticky header positions) and a new ticket from home's More → Support on
 * the bank's stand-in, its replies with a file from the device's documents, and a new one's photo from the device's camera app.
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
        Intent pick = SignedInApp.started(home, "the document picker");
        shadowOf(home).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(SignedInApp.INSTANCE.deviceDocument(file)));
        SignedInApp.await(file.getName() + " ready", () -> SignedInApp.texts(home).containsAll(List.of(file.getName(), "Ready")));
        SignedInApp.type(home, "input", text);
        SignedInApp.click(home, "send");
    }

    /** From the app's start, home's More → Support, the list's add button and [topic]: the chat for a new ticket's first message. */
    private static HomeActivity newTicket(String topic) {
        HomeActivity home = SignedInApp.start();
        ShownScreens.tap(home, "More");
        SignedInApp.clickText(home, "Support");
        SignedInApp.click(home, "fab");
        SignedInApp.type(home, "input", topic);
        SignedInApp.click(home, "start");
        return home;
    }

    @After
    public void tearDown() {
        SignedInApp.stop();
    }

    @SuppressWarnings("unchecked")
    @Test
    public void aNewTicketIsOpenedFromTheSupportListAnsweredAndARefusedReplyIsSentAgainByItsRepeat() throws IOException {
        // No ticket yet: the chat asks for its topic first, then the first message opens the ticket at the bank.
        HomeActivity home = newTicket("Card blocked");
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

        // Once the ticket is open again, the message's repeat button sends it.
        tickets.get(0).put("status", "Opened");
        SignedInApp.click(home, "repeat");
        SignedInApp.await("the repeated reply at the bank", () -> messages.size() == 5 && "Hello?".equals(messages.get(4).get("text")));
    }

    /** A new ticket's first message with a photo from the paper clip's "Take a photo" and the device's camera app. */
    @SuppressWarnings("unchecked")
    @Test
    public void aPhotoTakenWithTheCameraAppReachesTheBankWithTheNewTicket() throws IOException {
        // The device's Pictures folder lies in its external storage, as on a device.
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        HomeActivity home = newTicket("Damaged card");

        // The device's camera app writes its JPEG to the address it is handed, then answers OK.
        ComponentName camera = new ComponentName("com.android.camera2", "com.android.camera.CaptureActivity");
        IntentFilter capturing = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        capturing.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(home.getPackageManager()).addActivityIfNotPresent(camera);
        shadowOf(home.getPackageManager()).addIntentFilterForActivity(camera, capturing);
        shadowOf(home.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SignedInApp.click(home, "attach");
        SignedInApp.clickText(home, "Take a photo");
        Intent capture = SignedInApp.started(home, "the camera app");
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        try (OutputStream out = home.getContentResolver().openOutputStream(capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            out.write(jpeg.toByteArray());
        }
        shadowOf(home).receiveResult(capture, Activity.RESULT_OK, new Intent());
        SignedInApp.await("the photo ready", () -> SignedInApp.texts(home).contains("Ready"));
        SignedInApp.type(home, "input", "The card's photo");
        // With the bank out of reach the photo's upload fails: the message keeps its repeat button, whose repeat
        // fails the same way while the bank is away, and sends the ticket once it is back.
        SignedInApp.getServer().stop();
        SignedInApp.click(home, "send");
        SignedInApp.click(home, "repeat");
        SignedInApp.view(home, "repeat");
        SignedInApp.getServer().restart();
        SignedInApp.click(home, "repeat");

        List<Map<String, Object>> tickets = ((Map<String, List<Map<String, Object>>>) SignedInApp.getServer().state().get("tickets"))
                .get(CoreEndpoints.DEMO_LOGIN);
        SignedInApp.await("the photo at the bank", () -> !tickets.isEmpty());
        Map<String, Object> message = ((List<Map<String, Object>>) tickets.get(0).get("messages")).get(0);
        assertEquals("The card's photo", message.get("text"));
        Map<String, Object> photo = ((Map<String, Map<String, Object>>) SignedInApp.getServer().state().get("ticketFiles"))
                .get(((List<?>) message.get("images")).get(0));
        assertTrue(((String) photo.get("alias")).endsWith(".jpg"));
        assertEquals("data:image;base64," + Base64.getEncoder().encodeToString(jpeg.toByteArray()), photo.get("contentUrl"));
    }
}
