package stubs.bank;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Duration;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the bank's transaction history (dashboard reports): POST v3/Transactions answers the
 * transactions under {@link #TRANSACTIONS} that match the query's period (from/till, Unix seconds), source
 * (type/typeIdentity), direction ("0" in, "1" out), currency and destinations (an empty list filters none), newest
 * first, skip/take paged.
 * GET v1/transactions/destinations answers the kinds of operation a filter can name ({@link #DESTINATIONS}), those
 * whose description holds the query's descriptionFilter (all for an empty one).
 */
public final class TransactionReportEndpoints {

    /** State key: the account's transactions, each a JSON object as the app reads it plus "destinationId". */
    public static final String TRANSACTIONS = "reports.transactions";

    /** State key: the kinds of operation (destinations), each a map of {@code id}, {@code name}, {@code description}. */
    public static final String DESTINATIONS = "reports.destinations";

    private TransactionReportEndpoints() {
    }

    public static void register(BankServer s) {
        s.state().put(DESTINATIONS, new ArrayList<>(List.of(
                Map.of("id", "3", "name", "topup", "description", "Top-ups"),
                Map.of("id", "7", "name", "payment", "description", "Payments"))));
        s.on("GET", "/v1/transactions/destinations/?", (request, state) -> {
            String filter = request.query == null ? null : CoreEndpoints.form(request.query).get("descriptionFilter");
            List<Map<String, String>> found = new ArrayList<>();
            for (Map<String, String> destination : destinations(state)) {
                if (filter == null || destination.get("description").toLowerCase().contains(filter.toLowerCase())) {
                    found.add(destination);
                }
            }
            return BankServer.Response.ok(Map.of("destinations", found));
        });
        s.on("POST", "/v3/Transactions/?", (request, state) -> {
            JsonElement body = request.json();
            if (body == null || !body.isJsonObject()) {
                return new BankServer.Response(400, "{\"errorCode\":40011,\"errorMsgs\":[\"The query is required\"]}");
            }
            JsonObject query = body.getAsJsonObject();
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject t : transactions(state)) {
                if (matches(query, t)) {
                    found.add(t);
                }
            }
            found.sort((a, b) -> date(b).compareTo(date(a)));
            int skip = query.has("skip") ? query.get("skip").getAsInt() : 0;
            int take = query.has("take") ? query.get("take").getAsInt() : found.size();
            JsonArray page = new JsonArray();
            for (int i = skip; i < Math.min(found.size(), skip + take); i++) {
                page.add(found.get(i));
            }
            JsonObject answer = new JsonObject();
            answer.add("transactions", page);
            return BankServer.Response.ok(answer.toString());
        });
    }

    private static boolean matches(JsonObject query, JsonObject t) {
        long seconds = date(t).getEpochSecond();
        if (query.has("from") && seconds < query.get("from").getAsLong()) return false;
        if (query.has("till") && seconds > query.get("till").getAsLong()) return false;
        JsonObject source = t.getAsJsonObject("source");
        // The query names the source "EWallet"/"Card", the transactions "ewallet"/"card".
        if (query.has("type") && !query.get("type").getAsString().equalsIgnoreCase(source.get("type").getAsString())) return false;
        if (query.has("typeIdentity") && !query.get("typeIdentity").getAsString().equals(source.get("identity").getAsString())) return false;
        if (query.has("direction") && !("0".equals(query.get("direction").getAsString()) ? "In" : "Out").equals(t.get("direction").getAsString())) return false;
        if (query.has("currency") && !query.get("currency").getAsString().equalsIgnoreCase(t.get("currency").getAsString())) return false;
        // An empty list of destinations (the last kind removed from the filter) names no kind: no filter.
        if (query.has("destinations") && query.getAsJsonArray("destinations").size() > 0) {
            boolean any = false;
            for (JsonElement id : query.getAsJsonArray("destinations")) {
                any |= t.has("destinationId") && id.getAsInt() == t.get("destinationId").getAsInt();
            }
            if (!any) return false;
        }
        return true;
    }

    private static Instant date(JsonObject t) {
        return Instant.parse(t.getAsJsonObject("operation").get("date").getAsString());
    }

    @SuppressWarnings("unchecked")
    public static List<Map<String, String>> destinations(Map<String, Object> state) {
        return (List<Map<String, String>>) state.get(DESTINATIONS);
    }

    /** The account's transactions (the demo client's: its wallet's and a card's); a test adds or marks unread ones here. */
    @SuppressWarnings("unchecked")
    public static List<JsonObject> transactions(Map<String, Object> state) {
        return (List<JsonObject>) state.computeIfAbsent(TRANSACTIONS, key -> {
            List<JsonObject> list = new ArrayList<>();
            // Dated some days back, so a year's history always holds them.
            list.add(transaction("r1", daysAgo(10, 600), "Top-up", "In", "USD", 120.0, "ewallet", "100000001", 3));
            list.add(transaction("r2", daysAgo(11, 540), "Card payment", "Out", "EUR", 40.0, "card", "5100000000001234", 7));
            list.add(transaction("r3", daysAgo(25, 1110), "Transfer", "Out", "USD", 15.5, "ewallet", "100000001", 7));
            return Collections.synchronizedList(list);
        });
    }

    /** The moment {@code minutes} past midnight (UTC), {@code days} days ago. */
    private static String daysAgo(int days, int minutes) {
        return Instant.now().truncatedTo(ChronoUnit.DAYS).minus(Duration.ofDays(days)).plus(Duration.ofMinutes(minutes)).toString();
    }

    /** A transaction as the app reads it ({@code date} an ISO instant, {@code direction} "In" or "Out"); a test adds such ones. */
    public static JsonObject transaction(String id, String date, String name, String direction, String currency, double total,
                                          String sourceType, String identity, int destinationId) {
        Map<String, Object> source = new LinkedHashMap<>();
        source.put("type", sourceType);
        source.put("identity", identity);
        Map<String, Object> t = new LinkedHashMap<>();
        t.put("transactionId", id);
        t.put("direction", direction);
        Map<String, Object> operation = new LinkedHashMap<>();
        operation.put("date", date);
        operation.put("displayName", name);
        t.put("operation", operation);
        t.put("total", total);
        t.put("currency", currency);
        t.put("source", source);
        t.put("unRead", false);
        t.put("destinationId", destinationId);
        return BankServer.GSON.toJsonTree(t).getAsJsonObject();
    }
}
