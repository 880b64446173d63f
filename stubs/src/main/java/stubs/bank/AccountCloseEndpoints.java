package stubs.bank;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in endpoints of the bank's server for closing the account (profile part): the list of
 * closing reasons, the closing request and its confirmation with the signed-in client's password.
 * A client with money left on a balance must agree to leave it; the request must come before the
 * confirmation, with the same reason.
 */
public final class AccountCloseEndpoints {

    /** State key: the pending closing request (its reason code). */
    public static final String PENDING = "account.close.pending";
    /** State key: the confirmed closing (its request id). */
    public static final String CLOSED = "account.close.id";

    private static final String[][] REASONS = {
            {"WantToChangeAccountType", "I want to change the account type"},
            {"FoundMoreSettlingPaymentSystem", "I found a more suitable payment system"},
            {"TooHighCommisions", "Fees are too high"},
            {"DoNotNeedServicesAnymore", "I do not need the services anymore"},
            {"RegisteredByMistake", "I registered by mistake"},
            {"TooManyDocumentsAndInfoRequested", "Too many documents and details are asked"},
            {"BusinessShutdown", "My business is closing"},
            {"Other", "Other"},
    };

    private static final AtomicInteger IDS = new AtomicInteger(1000);

    private AccountCloseEndpoints() {
    }

    public static void register(BankServer s) {
        s.on("GET", "/v1/account/close/reasons", (request, state) -> {
            List<Map<String, String>> reasons = new ArrayList<>();
            for (String[] reason : REASONS) {
                Map<String, String> item = new LinkedHashMap<>();
                item.put("code", reason[0]);
                item.put("text", reason[1]);
                reasons.add(item);
            }
            Map<String, Object> body = new LinkedHashMap<>();
            body.put("closeAccountReasons", reasons);
            return BankServer.Response.ok(body);
        });
        s.on("POST", "/v1/account/close", (request, state) -> {
            String reason = reason(request.json());
            if (reason == null) {
                return error(400, 1, "Choose a reason for closing the account");
            }
            CoreEndpoints.Account account = CoreEndpoints.signedIn(request, state);
            if (account == null) {
                return error(401, 401, "Authorization has been denied for this request.");
            }
            state.put(PENDING, reason);
            Map<String, Object> body = new LinkedHashMap<>();
            body.put("needLeaveMoneyConfirm", hasMoney(account));
            return BankServer.Response.ok(body);
        });
        s.on("PUT", "/v1/account/close", (request, state) -> {
            JsonElement json = request.json();
            String reason = reason(json);
            if (reason == null || !reason.equals(state.get(PENDING))) {
                return error(400, 2, "The account closing was not requested");
            }
            JsonObject body = json.getAsJsonObject();
            String password = body.has("password") && !body.get("password").isJsonNull()
                    ? body.get("password").getAsString() : "";
            CoreEndpoints.Account account = CoreEndpoints.signedIn(request, state);
            if (account == null || !password.equals(account.password)) {
                return error(400, 3, "Wrong password");
            }
            boolean agreed = body.has("leaveFundsAgreement") && body.get("leaveFundsAgreement").getAsBoolean();
            if (hasMoney(account) && !agreed) {
                return error(400, 4, "Agree to leave the funds to close the account");
            }
            state.remove(PENDING);
            int id = IDS.incrementAndGet();
            state.put(CLOSED, id);
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("closeAccountRequestId", id);
            answer.put("state", "New");
            return BankServer.Response.ok(answer);
        });
    }

    private static boolean hasMoney(CoreEndpoints.Account account) {
        return account.balances.values().stream().anyMatch(amount -> amount > 0);
    }

    private static String reason(JsonElement json) {
        if (json == null || !json.isJsonObject()) {
            return null;
        }
        JsonElement reason = json.getAsJsonObject().get("closingReason");
        return reason == null || reason.isJsonNull() ? null : reason.getAsString();
    }

    private static BankServer.Response error(int status, int code, String message) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("errorCode", code);
        body.put("errorMsgs", List.of(message));
        return new BankServer.Response(status, BankServer.GSON.toJson(body));
    }
}
