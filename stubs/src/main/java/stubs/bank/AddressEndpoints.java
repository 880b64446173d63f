package stubs.bank;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.concurrent.ConcurrentSkipListMap;

/**
 * Stand-in for the bank's postal address endpoints, which can't be had: GET v1/address lists the
 * user's addresses (or gives one with ?addressId=), PUT v1/Address adds an address and answers its
 * id, POST v1/Address changes one and DELETE v1/Address?addressId= removes it. Addresses live in the
 * server's state under "addresses" (id to the address as the app reads it); a new one is unverified.
 */
public final class AddressEndpoints {
    private static final String KEY = "addresses";
    private static final String[] FIELDS = {"countryIsoCode", "city", "postalCode", "addressLine1", "addressLine2", "addressLine3", "county"};

    private AddressEndpoints() {
    }

    public static void register(BankServer s) {
        s.on("GET", "/v1/address", (request, state) -> {
            Integer id = addressId(request.query);
            if (id != null) {
                JsonObject address = addresses(state).get(id);
                if (address == null) return error(404, "The address was not found");
                JsonObject answer = new JsonObject();
                answer.add("address", address);
                return BankServer.Response.ok(answer.toString());
            }
            JsonArray list = new JsonArray();
            addresses(state).values().forEach(list::add);
            JsonObject answer = new JsonObject();
            answer.add("addresses", list);
            return BankServer.Response.ok(answer.toString());
        });
        s.on("PUT", "/v1/Address", (request, state) -> {
            JsonObject body = object(request.json());
            if (blank(body, "countryIsoCode") || blank(body, "city") || blank(body, "addressLine1")) {
                return error(400, "Fill in the country, city and address");
            }
            Map<Integer, JsonObject> addresses = addresses(state);
            int id;
            synchronized (addresses) {
                id = addresses.isEmpty() ? 1 : ((ConcurrentSkipListMap<Integer, JsonObject>) addresses).lastKey() + 1;
                addresses.put(id, copy(body, id));
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("addressId", id);
            return BankServer.Response.ok(answer.toString());
        });
        s.on("POST", "/v1/Address", (request, state) -> {
            JsonObject body = object(request.json());
            JsonElement id = body.get("addressId");
            if (id == null || !addresses(state).containsKey(id.getAsInt())) return error(404, "The address was not found");
            addresses(state).put(id.getAsInt(), copy(body, id.getAsInt()));
            return new BankServer.Response(200, "");
        });
        s.on("DELETE", "/v1/Address", (request, state) -> {
            Integer id = addressId(request.query);
            if (id == null || addresses(state).remove(id) == null) return error(404, "The address was not found");
            return new BankServer.Response(200, "");
        });
    }

    /** The user's addresses so far, by id. */
    @SuppressWarnings("unchecked")
    public static Map<Integer, JsonObject> addresses(Map<String, Object> state) {
        return (Map<Integer, JsonObject>) state.computeIfAbsent(KEY, k -> new ConcurrentSkipListMap<Integer, JsonObject>());
    }

    private static JsonObject copy(JsonObject body, int id) {
        JsonObject address = new JsonObject();
        address.addProperty("addressId", id);
        for (String field : FIELDS) {
            JsonElement value = body.get(field);
            if (value != null && !value.isJsonNull()) address.add(field, value);
        }
        if (!address.has("county")) address.addProperty("county", "");
        if (!address.has("postalCode")) address.addProperty("postalCode", "");
        address.addProperty("isVerified", false);
        return address;
    }

    private static Integer addressId(String query) {
        if (query == null) return null;
        for (String part : query.split("&")) {
            if (part.startsWith("addressId=")) {
                try {
                    return Integer.valueOf(part.substring("addressId=".length()));
                } catch (NumberFormatException e) {
                    return null;
                }
            }
        }
        return null;
    }

    private static JsonObject object(JsonElement json) {
        return json != null && json.isJsonObject() ? json.getAsJsonObject() : new JsonObject();
    }

    private static boolean blank(JsonObject body, String field) {
        JsonElement value = body.get(field);
        return value == null || value.isJsonNull() || value.getAsString().trim().isEmpty();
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
