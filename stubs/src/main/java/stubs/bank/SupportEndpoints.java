package stubs.bank;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in endpoints of the bank's support desk (README, "Stand-ins"): the signed-in client's
 * tickets ("v1/ticket": list with openedOnly/closedOnly, perPage and skip, or one by id; create; add a message),
 * ticket images ("v1/ticket/image", "v1/ticket/user?id=", their content at "v1/ticket/file?id=") and the rating of a ticket
 * ("v1/ticket/{id}/rating"). Tickets live in the server's state under "tickets" (login -> list).
 */
public final class SupportEndpoints {

    private static final Pattern RATING = Pattern.compile("(?i)/v1/ticket/(\\d+)/rating/?");
    private static final AtomicLong IDS = new AtomicLong(1000);

    private SupportEndpoints() {
    }

    static void register(BankServer server) {
        server.state().put("tickets", new HashMap<String, List<Map<String, Object>>>());
        server.state().put("ticketFiles", new HashMap<String, Map<String, Object>>());
        server.on("GET", "(?i)/v1/ticket/?", SupportEndpoints::list);
        server.on("PUT", "(?i)/v1/ticket/?", SupportEndpoints::create);
        server.on("POST", "(?i)/v1/ticket/?", SupportEndpoints::addMessage);
        server.on("PUT", "(?i)/v1/ticket/image/?", SupportEndpoints::uploadImage);
        server.on("GET", "(?i)/v1/ticket/user/?", SupportEndpoints::attachment);
        server.on("GET", "(?i)/v1/ticket/file/?", SupportEndpoints::content);
        server.on("PUT", RATING.pattern(), SupportEndpoints::rate);
    }

