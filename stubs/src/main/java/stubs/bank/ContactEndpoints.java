package stubs.bank;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the bank's contact confirmation endpoints, which can't be had: v2/contacts opens a
 * confirmation session for a new e-mail or phone and "sends" it a six-digit code (kept in the
 * server's state under "contacts", session id to {contact, channel, code, confirmed}); a PUT of
 * v2/contacts/confirmations/{sessionId} with that code confirms the contact, any other code is refused.
 * A missed-call session "calls" the number from a number whose last four digits are the code: the answer
 * gives the rest of that number as its challenge. A contact the signed-in client confirms becomes its own:
 * an e-mail counts as confirmed, a phone number is kept in {@link PhoneResetEndpoints#PHONES}.
 */
public final class ContactEndpoints {
    private static final String KEY = "contacts";
    private static final SecureRandom RANDOM = new SecureRandom();
    /** The number a missed call comes from, but for its last four digits (the code). */
    public static final String CALLER_PREFIX = "+44 20 7946 ";

    private ContactEndpoints() {
    }

    public static void register(BankServer s) {
        s.on("POST", "/v2/contacts", (request, state) -> {
            JsonElement json = request.json();
            JsonElement contact = json != null && json.isJsonObject() ? json.getAsJsonObject().get("contact") : null;
            if (contact == null || contact.isJsonNull() || contact.getAsString().trim().isEmpty()) {
                return error(400, "Enter an e-mail or phone number");
            }
            Map<String, Object> session = new LinkedHashMap<>();
            session.put("contact", contact.getAsString());
            JsonElement channel = json.getAsJsonObject().get("confirmationChannel");
            session.put("channel", channel == null || channel.isJsonNull() ? null : channel.getAsString());
            boolean call = "MissedCall".equals(session.get("channel"));
            session.put("code", call ? String.format("%04d", RANDOM.nextInt(10_000)) : String.format("%06d", RANDOM.nextInt(1_000_000)));
            session.put("confirmed", Boolean.FALSE);
            String id = UUID.randomUUID().toString();
            sessions(state).put(id, session);
            JsonObject answer = new JsonObject();
            answer.addProperty("sessionId", id);
            if (call) answer.addProperty("challenge", CALLER_PREFIX);
            return BankServer.Response.ok(answer.toString());
        });
        s.on("PUT", "/v2/contacts/confirmations/[^/]+", ContactEndpoints::confirm);
    }

    @SuppressWarnings("unchecked")
    private static BankServer.Response confirm(BankServer.Request request, Map<String, Object> state) {
        Map<String, Object> session = sessions(state).get(request.path.substring(request.path.lastIndexOf('/') + 1));
        if (session == null) return error(404, "The confirmation has expired");
        JsonElement json = request.json();
        JsonElement code = json != null && json.isJsonObject() ? json.getAsJsonObject().get("confirmationCode") : null;
        if (code == null || code.isJsonNull() || !code.getAsString().equals(session.get("code"))) {
            return error(400, "Wrong code");
        }
        session.put("confirmed", Boolean.TRUE);
        CoreEndpoints.Account account = CoreEndpoints.signedIn(request, state);
        String contact = (String) session.get("contact");
        if (account != null && contact.contains("@")) {
            account.emailVerified = true;
        } else if (account != null) {
            ((Map<String, String>) state.computeIfAbsent(PhoneResetEndpoints.PHONES, k -> new ConcurrentHashMap<String, String>()))
                    .put(account.login, contact);
        }
        return new BankServer.Response(200, "");
    }

    /** The contact sessions opened so far, by session id. */
    @SuppressWarnings("unchecked")
    public static Map<String, Map<String, Object>> sessions(Map<String, Object> state) {
        return (Map<String, Map<String, Object>>) state.computeIfAbsent(KEY, k -> new ConcurrentHashMap<>());
    }

    private static BankServer.Response error(int status, String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("errorCode", status);
        JsonArray messages = new JsonArray();
        messages.add(message);
        answer.add("errorMsgs", messages);
        return new BankServer.Response(status, answer.toString());
    }
}
