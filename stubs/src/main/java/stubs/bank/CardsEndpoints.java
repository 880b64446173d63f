package stubs.bank;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in endpoints of the bank's server for the app PIN and the card jobs: resetting and setting
 * the access code (v1/User/resetpincodes, v1/User/pin) and activating a card by its number
 * (v3/card/{identity}/activate/). State: "pin" (the current access code, with the device that set
 * it under "pinDevice"), "activatedCards" (identities of activated cards).
 */
public final class CardsEndpoints {

    /** The code the bank answers an accepted card activation with (AppConfig's imageQuality). */
    public static final int ACTIVATED_CODE = 10092;

    private CardsEndpoints() {
    }

    public static void register(BankServer server) {
        server.on("POST", "/v1/User/resetpincodes", (request, state) -> {
            String deviceId = field(request.json(), "deviceId");
            if (deviceId == null || deviceId.isEmpty()) {
                return error(400, 1, "Device is not specified");
            }
            state.remove("pin");
            state.remove("pinDevice");
            return new BankServer.Response(200, "");
        });
        server.on("PUT", "/v1/User/pin", (request, state) -> {
            JsonElement body = request.json();
            String pin = field(body, "pinCode");
            String confirm = field(body, "confirmPinCode");
            if (pin == null || !pin.matches("\\d{4}")) {
                return error(400, 2, "The access code must have four digits");
            }
            if (!pin.equals(confirm)) {
                return error(400, 3, "The access codes do not match");
            }
            state.put("pin", pin);
            String device = field(body, "deviceId");
            if (device != null) {
                state.put("pinDevice", device);
            }
            return new BankServer.Response(200, "");
        });
        server.on("POST", "/v3/card/[^/]+/activate/?", (request, state) -> {
            String identity = request.path.replaceAll("^/v3/card/([^/]+)/activate/?$", "$1");
            String pan = field(request.json(), "cardPanCode");
            if (pan == null || !pan.matches("\\d{16}")) {
                return error(400, 4, "Enter the 16-digit card number");
            }
            activated(state).add(identity);
            // The bank answers an accepted activation with its own code: the card is active and
            // waits for its PIN.
            return error(400, ACTIVATED_CODE, "The card is active. Set its PIN.");
        });
    }

    @SuppressWarnings("unchecked")
    private static Set<String> activated(Map<String, Object> state) {
        return (Set<String>) state.computeIfAbsent("activatedCards",
                key -> Collections.newSetFromMap(new ConcurrentHashMap<>()));
    }

    private static String field(JsonElement body, String name) {
        if (body == null || !body.isJsonObject()) {
            return null;
        }
        JsonObject object = body.getAsJsonObject();
        return object.has(name) && !object.get(name).isJsonNull() ? object.get(name).getAsString() : null;
    }

    private static BankServer.Response error(int status, int code, String message) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("errorCode", code);
        body.put("errorMsgs", Collections.singletonList(message));
        return new BankServer.Response(status, BankServer.GSON.toJson(body));
    }
}
