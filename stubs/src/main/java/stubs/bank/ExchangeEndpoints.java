package stubs.bank;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Locale;

/**
 * Stand-in endpoint of the bank's server for the currency exchange: a quote of the rate kept
 * under {@link TransfersEndpoints#RATE_PREFIX} + "SELL/BUY" with the fixed fee kept under
 * {@link #FEE} (0 unless set, in the bought currency), named by a hash of pair and rate. The exchange
 * itself must name the hash of the current quote; a stale hash or an amount over the wallet's balance
 * is refused. A done exchange moves the signed-in user's balances (those "v1/User" shows) as the quote
 * gives them: the sold amount out, the sold amount at the rate (to the cent) less the fee in.
 */
public final class ExchangeEndpoints {

    /** State key: the fixed exchange fee, in the bought currency. */
    public static final String FEE = "exchange.fee";

    private ExchangeEndpoints() {
    }

    public static void register(BankServer s) {
        s.on("POST", "/v1/CurrencyExchange/?", (request, state) -> {
            JsonElement json = request.json();
            if (json == null || !json.isJsonObject()) {
                return error(400, "Bad request");
            }
            JsonObject body = json.getAsJsonObject();
            String sell = text(body, "sellCurrency");
            String buy = text(body, "buyCurrency");
            Object rate = state.get(TransfersEndpoints.RATE_PREFIX + sell + "/" + buy);
            if (sell == null || buy == null || !(rate instanceof Double)) {
                return error(400, "Exchange " + sell + " to " + buy + " is not available");
            }
            Object feeValue = state.get(FEE);
            double fee = feeValue instanceof Double ? (Double) feeValue : 0.0;
            String hash = Integer.toHexString((sell + "/" + buy + "/" + rate + "/" + fee).hashCode());
            if (!body.has("onlyCalculateRates") || !body.get("onlyCalculateRates").getAsBoolean()) {
                CoreEndpoints.Account account = CoreEndpoints.signedIn(request, state);
                if (account == null) {
                    return error(401, "Authorization has been denied for this request.");
                }
                if (!hash.equals(text(body, "quoteHash"))) {
                    return error(409, "The exchange rate has changed");
                }
                double amount = body.has("sellAmount") ? body.get("sellAmount").getAsDouble() : 0.0;
                if (amount <= 0 || amount > account.balance(sell)) {
                    return error(400, "Not enough money");
                }
                account.add(sell, -amount);
                account.add(buy, BigDecimal.valueOf(amount).multiply(BigDecimal.valueOf((Double) rate))
                        .setScale(2, RoundingMode.HALF_EVEN).subtract(BigDecimal.valueOf(fee)).doubleValue());
            }
            JsonObject quote = new JsonObject();
            quote.addProperty("exchangeRate", (Double) rate);
            quote.addProperty("hash", hash);
            JsonObject commission = new JsonObject();
            commission.addProperty("currency", buy.toUpperCase(Locale.ROOT));
            commission.addProperty("amount", fee);
            JsonObject answer = new JsonObject();
            answer.add("exchangeQuote", quote);
            answer.add("fixCommission", commission);
            return BankServer.Response.ok(answer.toString());
        });
    }

    private static String text(JsonObject body, String name) {
        return body.has(name) && !body.get(name).isJsonNull() ? body.get(name).getAsString() : null;
    }

    private static BankServer.Response error(int status, String message) {
        JsonObject body = new JsonObject();
        body.addProperty("errorCode", status);
        com.google.gson.JsonArray messages = new com.google.gson.JsonArray();
        messages.add(message);
        body.add("errorMsgs", messages);
        return new BankServer.Response(status, body.toString());
    }
}
