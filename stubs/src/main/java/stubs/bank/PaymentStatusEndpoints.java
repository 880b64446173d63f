package stubs.bank;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * Stand-in endpoint of the bank's server for the payment status screen: a payment as the
 * transfer endpoints last answered it ({@link TransfersEndpoints#PAYMENT_PREFIX} + its id), which
 * the status screen polls until it leaves the New state; an unknown id is answered 404.
 */
public final class PaymentStatusEndpoints {

    private PaymentStatusEndpoints() {
    }

    public static void register(BankServer s) {
        s.on("GET", "/v2/payments/[^/]+/?", (request, state) -> {
            String id = request.path.split("/")[3];
            Object payment = state.get(TransfersEndpoints.PAYMENT_PREFIX + id);
            if (payment != null) {
                return BankServer.Response.ok(payment);
            }
            JsonObject body = new JsonObject();
            body.addProperty("errorCode", 404);
            JsonArray messages = new JsonArray();
            messages.add("Payment not found");
            body.add("errorMsgs", messages);
            return new BankServer.Response(404, body.toString());
        });
    }
}
