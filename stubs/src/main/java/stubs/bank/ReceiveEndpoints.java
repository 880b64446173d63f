package stubs.bank;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in endpoints of the bank's server for topping the wallet up from a card: the
 * user's saved cards (GET v1/externalcard: the cards whose ids {@link HomeEndpoints#externalCards}
 * keeps as linked, each saved by a top-up from a new card that asked to keep it, {@link #saveCard}),
 * a top-up from a saved card (POST v2/payments/in with {@code fromBoundCard}, handed here by
 * {@link TransfersEndpoints}: a linked card, its three-digit code and a positive amount open an order
 * that waits for the card's 3-D Secure check on its issuer's page; one from a new card opens the same order,
 * {@link #waitingForIssuer}), the issuer's answer to the bank
 * (POST v2/payments/in/{id}/3ds, form field {@code status}: Y passes the check, so the order is
 * completed and the signed-in user's wallet gets the amount in the order's currency, the card paying the fee on top;
 * anything else fails it), which sends the page on to the app's intent://externalcardpayment address
 * with the order id, and an order's state (GET v2/payments/in/{id}: Pending until the answer). A top-up from an
 * outside wallet ({@link TransfersEndpoints}' v3/payments/in, kept under its order number) is paid on the wallet's
 * page; the wallet then sends the bank's shop its payment notice (POST {@link #WALLET_NOTICE}, form fields
 * {@code shopId}, {@code orderNumber}, {@code sum}, {@code customerNumber}): a notice for the bank's shop, a waiting
 * order and its sum completes the order, and the wallet of that customer gets the order's amount. The order's invoice
 * state (GET v2/invoice/{number}/state) is Open until then, Successed after. A new card that the bank's anti-fraud
 * check holds ({@link #HELD_CARDS}) is refused with {@link #CARD_PHOTO_REQUIRED} until the user sends a photo of it
 * (PUT v1/document/BankCard: the file's name and content, kept under {@link #CARD_PHOTOS}), which releases the user's
 * held cards.
 */
public final class ReceiveEndpoints {

    /** State key prefix: a saved card by id, as JSON ({@code id}, {@code displayName}, {@code type}). */
    public static final String CARD_PREFIX = "receive.card.";
    /** State key prefix: a top-up order by id, as JSON ({@code toCurrency}, {@code toAmount}, {@code fee}, {@code state}...). */
    public static final String ORDER_PREFIX = "receive.order.";

    /** State key: the numbers of the new cards the anti-fraud check holds until a photo of the card is sent (a set). */
    public static final String HELD_CARDS = "receive.heldCards";
    /** State key: the card photos sent (a list of maps: {@code login}, {@code fileName}, {@code fileContent}). */
    public static final String CARD_PHOTOS = "receive.cardPhotos";
    /** The error code of a top-up from a card held for its photo (the app's retryable anti-fraud answer). */
    public static final int CARD_PHOTO_REQUIRED = 29011;

    /** The path of the outside wallet's payment notice to the bank's shop. */
    public static final String WALLET_NOTICE = "shop/payment-notice";

    private ReceiveEndpoints() {
    }

    public static void register(BankServer s) {
        s.state().put(HELD_CARDS, ConcurrentHashMap.newKeySet());
        s.state().put(CARD_PHOTOS, new CopyOnWriteArrayList<Map<String, String>>());
        s.on("PUT", "(?i)/v1/document/BankCard/?", (request, state) -> {
            CoreEndpoints.Account account = CoreEndpoints.signedIn(request, state);
            if (account == null) {
                return TransfersEndpoints.error(401, "Authorization has been denied for this request.");
            }
            JsonObject file = request.json() != null && request.json().isJsonObject() ? request.json().getAsJsonObject().getAsJsonObject("file") : null;
            if (file == null || !file.has("fileName") || !file.has("fileContent") || file.get("fileContent").getAsString().isEmpty()) {
                return TransfersEndpoints.error(400, "The photo of the card is missing");
            }
            photos(state).add(Map.of("login", account.login, "fileName", file.get("fileName").getAsString(),
                    "fileContent", file.get("fileContent").getAsString()));
            heldCards(state).clear();
            return new BankServer.Response(200, "");
        });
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
        s.on("GET", "/v2/invoice/[0-9]+/state/?", (request, state) -> {
            JsonObject payment = walletTopUp(state, request.path.split("/")[3]);
            if (payment == null) {
                return TransfersEndpoints.error(404, "Invoice not found");
            }
            return BankServer.Response.ok("{\"state\":\"" + ("Completed".equals(payment.get("state").getAsString()) ? "Successed" : "Open") + "\"}");
        });
        s.on("POST", "/" + WALLET_NOTICE + "/?", (request, state) -> {
            String order = field(request.body, "orderNumber");
            JsonObject payment = order == null ? null : walletTopUp(state, order);
            if (!TransfersEndpoints.SHOP_ID.equals(field(request.body, "shopId")) || payment == null
                    || !"WaitingRedirect".equals(payment.get("state").getAsString())) {
                return TransfersEndpoints.error(400, "Unknown order");
            }
            JsonObject fields = payment.getAsJsonObject("redirectFormData").getAsJsonObject("formFields");
            if (!fields.get("sum").getAsString().equals(field(request.body, "sum"))
                    || !fields.get("customerNumber").getAsString().equals(field(request.body, "customerNumber"))) {
                return TransfersEndpoints.error(400, "The notice does not match the order");
            }
            for (CoreEndpoints.Account account : users(state).values()) {
                if (account.walletId.equals(field(request.body, "customerNumber"))) {
                    JsonObject to = payment.getAsJsonObject("to");
                    account.add(to.get("currency").getAsString(), to.get("amount").getAsDouble());
                }
            }
            payment.addProperty("state", "Completed");
            state.put(TransfersEndpoints.PAYMENT_PREFIX + order, "{\"id\":\"" + order + "\",\"payments\":[" + payment + "]}");
            return new BankServer.Response(200, "");
        });
    }

    /** Whether the anti-fraud check holds the new card [number] until a photo of it is sent. */
    static boolean held(Map<String, Object> state, String number) {
        return heldCards(state).contains(number);
    }

    /** The answer to a top-up from a held card: its photo is needed first. */
    static BankServer.Response photoRequired() {
        return new BankServer.Response(400, "{\"errorCode\":" + CARD_PHOTO_REQUIRED
                + ",\"errorMsgs\":[\"Send a photo of the card to go on\"]}");
    }

    @SuppressWarnings("unchecked")
    public static Set<String> heldCards(Map<String, Object> state) {
        return (Set<String>) state.get(HELD_CARDS);
    }

    @SuppressWarnings("unchecked")
    public static List<Map<String, String>> photos(Map<String, Object> state) {
        return (List<Map<String, String>>) state.get(CARD_PHOTOS);
    }

    /** A top-up from an outside wallet by its order number (as TransfersEndpoints keeps it), or null. */
    private static JsonObject walletTopUp(Map<String, Object> state, String order) {
        Object kept = state.get(TransfersEndpoints.PAYMENT_PREFIX + order);
        if (kept == null) {
            return null;
        }
        JsonObject payment = BankServer.GSON.fromJson(kept.toString(), JsonObject.class).getAsJsonArray("payments").get(0).getAsJsonObject();
        return payment.has("redirectFormData") ? payment : null;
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
        return waitingForIssuer(state, account, payment, id);
    }

    /**
     * A top-up order from a card ({@code cardId}) kept under {@link #ORDER_PREFIX}, waiting for the card's 3-D Secure
     * check at its issuer: the card is charged the amount and the bank's fee on top (as the app's form quotes it), and the
     * amount goes to the user once the issuer passes it.
     */
    static BankServer.Response waitingForIssuer(Map<String, Object> state, CoreEndpoints.Account account, JsonObject payment, String id) {
        double amount = payment.get("fromAmount").getAsDouble();
        double fee = Math.round(amount * ((Number) state.getOrDefault(TransfersEndpoints.FEE_PERCENT, 1.0)).doubleValue()) / 100.0;
        String order = UUID.randomUUID().toString();
        JsonObject pending = new JsonObject();
        pending.addProperty("toCurrency", payment.get("toCurrency").getAsString());
        pending.addProperty("toAmount", amount);
        pending.addProperty("fee", fee);
        pending.addProperty("charged", Math.round((amount + fee) * 100) / 100.0);
        pending.addProperty("state", "Pending");
        pending.addProperty("cardId", id);
        pending.addProperty("login", account.login);
        state.put(ORDER_PREFIX + order, pending.toString());
        return BankServer.Response.ok("{\"redirectUrl\":\"" + TransfersEndpoints.CARD_3DS_PAGE + "?orderId=" + order + "\"}");
    }

    /** Keeps a card a top-up asked to save (once per number) and links it: its masked number and type. */
    public static void saveCard(Map<String, Object> state, String number) {
        String id = cardId(number);
        JsonObject card = new JsonObject();
        card.addProperty("id", id);
        card.addProperty("displayName", number.substring(0, 4) + " " + number.substring(4, 6) + "** **** " + number.substring(12));
        card.addProperty("type", type(number));
        state.put(CARD_PREFIX + id, card.toString());
        if (!HomeEndpoints.externalCards(state).contains(id)) {
            HomeEndpoints.externalCards(state).add(id);
        }
    }

    /** The id a card is kept under: its first six and last four digits. */
    static String cardId(String number) {
        return "card-" + number.substring(0, 6) + number.substring(12);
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

    private static CoreEndpoints.Account account(Map<String, Object> state, String login) {
        return users(state).get(login);
    }

    @SuppressWarnings("unchecked")
    private static Map<String, CoreEndpoints.Account> users(Map<String, Object> state) {
        return (Map<String, CoreEndpoints.Account>) state.get("users");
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
