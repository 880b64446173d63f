package stubs.bank;

import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in endpoint of the bank's strong-customer-authentication service (README, "Stand-ins"):
 * linking the signed-in user's app instance as their SCA device ("v1/user/sca", POST with the SCA
 * SDK's AppExternalId and the DeviceName). State: "scaDevices" (AppExternalId -> login it is linked
 * to). An instance linked to another login is refused with code 60002 and a message; a request
 * without an AppExternalId with code -2 (nothing to retry).
 */
public final class ScaEndpoints {

    private ScaEndpoints() {
    }

    static void register(BankServer server) {
        server.state().put("scaDevices", new HashMap<String, String>());
        server.on("POST", "(?i)/v1/user/sca/?", ScaEndpoints::link);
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
