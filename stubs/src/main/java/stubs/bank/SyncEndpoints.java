package stubs.bank;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in endpoints of the bank's server for what the app syncs with the user after a sign-in
 * (README, "Stand-ins"): the payment limits (v1/fee/minmaxlimits: those kept under {@link #LIMITS}
 * in the signed-in user's currencies), the tariff (v1/mytariff: an internal payment and a top-up from a
 * bank card cost the percentage that the transfers' quote and the top-up take, {@link TransfersEndpoints#FEE_PERCENT},
 * in each of the user's currencies; a card's creation, service and delivery cost the fixed amounts that its order is
 * quoted, {@link CardsEndpoints#FEES}, in USD and EUR), the home screen's widgets (v1/widgets: those kept under {@link #WIDGETS})
 * and which of the bank's services are switched on or off (v1/applicationavailability: those set
 * under {@link #SERVICES}, none at the start), and the state of a business client's request for
 * WebMoney mass payments (v1/request/webmoney/masspayment: kept under {@link #WEBMONEY_REQUESTS};
 * 422 for a client without one).
 */
public final class SyncEndpoints {

    /** State key: the bank's payment limits, each a map of the limit's JSON fields (currency, destination, min, max). */
    public static final String LIMITS = "sync.limits";
    /** State key: the widgets the bank shows on the home screen, each a map of the widget's JSON fields. */
    public static final String WIDGETS = "sync.widgets";
    /** State key: the services switched on (true) or off (false), by their name (the app's ServiceName values). */
    public static final String SERVICES = "sync.services";
    /** State key: each client's WebMoney mass-payment request state (login to the app's OrderStatus names: "New", "Pending", "Confirmed", ...). */
    public static final String WEBMONEY_REQUESTS = "sync.webmoneyRequests";

    private SyncEndpoints() {
    }

    static void register(BankServer server) {
        server.state().put(LIMITS, new ArrayList<Map<String, Object>>());
        server.state().put(WIDGETS, new ArrayList<Map<String, Object>>());
        server.state().put(SERVICES, new LinkedHashMap<String, Boolean>());
        server.state().put(WEBMONEY_REQUESTS, new ConcurrentHashMap<String, String>());
        server.on("GET", "(?i)/v1/fee/minmaxlimits/?", SyncEndpoints::limits);
        server.on("GET", "(?i)/v1/mytariff/?", SyncEndpoints::tariff);
        server.on("GET", "(?i)/v1/applicationavailability/?", SyncEndpoints::services);
        server.on("GET", "(?i)/v1/request/webmoney/masspayment/?", SyncEndpoints::webMoneyRequest);
        server.on("GET", "(?i)/v1/widgets/?", (request, state) -> CoreEndpoints.signedIn(request, state) == null
                ? unauthorized() : BankServer.Response.ok(Map.of("widgets", state.get(WIDGETS))));
    }

    @SuppressWarnings("unchecked")
    private static BankServer.Response limits(BankServer.Request request, Map<String, Object> state) {
        CoreEndpoints.Account account = CoreEndpoints.signedIn(request, state);
        if (account == null) {
            return unauthorized();
        }
        List<Map<String, Object>> limits = new ArrayList<>();
        for (Map<String, Object> limit : (List<Map<String, Object>>) state.get(LIMITS)) {
            if (account.balances.containsKey(String.valueOf(limit.get("currency")))) {
                limits.add(limit);
            }
        }
        return BankServer.Response.ok(Map.of("limits", limits));
    }

    private static BankServer.Response tariff(BankServer.Request request, Map<String, Object> state) {
        CoreEndpoints.Account account = CoreEndpoints.signedIn(request, state);
        if (account == null) {
            return unauthorized();
        }
        double percent = ((Number) state.getOrDefault(TransfersEndpoints.FEE_PERCENT, 1.0)).doubleValue();
        List<Map<String, Object>> commissions = new ArrayList<>();
        for (String currency : account.balances.keySet()) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("percent", percent);
            Map<String, Object> commission = new LinkedHashMap<>();
            commission.put("currency", currency);
            commission.put("comissionItems", List.of(item));
            commissions.add(commission);
        }
        Map<String, Object> operation = new LinkedHashMap<>();
        operation.put("displayName", "Internal payment");
        operation.put("operationTypeName", "Internal Payment");
        operation.put("comissions", commissions);
        // A top-up from a card costs the same percentage, which its order takes (ReceiveEndpoints).
        Map<String, Object> cardTopUp = new LinkedHashMap<>(operation);
        cardTopUp.put("displayName", "Top-up from a bank card");
        cardTopUp.put("operationTypeName", "RefilPurseFromExternalCard");
        List<Map<String, Object>> operations = new ArrayList<>(List.of(operation, cardTopUp));
        CardsEndpoints.FEES.forEach((name, fix) -> {
            List<Map<String, Object>> fees = new ArrayList<>();
            for (String currency : List.of("USD", "EUR")) {
                fees.add(Map.of("currency", currency, "comissionItems", List.of(Map.of("fix", fix))));
            }
            operations.add(Map.of("displayName", name, "operationTypeName", name, "comissions", fees));
        });
        return BankServer.Response.ok(Map.of("operations", operations));
    }

    @SuppressWarnings("unchecked")
    private static BankServer.Response services(BankServer.Request request, Map<String, Object> state) {
        List<Map<String, Object>> applications = new ArrayList<>();
        ((Map<String, Boolean>) state.get(SERVICES)).forEach((name, enabled) ->
                applications.add(Map.of("serviceName", name, "enabled", enabled)));
        return BankServer.Response.ok(Map.of("applications", applications));
    }

    @SuppressWarnings("unchecked")
    private static BankServer.Response webMoneyRequest(BankServer.Request request, Map<String, Object> state) {
        CoreEndpoints.Account account = CoreEndpoints.signedIn(request, state);
        if (account == null) {
            return unauthorized();
        }
        String status = ((Map<String, String>) state.get(WEBMONEY_REQUESTS)).get(account.login);
        return status == null ? new BankServer.Response(422, "{\"message\":\"No mass payment request.\"}")
                : BankServer.Response.ok(Map.of("status", status));
    }

    private static BankServer.Response unauthorized() {
        return new BankServer.Response(401, "{\"message\":\"Authorization has been denied for this request.\"}");
    }
}
