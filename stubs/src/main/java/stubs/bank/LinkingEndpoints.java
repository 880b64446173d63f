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
 * phone (a phone's operator is kept with it, under the bank's name for it); "PUT v1/linked-accounts/{id}" with the link's session and that code confirms it (it joins
 * the user's "linkedAccounts", which CoreEndpoints lists), without a code sends a new one, with
 * another code is refused; "GET v1/linked-accounts/{id}" reads one account. A WebMoney wallet, a
 * Yandex.Money wallet or a card (number passing its check digit, expiry, CVV, holder) is opened the
 * same way but linked on the bank's linking page ("followLink", {@code linking-page/{session}}): its form links the account, or
 * refuses the link, and sends the browser to {@link #LINKING_FINISHED} with "accountid" or "error".
 * State: {@link #LINKS} (account id to the account, its login, session and code). The list's limits
 * allow {@link #MAX_PER_TYPE} accounts of each type.
 */
public final class LinkingEndpoints {

    /** State key: the links opened so far, by account id. */
    public static final String LINKS = "linking.links";
    /** How many accounts of one type a user may link. */
    public static final int MAX_PER_TYPE = 3;
    /** Where the linking page sends the browser when it is done (the app's linking page watches for it). */
    public static final String LINKING_FINISHED = "https://wallet.example/#/linking-account";

    private static final SecureRandom RANDOM = new SecureRandom();

    private LinkingEndpoints() {
    }

    static void register(BankServer server) {
        server.on("POST", "(?i)/v1/linked-accounts/?", LinkingEndpoints::open);
        server.on("PUT", "(?i)/v1/linked-accounts/[^/]+/?", LinkingEndpoints::confirm);
        server.on("GET", "(?i)/v1/linked-accounts/[^/]+/?", LinkingEndpoints::read);
        server.on("GET", "(?i)/linking-page/[^/]+/?", LinkingEndpoints::page);
        server.on("POST", "(?i)/linking-page/[^/]+/?", LinkingEndpoints::submit);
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
        if ("webmoney".equals(type) || "bankcard".equals(type) || "yandexmoney".equals(type)) {
            return openOnPage(request, state, user, type, additional);
        }
        if (!"qiwi".equals(type) && !"mobilephone".equals(type)) {
            return error(400, "Only QIWI and mobile phone accounts are linked by phone");
        }
        if (phone == null || !phone.replaceAll("[^0-9]", "").matches("\\d{10,15}")) {
            return error(400, "The phone number is incorrect");
        }
        Link link = waiting(state, user, type, phone);
        if (text(additional, "MobileOperator") != null) {
            link.account.put("additionalData", Map.of("MobileOperator", operator(text(additional, "MobileOperator"))));
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("linkedAccountId", link.account.get("id"));
        data.put("sessionId", link.session);
        return BankServer.Response.ok(Map.of("data", data));
    }

    /** A WebMoney wallet or a card: the link waits for the user on the bank's linking page. */
    private static BankServer.Response openOnPage(BankServer.Request request, Map<String, Object> state,
                                                  CoreEndpoints.Account user, String type, JsonObject additional) {
        String shown;
        if ("yandexmoney".equals(type)) {
            // The wallet the user signs in to on the page: a Yandex.Money number (4100 and eleven digits).
            shown = String.format(java.util.Locale.ROOT, "4100%011d", (long) (RANDOM.nextDouble() * 1e11));
        } else if ("webmoney".equals(type)) {
            shown = text(additional, "WalletId");
            if (shown == null || !shown.matches("[ZE]\\d{12}")) {
                return error(400, "The WebMoney wallet number is incorrect");
            }
        } else {
            String number = text(additional, "cardNumber");
            String month = text(additional, "expMonth");
            String year = text(additional, "expYear");
            String cvv = text(additional, "cvv");
            if (number == null || !number.matches("\\d{16}") || !TransfersEndpoints.luhn(number)
                    || month == null || !month.matches("0[1-9]|1[0-2]") || year == null || !year.matches("\\d{2}")
                    || cvv == null || !cvv.matches("\\d{3}") || text(additional, "cardHolderName") == null) {
                return error(400, "The card data are incorrect");
            }
            shown = number.substring(0, 6) + "******" + number.substring(12);
        }
        Link link = waiting(state, user, type, shown);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("linkedAccountId", link.account.get("id"));
        data.put("followLink", "http://" + request.headers.get("Host").get(0) + "/linking-page/" + link.session);
        return BankServer.Response.ok(Map.of("data", data));
    }

    /** Opens a link of {@code type} for {@code user}, its account ({@code shown} as its id and name) waiting. */
    private static Link waiting(Map<String, Object> state, CoreEndpoints.Account user, String type, String shown) {
        String id = UUID.randomUUID().toString();
        Map<String, Object> account = new LinkedHashMap<>();
        account.put("id", id);
        account.put("accountId", shown);
        account.put("displayName", shown);
        account.put("paymentAccountType", type);
        account.put("userId", user.walletId);
        account.put("accountState", "Waiting");
        Link link = new Link(account, user.login);
        links(state).put(id, link);
        return link;
    }

    /** The linking page: the account and a form to link it or not. */
    private static BankServer.Response page(BankServer.Request request, Map<String, Object> state) {
        Link link = waitingOnPage(request, state);
        if (link == null) {
            return html(404, "<!DOCTYPE html><html><body><p>The link was not found.</p></body></html>");
        }
        return html(200, "<!DOCTYPE html><html><body><h1>Link " + link.account.get("displayName") + "</h1>"
                + "<form method=\"post\"><button name=\"consent\" value=\"yes\">Link</button>"
                + "<button name=\"consent\" value=\"no\">Cancel</button></form></body></html>");
    }

    /** The page's form: "consent=yes" links the account, anything else refuses the link. */
    @SuppressWarnings("unchecked")
    private static BankServer.Response submit(BankServer.Request request, Map<String, Object> state) {
        Link link = waitingOnPage(request, state);
        if (link == null) {
            return html(404, "<!DOCTYPE html><html><body><p>The link was not found.</p></body></html>");
        }
        if ("consent=yes".equals(request.body)) {
            link.account.put("accountState", "Confirmed");
            ((Map<String, List<Map<String, Object>>>) state.get("linkedAccounts"))
                    .computeIfAbsent(link.login, key -> new ArrayList<>()).add(link.account);
            return BankServer.Response.redirect(LINKING_FINISHED + "?accountid=" + link.account.get("id"));
        }
        link.account.put("accountState", "Rejected");
        return BankServer.Response.redirect(LINKING_FINISHED + "?error=The%20linking%20was%20cancelled");
    }

    /** The link still waiting whose session the page's path names. */
    private static Link waitingOnPage(BankServer.Request request, Map<String, Object> state) {
        String session = request.path.split("/")[2];
        return links(state).values().stream()
                .filter(link -> link.session.equals(session) && "Waiting".equals(link.account.get("accountState")))
                .findFirst().orElse(null);
    }

    private static BankServer.Response html(int status, String page) {
        BankServer.Response response = new BankServer.Response(status, page);
        response.headers.put("Content-Type", "text/html; charset=utf-8");
        return response;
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
        for (String type : new String[]{"qiwi", "mobilephone", "webmoney", "yandexmoney", "bankcard"}) {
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

    /** The bank's name of the operator the app sends (MTS, BEELINE, MEGAFON, TELE2_ROSTELECOM), as its accounts give it. */
    private static String operator(String sent) {
        for (String name : new String[] {"MTS", "Beeline", "Megafon", "Tele2Rostelecom"}) {
            if (name.equalsIgnoreCase(sent.replace("_", ""))) {
                return name;
            }
        }
        return "Unknown";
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
