package stubs.bank;

import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in endpoints of the bank's news alerts for the signed-in client (README, "Stand-ins"):
 * the list ("GET v1/usernotifications", with the unread counts of HomeEndpoints.unreadCounts), marking one viewed ("POST v1/usernotifications" with
 * the alert's category, externalObjectId, id and type) and deleting one ("DELETE
 * v1/usernotifications?category=&externalObjectId=&id=&type="). Alerts live in the server's
 * state under "userNotifications" (login -> list); the two changes answer {isSuccess, errorString}.
 */
public final class AlertsEndpoints {

    private AlertsEndpoints() {
    }

    static void register(BankServer server) {
        server.state().put("userNotifications", new HashMap<String, List<Map<String, Object>>>());
        server.on("GET", "(?i)/v1/usernotifications/?", AlertsEndpoints::list);
        server.on("POST", "(?i)/v1/usernotifications/?", AlertsEndpoints::markViewed);
        server.on("DELETE", "(?i)/v1/usernotifications/?", AlertsEndpoints::delete);
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> alerts(CoreEndpoints.Account account, Map<String, Object> state) {
        return ((Map<String, List<Map<String, Object>>>) state.get("userNotifications"))
                .computeIfAbsent(account.login, k -> new ArrayList<>());
    }

    private static BankServer.Response denied() {
        return new BankServer.Response(401, "{\"message\":\"Authorization has been denied for this request.\"}");
    }

    private static BankServer.Response status(boolean success, String error) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("isSuccess", success);
        if (error != null) body.put("errorString", error);
        return BankServer.Response.ok(body);
    }

    private static Map<String, Object> find(List<Map<String, Object>> alerts, String id) {
        for (Map<String, Object> alert : alerts) {
            if (id != null && id.equals(String.valueOf(alert.get("id")))) return alert;
        }
        return null;
    }

    private static BankServer.Response list(BankServer.Request request, Map<String, Object> state) {
        CoreEndpoints.Account account = CoreEndpoints.signedIn(request, state);
        if (account == null) return denied();
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("notifications", alerts(account, state));
        body.put("unreaded", HomeEndpoints.unreadCounts(account, state));
        return BankServer.Response.ok(body);
    }

    private static BankServer.Response markViewed(BankServer.Request request, Map<String, Object> state) {
        CoreEndpoints.Account account = CoreEndpoints.signedIn(request, state);
        if (account == null) return denied();
        JsonElement json = request.json();
        JsonElement id = json != null && json.isJsonObject() ? json.getAsJsonObject().get("id") : null;
        Map<String, Object> alert = find(alerts(account, state), id == null || id.isJsonNull() ? null : id.getAsString());
        if (alert == null) return status(false, "Notification not found");
        alert.put("isViewed", true);
        return status(true, null);
    }

    private static BankServer.Response delete(BankServer.Request request, Map<String, Object> state) {
        CoreEndpoints.Account account = CoreEndpoints.signedIn(request, state);
        if (account == null) return denied();
        Map<String, String> query = request.query == null ? new HashMap<>() : CoreEndpoints.form(request.query);
        List<Map<String, Object>> alerts = alerts(account, state);
        Map<String, Object> alert = find(alerts, query.get("id"));
        if (alert == null) return status(false, "Notification not found");
        alerts.remove(alert);
        return status(true, null);
    }
}
