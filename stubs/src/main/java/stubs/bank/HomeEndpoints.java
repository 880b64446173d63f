package stubs.bank;

import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in endpoints of the bank's server for the dashboard home: the member terms answer
 * (POST v1/settings/setMemberTermsAgreement, the answer's number kept under "memberTerms") and the
 * removal of a linked external card (DELETE v1/externalcard/{id}; the linked cards' ids are kept
 * under "externalCards", an unknown id is refused), and the unread counts the home tabs badge
 * ({@link #unreadCounts}, which {@link AlertsEndpoints}' list of the client's notifications carries).
 */
public final class HomeEndpoints {

    public static final String MEMBER_TERMS = "memberTerms";
    public static final String EXTERNAL_CARDS = "externalCards";

    private HomeEndpoints() {
    }

    public static void register(BankServer server) {
        server.on("POST", "(?i)/v1/settings/setMemberTermsAgreement/?", (request, state) -> {
            JsonElement body = request.json();
            if (body == null || !body.isJsonPrimitive()) {
                return error(400, 1, "The answer is missing");
            }
            state.put(MEMBER_TERMS, body.getAsInt());
            return new BankServer.Response(200, "");
        });
        server.on("DELETE", "(?i)/v1/externalcard/[^/]+/?", (request, state) -> {
            String id = request.path.replaceAll("(?i)^/v1/externalcard/([^/]+)/?$", "$1");
            if (!externalCards(state).remove(id)) {
                return error(404, 2, "The card is not linked");
            }
            return new BankServer.Response(200, "");
        });
    }

    /**
     * The unread counts of the client's notifications ("unreaded"): the history's unread
     * transactions ({@link TransactionReportEndpoints}) and the client's support tickets with unread
     * messages ({@link SupportEndpoints}).
     */
    @SuppressWarnings("unchecked")
    static Map<String, Object> unreadCounts(CoreEndpoints.Account account, Map<String, Object> state) {
        long transactions = TransactionReportEndpoints.transactions(state).stream()
                .filter(t -> t.has("unRead") && t.get("unRead").getAsBoolean()).count();
        long tickets = ((Map<String, List<Map<String, Object>>>) state.getOrDefault("tickets", Map.of()))
                .getOrDefault(account.login, List.of()).stream()
                .filter(t -> Boolean.TRUE.equals(t.get("hasUnReadedMessages"))).count();
        Map<String, Object> unread = new LinkedHashMap<>();
        unread.put("transactionsCount", transactions);
        unread.put("supportTicketsCount", tickets);
        return unread;
    }

    @SuppressWarnings("unchecked")
    public static List<String> externalCards(Map<String, Object> state) {
        return (List<String>) state.computeIfAbsent(EXTERNAL_CARDS, k -> new ArrayList<String>());
    }

    private static BankServer.Response error(int status, int code, String message) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("errorCode", code);
        body.put("errorMsgs", Collections.singletonList(message));
        return new BankServer.Response(status, BankServer.GSON.toJson(body));
    }
}
