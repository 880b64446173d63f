package stubs.bank;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in endpoints of the bank's server for the affiliate programme: accepting its terms, the
 * user's partner links (create, rename, delete, restore), their visits and the bonus they earned,
 * and paying the earned bonus out to the signed-in client's wallet balances. Links live in the
 * state under {@link #LINKS} (id to partnerLink, redirectUrl, state, visits and per-currency bonus); a link's state is 1 while
 * active and 0 once deleted. Visits are dated (dd.MM.yyyy) and counted within the asked range.
 */
public final class AffiliateEndpoints {

    /** State key: whether the user accepted the programme's terms (false at first). */
    public static final String TERMS = "affiliate.terms";
    /** State key: link id to its fields. */
    public static final String LINKS = "affiliate.links";

    static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("dd.MM.yyyy");
    private static final String[] CURRENCIES = {"USD", "EUR"};

    private AffiliateEndpoints() {
    }

    public static void register(BankServer s) {
        s.on("GET", "/v2/bonus/terms", (request, state) ->
                BankServer.Response.ok(Collections.singletonMap("termsAccepted",
                        Boolean.TRUE.equals(state.get(TERMS)) ? "Accepted" : "NotAccepted")));
        s.on("POST", "/v2/bonus/terms", (request, state) -> {
            state.put(TERMS, Boolean.TRUE);
            return new BankServer.Response(200, "");
        });
        s.on("GET", "/v2/bonus/link", (request, state) -> {
            List<Map<String, Object>> links = new ArrayList<>();
            for (Map.Entry<String, Map<String, Object>> link : links(state).entrySet()) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("id", link.getKey());
                item.put("partnerLink", link.getValue().get("partnerLink"));
                item.put("redirectUrl", link.getValue().get("redirectUrl"));
                item.put("state", link.getValue().get("state"));
                links.add(item);
            }
            return BankServer.Response.ok(Collections.singletonMap("links", links));
        });
        s.on("PUT", "/v2/bonus/link", (request, state) -> {
            JsonObject body = object(request.json());
            String code = string(body, "partnerLink");
            if (code == null || code.isEmpty() || taken(state, code, null)) {
                return error(400, 1, "The link name is empty or taken");
            }
            Map<String, Map<String, Object>> links = links(state);
            put(links, "l" + (links.size() + 1), code, string(body, "redirectUrl"));
            return new BankServer.Response(200, "");
        });
        s.on("POST", "/v2/bonus/link/[^/]+/restore", (request, state) -> setState(state, request.path.split("/")[4], 1));
        s.on("DELETE", "/v2/bonus/link/[^/]+", (request, state) -> setState(state, request.path.split("/")[4], 0));
        s.on("POST", "/v2/bonus/link/[^/]+", (request, state) -> {
            String id = request.path.split("/")[4];
            Map<String, Object> link = links(state).get(id);
            String code = string(object(request.json()), "partnerLink");
            if (link == null) {
                return error(404, 2, "No such link");
            }
            if (code == null || code.isEmpty() || taken(state, code, id)) {
                return error(400, 1, "The link name is empty or taken");
            }
            link.put("partnerLink", code);
            return new BankServer.Response(200, "");
        });
        s.on("POST", "/v2/bonus/payout", (request, state) -> {
            JsonObject body = object(request.json());
            if (!"ewallet".equals(string(body, "provider")) || string(body, "identity") == null) {
                return error(400, 3, "Unknown payout target");
            }
            CoreEndpoints.Account account = CoreEndpoints.signedIn(request, state);
            boolean paid = false;
            for (Map<String, Object> link : links(state).values()) {
                for (Map.Entry<String, Map<String, Double>> section : bonus(link).entrySet()) {
                    double balance = section.getValue().get("balance");
                    if (balance > 0 && account != null) {
                        section.getValue().put("paidOut", section.getValue().get("paidOut") + balance);
                        section.getValue().put("balance", 0.0);
                        account.add(section.getKey(), balance);
                        paid = true;
                    }
                }
            }
            return paid ? new BankServer.Response(200, "") : error(400, 4, "Nothing to pay out");
        });
        s.on("GET", "/v2/bonus/statistics/finance", (request, state) -> {
            Map<String, Map<String, Double>> total = new LinkedHashMap<>();
            List<Map<String, Object>> perLink = new ArrayList<>();
            for (Map.Entry<String, Map<String, Object>> link : links(state).entrySet()) {
                Map<String, Map<String, Double>> sections = bonus(link.getValue());
                for (Map.Entry<String, Map<String, Double>> section : sections.entrySet()) {
                    Map<String, Double> sum = total.computeIfAbsent(section.getKey(), key -> section(0, 0, 0, 0));
                    section.getValue().forEach((field, amount) -> sum.put(field, sum.get(field) + amount));
                }
                Map<String, Object> finance = new LinkedHashMap<>();
                finance.put("id", link.getKey());
                finance.put("balances", Collections.singletonMap("total", Collections.singletonMap("all", sections)));
                perLink.add(finance);
            }
            Map<String, Object> body = new LinkedHashMap<>();
            body.put("balances", Collections.singletonMap("total", total));
            body.put("links", perLink);
            return BankServer.Response.ok(body);
        });
        s.on("GET", "/v2/bonus/statistics", (request, state) -> {
            Map<String, String> query = request.query == null ? new LinkedHashMap<>() : CoreEndpoints.form(request.query);
            LocalDate from = LocalDate.parse(query.get("from"), DATE);
            LocalDate to = LocalDate.parse(query.get("to"), DATE);
            List<Map<String, Object>> links = new ArrayList<>();
            for (Map.Entry<String, Map<String, Object>> link : links(state).entrySet()) {
                int clicks = 0;
                int registrations = 0;
                for (Map<String, Object> visit : visits(link.getValue())) {
                    LocalDate day = LocalDate.parse((String) visit.get("date"), DATE);
                    if (!day.isBefore(from) && !day.isAfter(to)) {
                        clicks++;
                        registrations += Boolean.TRUE.equals(visit.get("registered")) ? 1 : 0;
                    }
                }
                Map<String, Object> info = new LinkedHashMap<>();
                info.put("id", link.getKey());
                info.put("code", link.getValue().get("partnerLink"));
                info.put("url", link.getValue().get("redirectUrl"));
                info.put("state", ((Integer) link.getValue().get("state")) == 1 ? "Active" : "Deleted");
                Map<String, Object> visits = new LinkedHashMap<>();
                visits.put("clicks", clicks);
                visits.put("registrations", registrations);
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("id", link.getKey());
                item.put("info", info);
                item.put("statistics", Collections.singletonMap("total", visits));
                links.add(item);
            }
            Map<String, Object> body = new LinkedHashMap<>();
            body.put("links", links);
            body.put("errorCode", 0);
            return BankServer.Response.ok(body);
        });
    }

    /** The user's links: at first one active link with two visits (one registered) and its bonus. */
    @SuppressWarnings("unchecked")
    public static Map<String, Map<String, Object>> links(Map<String, Object> state) {
        return (Map<String, Map<String, Object>>) state.computeIfAbsent(LINKS, key -> {
            Map<String, Map<String, Object>> links = Collections.synchronizedMap(new LinkedHashMap<>());
            Map<String, Object> first = put(links, "l1", "spring", "https://link.local/cards");
            visits(first).add(visit(LocalDate.now().minusDays(3), true));
            visits(first).add(visit(LocalDate.now().minusDays(1), false));
            bonus(first).put("USD", section(12.5, 1.5, 3.0, 20.0));
            return links;
        });
    }

    private static Map<String, Object> put(Map<String, Map<String, Object>> links, String id, String code, String url) {
        Map<String, Object> link = new LinkedHashMap<>();
        link.put("partnerLink", code);
        link.put("redirectUrl", url == null ? "" : url);
        link.put("state", 1);
        link.put("visits", new ArrayList<Map<String, Object>>());
        Map<String, Map<String, Double>> bonus = new LinkedHashMap<>();
        for (String currency : CURRENCIES) {
            bonus.put(currency, section(0, 0, 0, 0));
        }
        link.put("bonus", bonus);
        links.put(id, link);
        return link;
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> visits(Map<String, Object> link) {
        return (List<Map<String, Object>>) link.get("visits");
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Map<String, Double>> bonus(Map<String, Object> link) {
        return (Map<String, Map<String, Double>>) link.get("bonus");
    }

    private static Map<String, Object> visit(LocalDate day, boolean registered) {
        Map<String, Object> visit = new LinkedHashMap<>();
        visit.put("date", DATE.format(day));
        visit.put("registered", registered);
        return visit;
    }

    private static Map<String, Double> section(double balance, double canceled, double hold, double paidOut) {
        Map<String, Double> section = new LinkedHashMap<>();
        section.put("balance", balance);
        section.put("canceled", canceled);
        section.put("hold", hold);
        section.put("paidOut", paidOut);
        return section;
    }

    private static boolean taken(Map<String, Object> state, String code, String except) {
        for (Map.Entry<String, Map<String, Object>> link : links(state).entrySet()) {
            if (!link.getKey().equals(except) && code.equals(link.getValue().get("partnerLink"))) {
                return true;
            }
        }
        return false;
    }

    private static BankServer.Response setState(Map<String, Object> state, String id, int value) {
        Map<String, Object> link = links(state).get(id);
        if (link == null) {
            return error(404, 2, "No such link");
        }
        link.put("state", value);
        return new BankServer.Response(200, "");
    }

    private static JsonObject object(JsonElement json) {
        return json != null && json.isJsonObject() ? json.getAsJsonObject() : new JsonObject();
    }

    private static String string(JsonObject body, String name) {
        JsonElement value = body.get(name);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private static BankServer.Response error(int status, int code, String message) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("errorCode", code);
        body.put("errorMsgs", Collections.singletonList(message));
        return new BankServer.Response(status, BankServer.GSON.toJson(body));
    }
}
