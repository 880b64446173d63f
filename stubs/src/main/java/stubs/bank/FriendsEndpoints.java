package stubs.bank;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the bank's friend search, which can't be had: "v1/User/getfriends" takes the phone
 * book's entries ("search": each a hash with a phone or an e-mail) and answers, for each hash, the
 * wallets of the bank's other clients ("users") whose login is that e-mail or whose phone
 * ({@link PhoneResetEndpoints#PHONES}, login to number) is that number, digits compared.
 */
public final class FriendsEndpoints {

    private FriendsEndpoints() {
    }

    static void register(BankServer server) {
        server.on("POST", "(?i)/v1/user/getfriends/?", FriendsEndpoints::getFriends);
    }

    @SuppressWarnings("unchecked")
    private static BankServer.Response getFriends(BankServer.Request request, Map<String, Object> state) {
        CoreEndpoints.Account account = CoreEndpoints.signedIn(request, state);
        if (account == null) {
            return new BankServer.Response(401, "{\"message\":\"Authorization has been denied for this request.\"}");
        }
        JsonElement json = request.json();
        if (json == null || !json.isJsonObject() || !json.getAsJsonObject().has("search")) {
            return new BankServer.Response(400, BankServer.GSON.toJson(Map.of("errorCode", 400, "errorMsgs", List.of("search is required"))));
        }
        Map<String, CoreEndpoints.Account> users = (Map<String, CoreEndpoints.Account>) state.get("users");
        Map<String, String> phones = (Map<String, String>) state.getOrDefault(PhoneResetEndpoints.PHONES, Map.of());
        List<Map<String, Object>> result = new ArrayList<>();
        for (JsonElement element : json.getAsJsonObject().getAsJsonArray("search")) {
            JsonObject entry = element.getAsJsonObject();
            String email = text(entry, "email");
            String phone = text(entry, "phone");
            List<String> wallets = new ArrayList<>();
            for (CoreEndpoints.Account user : users.values()) {
                boolean byEmail = email != null && user.login.equalsIgnoreCase(email.trim());
                boolean byPhone = phone != null && phones.containsKey(user.login)
                        && digits(phones.get(user.login)).equals(digits(phone));
                if (user != account && (byEmail || byPhone)) {
                    wallets.add(user.walletId);
                }
            }
            Map<String, Object> match = new LinkedHashMap<>();
            match.put("hash", text(entry, "hash"));
            match.put("ewallets", wallets);
            result.add(match);
        }
        return BankServer.Response.ok(Map.of("result", result));
    }

    private static String digits(String phone) {
        return phone.replaceAll("[^0-9]", "");
    }

    private static String text(JsonObject body, String name) {
        return body.has(name) && !body.get(name).isJsonNull() ? body.get(name).getAsString() : null;
    }
}