    private static BankServer.Response denied() {
        return new BankServer.Response(401, "{\"message\":\"Authorization has been denied for this request.\"}");
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> tickets(CoreEndpoints.Account account, Map<String, Object> state) {
        return ((Map<String, List<Map<String, Object>>>) state.get("tickets"))
                .computeIfAbsent(account.login, k -> new ArrayList<>());
    }

    private static Map<String, String> query(String raw) {
        return raw == null ? new HashMap<>() : CoreEndpoints.form(raw);
    }

    private static int number(String value, int fallback) {
        try {
            return value == null ? fallback : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static BankServer.Response list(BankServer.Request request, Map<String, Object> state) {
        CoreEndpoints.Account account = CoreEndpoints.signedIn(request, state);
        if (account == null) return denied();
        Map<String, String> query = query(request.query);
        boolean openedOnly = Boolean.parseBoolean(query.get("openedOnly"));
        boolean closedOnly = Boolean.parseBoolean(query.get("closedOnly"));
        int skip = Math.max(0, number(query.get("skip"), 0));
        int perPage = number(query.get("perPage"), Integer.MAX_VALUE);
        List<Map<String, Object>> matching = new ArrayList<>();
        int activeUnread = 0;
        int closedUnread = 0;
        for (Map<String, Object> ticket : tickets(account, state)) {
            boolean closed = "Closed".equals(ticket.get("status"));
            boolean unread = Boolean.TRUE.equals(ticket.get("hasUnReadedMessages"));
            if (unread && closed) closedUnread++;
            if (unread && !closed) activeUnread++;
            if ((openedOnly && closed) || (closedOnly && !closed)) continue;
            // "?id=" asks for one ticket (getTicket), still wrapped in the list.
            if (query.containsKey("id") && !query.get("id").equals(String.valueOf(ticket.get("ticketId")))) continue;
            matching.add(ticket);
        }
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("tickets", new ArrayList<>(matching.subList(Math.min(skip, matching.size()),
                (int) Math.min((long) skip + Math.max(perPage, 0), matching.size()))));
        body.put("total", matching.size());
        body.put("activeUnreadCount", activeUnread);
        body.put("closedUnreadCount", closedUnread);
        return BankServer.Response.ok(body);
    }

    private static Map<String, Object> message(String text, JsonElement fileIds) {
        Map<String, Object> message = new LinkedHashMap<>();
        message.put("messageId", IDS.incrementAndGet());
        message.put("authorId", 0L);
        // ISO 8601 with its zone, as the app's date adapter requires.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        message.put("date", format.format(new Date()));
        message.put("text", text);
        message.put("isHidden", false);
        message.put("direction", "FromClient");
        List<String> images = new ArrayList<>();
        if (fileIds != null && fileIds.isJsonArray()) {
            fileIds.getAsJsonArray().forEach(id -> images.add(id.getAsString()));
        }
        message.put("images", images);
        return message;
    }

    private static String text(JsonObject body, String name) {
        return body.has(name) && !body.get(name).isJsonNull() ? body.get(name).getAsString() : "";
    }

    private static BankServer.Response create(BankServer.Request request, Map<String, Object> state) {
        CoreEndpoints.Account account = CoreEndpoints.signedIn(request, state);
        if (account == null) return denied();
        JsonObject body = request.json().getAsJsonObject();
        String title = text(body, "title");
        if (title.trim().isEmpty()) {
            return new BankServer.Response(400, "{\"errorCode\":1,\"errorMsgs\":[\"The title is empty.\"]}");
        }
        List<Map<String, Object>> messages = new ArrayList<>();
        messages.add(message(text(body, "message"), body.get("fileIds")));
        Map<String, Object> ticket = new LinkedHashMap<>();
        ticket.put("ticketId", IDS.incrementAndGet());
        ticket.put("title", title);
        ticket.put("status", "New");
        ticket.put("hasUnReadedMessages", false);
        ticket.put("messages", messages);
        tickets(account, state).add(0, ticket);
        Map<String, Object> wrapper = new LinkedHashMap<>();
        wrapper.put("ticket", ticket);
        return BankServer.Response.ok(wrapper);
    }

    private static Map<String, Object> find(CoreEndpoints.Account account, Map<String, Object> state, long id) {
        for (Map<String, Object> ticket : tickets(account, state)) {
            if (((Number) ticket.get("ticketId")).longValue() == id) return ticket;
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static BankServer.Response addMessage(BankServer.Request request, Map<String, Object> state) {
        CoreEndpoints.Account account = CoreEndpoints.signedIn(request, state);
        if (account == null) return denied();
        JsonObject body = request.json().getAsJsonObject();
        Map<String, Object> ticket = body.has("ticketId") ? find(account, state, body.get("ticketId").getAsLong()) : null;
        Map<String, Object> answer = new LinkedHashMap<>();
        if (ticket == null || "Closed".equals(ticket.get("status"))) {
            answer.put("errorCode", 1);
            answer.put("errorMsgs", List.of(ticket == null ? "The ticket was not found." : "The ticket is closed."));
            return BankServer.Response.ok(answer);
        }
        Map<String, Object> message = message(text(body, "message"), body.get("fileIds"));
        ((List<Map<String, Object>>) ticket.get("messages")).add(message);
        ticket.put("status", "Opened");
        answer.put("errorCode", 0);
        answer.put("errorMsgs", List.of());
        answer.put("message", message);
        return BankServer.Response.ok(answer);
    }

    @SuppressWarnings("unchecked")
    private static BankServer.Response uploadImage(BankServer.Request request, Map<String, Object> state) {
        if (CoreEndpoints.signedIn(request, state) == null) return denied();
        JsonElement image = request.json().getAsJsonObject().get("image");
        if (image == null || !image.isJsonObject() || text(image.getAsJsonObject(), "fileContent").isEmpty()) {
            return new BankServer.Response(400, "{\"errorCode\":1,\"errorMsgs\":[\"The file is empty.\"]}");
        }
        String id = String.valueOf(IDS.incrementAndGet());
        Map<String, Object> file = new LinkedHashMap<>();
        file.put("alias", text(image.getAsJsonObject(), "fileName"));
        file.put("contentUrl", "data:image;base64," + text(image.getAsJsonObject(), "fileContent"));
        file.put("notes", "");
        file.put("createdAt", new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).format(new Date()));
        ((Map<String, Map<String, Object>>) state.get("ticketFiles")).put(id, file);
        return BankServer.Response.ok(Map.of("fileId", id));
    }

    @SuppressWarnings("unchecked")
    private static BankServer.Response attachment(BankServer.Request request, Map<String, Object> state) {
        if (CoreEndpoints.signedIn(request, state) == null) return denied();
        Map<String, Object> file = ((Map<String, Map<String, Object>>) state.get("ticketFiles"))
                .get(query(request.query).get("id"));
        return file == null ? new BankServer.Response(404, "{\"errorCode\":1,\"errorMsgs\":[\"The file was not found.\"]}")
                : BankServer.Response.ok(file);
    }

    /**
     * A ticket file's content, decoded from its data URL, with the type that URL names. The link itself is the
     * key: the app's image loader sends no session with it.
     */
    @SuppressWarnings("unchecked")
    private static BankServer.Response content(BankServer.Request request, Map<String, Object> state) {
        Map<String, Object> file = ((Map<String, Map<String, Object>>) state.get("ticketFiles"))
                .get(query(request.query).get("id"));
        if (file == null) return new BankServer.Response(404, "{\"errorCode\":1,\"errorMsgs\":[\"The file was not found.\"]}");
        String url = String.valueOf(file.get("contentUrl"));
        BankServer.Response response = new BankServer.Response(200, "");
        response.content = java.util.Base64.getDecoder().decode(url.substring(url.indexOf(',') + 1));
        response.headers.put("Content-Type", url.substring("data:".length(), url.indexOf(';')));
        return response;
    }

    private static BankServer.Response rate(BankServer.Request request, Map<String, Object> state) {
        CoreEndpoints.Account account = CoreEndpoints.signedIn(request, state);
        if (account == null) return denied();
        Matcher matcher = RATING.matcher(request.path);
        Map<String, Object> ticket = matcher.matches() ? find(account, state, Long.parseLong(matcher.group(1))) : null;
        if (ticket == null) {
            return new BankServer.Response(404, "{\"errorCode\":1,\"errorMsgs\":[\"The ticket was not found.\"]}");
        }
        JsonObject body = request.json().getAsJsonObject();
        int score = body.has("score") ? body.get("score").getAsInt() : 0;
        if (score < 1 || score > 5) {
            return new BankServer.Response(400, "{\"errorCode\":1,\"errorMsgs\":[\"The score must be 1 to 5.\"]}");
        }
        ticket.put("rating", score);
        return BankServer.Response.ok("{}");
    }
}
