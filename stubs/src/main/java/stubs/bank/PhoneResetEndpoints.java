package stubs.bank;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The bank's stand-in for a phone number reset ("v1/user/ChangePhone"). The first request names the
 * account's e-mail, the old and the new number: the server opens a session in {@link #RESETS}
 * (sessionId -> login, new number and a six-digit code it "sends") and answers {@link #CODE_SENT} with
 * its id, as the bank does when it has sent a code. The second request carries the session and that code: the
 * account's number becomes the new one, kept in {@link #PHONES} (login -> number).
 */
public final class PhoneResetEndpoints {

    /** The code the app reads as "a confirmation code was sent" (its configured code P). */
    public static final int CODE_SENT = 20127;
    /** State key: open reset sessions. */
    public static final String RESETS = "phoneResets";
    /** State key: the numbers changed through a reset. */
    public static final String PHONES = "phones";

    private static final SecureRandom RANDOM = new SecureRandom();

    private PhoneResetEndpoints() {
    }

    static void register(BankServer server) {
        server.on("POST", "(?i)/v1/user/changephone/?", PhoneResetEndpoints::changePhone);
    }

    @SuppressWarnings("unchecked")
    private static BankServer.Response changePhone(BankServer.Request request, Map<String, Object> state) {
        CoreEndpoints.Account account = CoreEndpoints.signedIn(request, state);
        if (account == null) {
            return new BankServer.Response(401, "{\"message\":\"Authorization has been denied for this request.\"}");
        }
        JsonElement json = request.json();
        JsonObject body = json != null && json.isJsonObject() ? json.getAsJsonObject() : new JsonObject();
        Map<String, String[]> resets = (Map<String, String[]>) state.computeIfAbsent(RESETS, key -> new ConcurrentHashMap<String, String[]>());
        String sessionId = text(body, "sessionId");
        if (sessionId == null) {
            String newPhone = text(body, "newPhoneNumber");
            if (!account.login.equalsIgnoreCase(text(body, "email")) || text(body, "mobilePhone") == null || newPhone == null) {
                return answer(400, "The details do not match the account.");
            }
            String id = UUID.randomUUID().toString();
            resets.put(id, new String[]{account.login, newPhone, String.format("%06d", RANDOM.nextInt(1_000_000))});
            return new BankServer.Response(400, BankServer.GSON.toJson(Map.of("errorCode", CODE_SENT,
                    "confirmationSessionId", id, "errorMsgs", List.of("A code was sent to the new number."))));
        }
        String[] reset = resets.get(sessionId);
        if (reset == null || !reset[0].equals(account.login) || !reset[2].equals(text(body, "verifyCode"))) {
            return answer(400, "The code is wrong.");
        }
        resets.remove(sessionId);
        ((Map<String, String>) state.computeIfAbsent(PHONES, key -> new ConcurrentHashMap<String, String>())).put(account.login, reset[1]);
        return BankServer.Response.ok(Map.of("errorCode", 0, "confirmationSessionId", sessionId));
    }

    private static String text(JsonObject body, String name) {
        return body.has(name) && !body.get(name).isJsonNull() ? body.get(name).getAsString() : null;
    }

    private static BankServer.Response answer(int status, String message) {
        return new BankServer.Response(status, BankServer.GSON.toJson(Map.of("errorCode", status, "errorMsgs", List.of(message))));
    }
}
