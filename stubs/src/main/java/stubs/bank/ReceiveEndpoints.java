package stubs.bank;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in endpoints of the bank's server for topping the wallet up from a card (P07, receive): the
 * user's saved cards (GET v1/externalcard: the cards whose ids {@link HomeEndpoints#externalCards}
 * keeps as linked, each saved by a top-up from a new card that asked to keep it, {@link #saveCard}),
 * a top-up from a saved card (POST v2/payments/in with {@code fromBoundCard}, handed here by
 * {@link TransfersEndpoints}: a linked card, its three-digit code and a positive amount open an order
 * that waits for the card's 3-D Secure check on its issuer's page), the issuer's answer to the bank
 * (POST v2/payments/in/{id}/3ds, form field {@code status}: Y passes the check, so the order is
 * completed and the signed-in user's wallet gets the amount less the fee in the order's currency;
 * anything else fails it), which sends the page on to the app's intent://externalcardpayment address
 * with the order id, and an order's state (GET v2/payments/in/{id}: Pending until the answer).
 */
public final class ReceiveEndpoints {

    /** State key prefix: a saved card by id, as JSON ({@code id}, {@code displayName}, {@code type}). */
    public static final String CARD_PREFIX = "receive.card.";
    /** State key prefix: a top-up order by id, as JSON ({@code toCurrency}, {@code toAmount}, {@code fee}, {@code state}...). */
    public static final String ORDER_PREFIX = "receive.order.";

    private ReceiveEndpoints() {
    }

    public static void register(BankServer s) {
        s.on("GET", "(?i)/v1/externalcard/?", (request, state) -> {
            JsonArray cards = new JsonArray();
            for (String id : HomeEndpoints.externalCards(state)) {
                Object card = state.get(CARD_PREFIX + id);
                if (card != null) {
                    cards.add(BankServer.GSON.fromJson(card.toString(), JsonObject.class));
                }
            }
            JsonObject answer = new JsonObject();
            answer.add("cards", cards);
            return BankServer.Response.ok(answer.toString());
        });
        s.on("GET", "/v2/payments/in/[^/]+/?", (request, state) -> {
            Object order = state.get(ORDER_PREFIX + request.path.split("/")[4]);
            return order != null ? BankServer.Response.ok(order) : TransfersEndpoints.error(404, "Payment not found");
        });
        s.on("POST", "/v2/payments/in/[^/]+/3ds/?", (request, state) -> {
            String id = request.path.split("/")[4];
            Object stored = state.get(ORDER_PREFIX + id);
            if (stored == null) {
                return TransfersEndpoints.error(404, "Payment not found");
            }
            JsonObject order = BankServer.GSON.fromJson(stored.toString(), JsonObject.class);
            if (!"Pending".equals(order.get("state").getAsString())) {
                return TransfersEndpoints.error(409, "The payment is not waiting for its check");
            }
            if ("Y".equals(field(request.body, "status"))) {
                CoreEndpoints.Account account = account(state, order.get("login").getAsString());
                account.add(order.get("toCurrency").getAsString(), order.get("toAmount").getAsDouble());
                order.addProperty("state", "Completed");
            } else {
                order.addProperty("state", "Failed");
                order.addProperty("description", "The card's 3-D Secure check failed");
            }
            state.put(ORDER_PREFIX + id, order.toString());
            return BankServer.Response.redirect("intent://externalcardpayment#Intent;orderId=" + id + ";end");
        });
    }

    /** A top-up from the saved card the payment's sender names; answered with its issuer's 3-D Secure page. */
    static BankServer.Response fromSavedCard(BankServer.Request request, JsonObject payment, Map<String, Object> state) {
        CoreEndpoints.Account account = CoreEndpoints.signedIn(request, state);
        if (account == null) {
            return TransfersEndpoints.error(401, "Authorization has been denied for this request.");
        }
        JsonObject card = payment.getAsJsonObject("sender");
        String id = card.has("boundCardIdentity") ? card.get("boundCardIdentity").getAsString() : "";
        if (!HomeEndpoints.externalCards(state).contains(id) || !state.containsKey(CARD_PREFIX + id)) {
            return TransfersEndpoints.error(400, "The card is not linked");
        }
        if (!card.has("cvc") || !card.get("cvc").getAsString().matches("\\d{3}")) {
            return TransfersEndpoints.error(400, "The card's code is incorrect");
        }
        double amount = payment.has("fromAmount") ? payment.get("fromAmount").getAsDouble() : 0.0;
        if (amount <= 0 || !payment.has("toCurrency")) {
            return TransfersEndpoints.error(400, "Amount must be positive");
        }
        double fee = Math.round(amount * ((Number) state.getOrDefault(TransfersEndpoints.FEE_PERCENT, 1.0)).doubleValue()) / 100.0;
        String order = UUID.randomUUID().toString();
        JsonObject pending = new JsonObject();
        pending.addProperty("toCurrency", payment.get("toCurrency").getAsString());
        pending.addProperty("toAmount", Math.round((amount - fee) * 100) / 100.0);
        pending.addProperty("fee", fee);
        pending.addProperty("state", "Pending");
        pending.addProperty("cardId", id);
        pending.addProperty("login", account.login);
        state.put(ORDER_PREFIX + order, pending.toString());
        return BankServer.Response.ok("{\"redirectUrl\":\"" + TransfersEndpoints.CARD_3DS_PAGE + "?orderId=" + order + "\"}");
    }

    /** Keeps a card a top-up asked to save (once per number) and links it: its masked number and type. */
    public static void saveCard(Map<String, Object> state, String number) {
        String id = "card-" + number.substring(0, 6) + number.substring(12);
        JsonObject card = new JsonObject();
        card.addProperty("id", id);
        card.addProperty("displayName", number.substring(0, 4) + " " + number.substring(4, 6) + "** **** " + number.substring(12));
        card.addProperty("type", type(number));
        state.put(CARD_PREFIX + id, card.toString());
        if (!HomeEndpoints.externalCards(state).contains(id)) {
            HomeEndpoints.externalCards(state).add(id);
        }
    }

    /** The card's scheme by its leading digits (Mir 2200-2204, MasterCard 51-55 and 2221-2720, Maestro 50 and 56-69). */
    private static String type(String number) {
        int two = Integer.parseInt(number.substring(0, 2));
        int four = Integer.parseInt(number.substring(0, 4));
        if (number.startsWith("4")) {
            return "Visa";
        } else if (four >= 2200 && four <= 2204) {
            return "Mir";
        } else if ((two >= 51 && two <= 55) || (four >= 2221 && four <= 2720)) {
            return "MasterCard";
        } else if (two == 50 || (two >= 56 && two <= 69)) {
            return "Maestro";
        }
        return "Unknown";
    }

    @SuppressWarnings("unchecked")
    private static CoreEndpoints.Account account(Map<String, Object> state, String login) {
        return ((Map<String, CoreEndpoints.Account>) state.get("users")).get(login);
    }

    private static String field(String form, String name) {
        for (String pair : form.split("&")) {
            String[] parts = pair.split("=", 2);
            if (parts.length == 2 && name.equals(parts[0])) {
                return URLDecoder.decode(parts[1], StandardCharsets.UTF_8);
            }
        }
        return null;
    }
}
