package stubs.bank;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the bank's linking of a payment account by phone (QIWI, mobile phone), which can't be
 * had: "POST v1/linked-accounts" opens the link (state "Waiting") and "sends" a six-digit code to the
 * phone (a phone's operator is kept with it); "PUT v1/linked-accounts/{id}" with the link's session and that code confirms it (it joins
 * the user's "linkedAccounts", which CoreEndpoints lists), without a code sends a new one, with
 * another code is refused; "GET v1/linked-accounts/{id}" reads one account. State: {@link #LINKS}
 * (account id to the account, its login, session and code). The list's limits allow
 * {@link #MAX_PER_TYPE} accounts of each type.
 */
public final class LinkingEndpoints {

    /** State key: the links opened so far, by account id. */
    public static final String LINKS = "linking.links";
    /** How many accounts of one type a user may link. */
    public static final int MAX_PER_TYPE = 3;

    private static final SecureRandom RANDOM = new SecureRandom();

    private LinkingEndpoints() {
    }

    static void register(BankServer server) {
        server.on("POST", "(?i)/v1/linked-accounts/?", LinkingEndpoints::open);
        server.on("PUT", "(?i)/v1/linked-accounts/[^/]+/?", LinkingEndpoints::confirm);
        server.on("GET", "(?i)/v1/linked-accounts/[^/]+/?", LinkingEndpoints::read);
    }

    /** One link in progress or done. */
    private static final class Link {
        final Map<String, Object> account;
        final String login;
        final String session = UUID.randomUUID().toString();
        String code = newCode();

        Link(Map<String, Object> account, String login) {
            this.account = account;
            this.login = login;
        }
    }

    private static BankServer.Response open(BankServer.Request request, Map<String, Object> state) {
        CoreEndpoints.Account user = CoreEndpoints.signedIn(request, state);
        if (user == null) {
            return denied();
        }
        JsonObject body = object(request.json());
        String type = text(body, "paymentAccountType");
        JsonObject additional = object(body.get("additionalData"));
        String phone = text(additional, "Phone");
        if (!"qiwi".equals(type) && !"mobilephone".equals(type)) {
            return error(400, "Only QIWI and mobile phone accounts are linked by phone");
        }
        if (phone == null || !phone.replaceAll("[^0-9]", "").matches("\\d{10,15}")) {
            return error(400, "The phone number is incorrect");
        }
        String id = UUID.randomUUID().toString();
        Map<String, Object> account = new LinkedHashMap<>();
        account.put("id", id);
        account.put("accountId", phone);
        account.put("displayName", phone);
        account.put("paymentAccountType", type);
        account.put("userId", user.walletId);
        account.put("accountState", "Waiting");
        if (text(additional, "MobileOperator") != null) {
            account.put("additionalData", Map.of("MobileOperator", text(additional, "MobileOperator")));
        }
        Link link = new Link(account, user.login);
        links(state).put(id, link);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("linkedAccountId", id);
        data.put("sessionId", link.session);
        return BankServer.Response.ok(Map.of("data", data));
    }

    @SuppressWarnings("unchecked")
    private static BankServer.Response confirm(BankServer.Request request, Map<String, Object> state) {
        CoreEndpoints.Account user = CoreEndpoints.signedIn(request, state);
        if (user == null) {
            return denied();
        }
        Link link = links(state).get(request.path.split("/")[3]);
        JsonObject body = object(request.json());
        if (link == null || !link.login.equals(user.login) || !link.session.equals(text(body, "SessionId"))) {
            return error(404, "The link was not found");
        }
        String code = text(body, "Code");
        if (code == null) {
            link.code = newCode();
            return new BankServer.Response(200, "");
        }
        if (!code.equals(link.code) || !"Waiting".equals(link.account.get("accountState"))) {
            return error(400, "The code is wrong");
        }
        link.account.put("accountState", "Confirmed");
        ((Map<String, List<Map<String, Object>>>) state.get("linkedAccounts"))
                .computeIfAbsent(user.login, key -> new ArrayList<>()).add(link.account);
        return new BankServer.Response(200, "");
    }

    private static BankServer.Response read(BankServer.Request request, Map<String, Object> state) {
        CoreEndpoints.Account user = CoreEndpoints.signedIn(request, state);
        if (user == null) {
            return denied();
        }
        Link link = links(state).get(request.path.split("/")[3]);
        if (link == null || !link.login.equals(user.login)) {
            return error(404, "The account was not found");
        }
        return BankServer.Response.ok(link.account);
    }

    /** The limits of the linked accounts' list: per type, how many the user has and may have. */
    static List<Map<String, Object>> limits(List<Map<String, Object>> accounts) {
        List<Map<String, Object>> limits = new ArrayList<>();
        for (String type : new String[]{"qiwi", "mobilephone"}) {
            Map<String, Object> limit = new LinkedHashMap<>();
            limit.put("paymentAccountType", type);
            limit.put("current", accounts.stream().filter(account -> type.equals(account.get("paymentAccountType"))).count());
            limit.put("maxEntries", MAX_PER_TYPE);
            limits.add(limit);
        }
        return limits;
    }

    /** The code the bank sent for the link to one account (what the user reads on the phone). */
    public static String code(Map<String, Object> state, String accountId) {
        Link link = links(state).get(accountId);
        return link == null ? null : link.code;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Link> links(Map<String, Object> state) {
        return (Map<String, Link>) state.computeIfAbsent(LINKS, key -> new ConcurrentHashMap<String, Link>());
    }

    private static String newCode() {
        return String.format("%06d", RANDOM.nextInt(1_000_000));
    }

    private static JsonObject object(JsonElement json) {
        return json != null && json.isJsonObject() ? json.getAsJsonObject() : new JsonObject();
    }

    private static String text(JsonObject body, String name) {
        return body.has(name) && !body.get(name).isJsonNull() ? body.get(name).getAsString() : null;
    }

    private static BankServer.Response denied() {
        return new BankServer.Response(401, "{\"message\":\"Authorization has been denied for this request.\"}");
    }

    private static BankServer.Response error(int status, String message) {
        return new BankServer.Response(status, BankServer.GSON.toJson(Map.of("errorCode", status, "errorMsgs", List.of(message))));
    }
}
