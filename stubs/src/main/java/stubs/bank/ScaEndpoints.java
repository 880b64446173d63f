package stubs.bank;

import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in endpoint of the bank's strong-customer-authentication service (README, "Stand-ins"):
 * linking the signed-in user's app instance as their SCA device ("v1/user/sca", POST with the SCA
 * SDK's AppExternalId and the DeviceName). State: "scaDevices" (AppExternalId -> login it is linked
 * to). An instance linked to another login is refused with code 60002 and a message; a request
 * without an AppExternalId with code -2 (nothing to retry).
 * A payment of a user with a linked SCA device waits for that device's approval: its confirmation
 * session ("v1/confirmation-sessions/{id}", GET, the payment's id) is kept under
 * {@link #CONFIRMATION_SESSIONS} (id -> approved) and answers whether the payment can go on; an
 * unknown session answers 404. The device's approval (its authorisation commit to the security
 * SDK's server, which {@link PssEndpoints} does not answer yet) is the session's value set true. A sign-in whose second
 * factor is the SCA device waits on such a session as well ({@link AccessEndpoints}).
 */
public final class ScaEndpoints {

    /** State key: confirmation session id (a payment's id) to whether the user's SCA device approved it. */
    public static final String CONFIRMATION_SESSIONS = "scaConfirmationSessions";

    private ScaEndpoints() {
    }

    static void register(BankServer server) {
        server.state().put("scaDevices", new HashMap<String, String>());
        server.state().put(CONFIRMATION_SESSIONS, new ConcurrentHashMap<String, Boolean>());
        server.on("POST", "(?i)/v1/user/sca/?", ScaEndpoints::link);
        server.on("GET", "(?i)/v1/confirmation-sessions/[^/]+/?", ScaEndpoints::confirmationSession);
    }

    /**
     * Opens the confirmation session of the payment {@code id} when the signed-in user has a linked
     * SCA device: the payment then waits for that device's approval.
     */
    @SuppressWarnings("unchecked")
    static boolean openSession(BankServer.Request request, Map<String, Object> state, String id) {
        CoreEndpoints.Account account = CoreEndpoints.signedIn(request, state);
        if (account == null || !((Map<String, String>) state.get("scaDevices")).containsValue(account.login)) {
            return false;
        }
        sessions(state).put(id, false);
        return true;
    }

    /** Opens the confirmation session {@code id} (a sign-in's) for the user's SCA device to approve. */
    static void awaitApproval(Map<String, Object> state, String id) {
        sessions(state).put(id, false);
    }

    /** Whether the user's SCA device approved the payment {@code id}. */
    static boolean approved(Map<String, Object> state, String id) {
        return Boolean.TRUE.equals(sessions(state).get(id));
    }

    private static BankServer.Response confirmationSession(BankServer.Request request, Map<String, Object> state) {
        String id = request.path.split("/")[3];
        Boolean approved = sessions(state).get(id);
        if (approved == null) {
            return new BankServer.Response(404, BankServer.GSON.toJson(Map.of("errorCode", 404,
                    "errorMsgs", List.of("The confirmation session has ended."))));
        }
        return BankServer.Response.ok(Map.of("id", id, "canContinueConfirmation", approved));
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Boolean> sessions(Map<String, Object> state) {
        return (Map<String, Boolean>) state.get(CONFIRMATION_SESSIONS);
    }

    @SuppressWarnings("unchecked")
    private static BankServer.Response link(BankServer.Request request, Map<String, Object> state) {
        CoreEndpoints.Account account = CoreEndpoints.signedIn(request, state);
        if (account == null) {
            return new BankServer.Response(401, "{\"message\":\"Authorization has been denied for this request.\"}");
        }
        JsonObject body = request.json().getAsJsonObject();
        String externalId = body.has("AppExternalId") && !body.get("AppExternalId").isJsonNull()
                ? body.get("AppExternalId").getAsString() : "";
        if (externalId.isEmpty()) {
            return refused(-2, "The SCA device is not given.");
        }
        Map<String, String> devices = (Map<String, String>) state.get("scaDevices");
        String owner = devices.get(externalId);
        if (owner != null && !owner.equals(account.login)) {
            return refused(60002, "This device is already trusted for another account.");
        }
        devices.put(externalId, account.login);
        return new BankServer.Response(200, "");
    }

    private static BankServer.Response refused(int code, String message) {
        return new BankServer.Response(400, BankServer.GSON.toJson(Map.of("errorCode", code, "errorMsgs", List.of(message))));
    }
}
