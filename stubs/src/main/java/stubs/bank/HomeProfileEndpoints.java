package stubs.bank;

import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in endpoints of the bank's server for the profile settings: the third-party providers
 * (TPP) that hold access to the account, and switching that access off and on. The bindings live
 * in the state under {@link #TPPS} (tpp id to its fields) and start with {@link #START}.
 */
public final class HomeProfileEndpoints {

    /** State key: the TPP bindings, tpp id to a map of tppName, tppRole and state. */
    public static final String TPPS = "profile.tpps";
    /** The account's user id in every binding. */
    public static final String USER_ID = "user-1";

    private static final String[][] START = {
            {"tpp-ais", "Budget Planner", "AIS", "Enabled"},
            {"tpp-pis", "Pay Later", "PIS", "Disabled"},
    };

    private HomeProfileEndpoints() {
    }

    public static void register(BankServer s) {
        s.on("GET", "/v1/tpps/bindings", (request, state) -> {
            List<Map<String, Object>> bindings = new ArrayList<>();
            for (Map.Entry<String, Map<String, String>> tpp : tpps(state).entrySet()) {
                Map<String, Object> id = new LinkedHashMap<>();
                id.put("tppId", tpp.getKey());
                id.put("userId", USER_ID);
                Map<String, Object> binding = new LinkedHashMap<>(tpp.getValue());
                binding.put("id", id);
                bindings.add(binding);
            }
            return BankServer.Response.ok(Collections.singletonMap("bindings", bindings));
        });
        s.on("PUT", "/v1/tpps/[^/]+/binding/disabled", (request, state) -> {
            String tppId = request.path.split("/")[3];
            Map<String, String> tpp = tpps(state).get(tppId);
            if (tpp == null) {
                return error(404, 40401, "Provider not found");
            }
            JsonElement body = request.json();
            if (body == null || !body.isJsonObject() || !body.getAsJsonObject().has("disable")) {
                return error(400, 40001, "The field disable is required");
            }
            boolean disable = body.getAsJsonObject().get("disable").getAsBoolean();
            tpp.put("state", disable ? "Disabled" : "Enabled");
            return new BankServer.Response(200, "");
        });
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Map<String, String>> tpps(Map<String, Object> state) {
        return (Map<String, Map<String, String>>) state.computeIfAbsent(TPPS, key -> {
            Map<String, Map<String, String>> tpps = new LinkedHashMap<>();
            for (String[] tpp : START) {
                Map<String, String> fields = new LinkedHashMap<>();
                fields.put("tppName", tpp[1]);
                fields.put("tppRole", tpp[2]);
                fields.put("state", tpp[3]);
                tpps.put(tpp[0], fields);
            }
            return tpps;
        });
    }

    private static BankServer.Response error(int status, int code, String message) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("errorCode", code);
        body.put("errorMsgs", Collections.singletonList(message));
        return new BankServer.Response(status, BankServer.GSON.toJson(body));
    }
}
