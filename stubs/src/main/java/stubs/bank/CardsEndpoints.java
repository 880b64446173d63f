package stubs.bank;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in endpoints of the bank's server for the app PIN and the card jobs: resetting and setting
 * the access code (v1/User/resetpincodes, v1/User/pin) and activating a card by its number
 * (v3/card/{identity}/activate/). State: "pin" (the current access code, with the device that set
 * it under "pinDevice"), "activatedCards" (identities of activated cards); and the card order
 * (PUT v1/card/, GET v1/invoice/how), with "cardOrders" (placed orders by invoice id): the quote is the card's and its
 * delivery's fees in {@link #FEES}, and a placed order's card joins the client's cards as ordered ("ManualRequest",
 * "NotPaid"), paid once its invoice is. The user's
 * cards, which v1/User lists ({@link #cards}), and unblocking one of them by a code
 * (v3/card/{identity}/unblock: without a confirmation a six-digit code is made for the card's
 * session, kept under {@link #UNBLOCK_SESSIONS}; with the session and its code the card is active).
 * A card's own PIN is set, changed, shown or pulled (PUT v2/card/pin, POST v2/card/pin/edit, .../show/,
 * .../pull) in two steps: without a confirmation the bank opens a session and sends a six-digit code
 * ({@link #PIN_CODE_PREFIX} + the card's id, its session under {@link #PIN_SESSION_PREFIX}); with the
 * session's code it does the operation and answers the card's PIN. State "cardPins": card id to its PIN;
 * GET v1/card/pin tells whether the bank holds the card's PIN. A card sent without the client's name is bound to the
 * client (POST v1/card/binduser: its number and one of the client's addresses) with a PIN the bank made for it.
 * A blocked or expired card's reissue is quoted or ordered (PUT v3/card/{identity}/reissue, its orders in "cardOrders").
 * A placed order's invoice ("cardInvoices": its currency, total and state) is paid from the client's wallet
 * (POST v1/invoice). The user blocks an active card (POST v2/card/{identity}/block): it is then temporarily blocked.
 */
public final class CardsEndpoints {

    /** The code the bank answers an accepted card activation with (AppConfig's cardActivatedCode). */
    public static final int ACTIVATED_CODE = 10092;

    /** State key: the open unblock sessions, session id to {card identity, code}. */
    public static final String UNBLOCK_SESSIONS = "cardUnblockSessions";

    /** The code of an answer that waits for the code sent (AppConfig's codeSentResponseCode). */
    private static final int CODE_SENT = 20127;

    /** State key prefix (+ the card's id) of the code that confirms the card's open PIN operation. */
    public static final String PIN_CODE_PREFIX = "cardPin.code.";

    /** State key prefix (+ the card's id) of the card's open PIN operation's session. */
    public static final String PIN_SESSION_PREFIX = "cardPin.session.";

    private static final SecureRandom RANDOM = new SecureRandom();

    /**
     * The card fees by the name of their operation in the tariff (v1/mytariff lists each at this fixed amount in
     * USD and EUR, the currencies cards are issued in): an order is quoted its card's and its delivery's.
     */
    public static final Map<String, Double> FEES = Map.of("First Card Creation", 0.0, "Second Card Creation", 5.0,
            "Card Service Fee", 2.0, "Card Delivery Royal", 10.0, "Card Delivery DHL", 35.0,
            "Card Delivery Russian Post", 10.0, "Card Delivery Russian Post WTC", 10.0);

    /** The tariff operation of each delivery type (the app's DeliveryMethodType values); others go as Royal Mail. */
    private static final Map<String, String> DELIVERIES = Map.of("0", "Card Delivery Royal", "1", "Card Delivery DHL",
            "2", "Card Delivery Russian Post WTC", "4", "Card Delivery Russian Post");

    private CardsEndpoints() {
    }

    public static void register(BankServer server) {
        server.on("POST", "/v1/User/resetpincodes", (request, state) -> {
            String deviceId = field(request.json(), "deviceId");
            if (deviceId == null || deviceId.isEmpty()) {
                return error(400, 1, "Device is not specified");
            }
            state.remove("pin");
            state.remove("pinDevice");
            return new BankServer.Response(200, "");
        });
        server.on("PUT", "/v1/User/pin", (request, state) -> {
            JsonElement body = request.json();
            String pin = field(body, "pinCode");
            String confirm = field(body, "confirmPinCode");
            if (pin == null || !pin.matches("\\d{4}")) {
                return error(400, 2, "The access code must have four digits");
            }
            if (!pin.equals(confirm)) {
                return error(400, 3, "The access codes do not match");
            }
            state.put("pin", pin);
            String device = field(body, "deviceId");
            if (device != null) {
                state.put("pinDevice", device);
            }
            return new BankServer.Response(200, "");
        });
        server.on("GET", "/v1/card/pin/?", (request, state) -> {
            String query = request.query == null ? "" : request.query;
            String cardId = query.replaceAll("(?i)(.*&)?CardPanCode=([^&]*)(&.*)?", "$2");
            // A card whose PIN the bank holds offers it to be shown or changed, one without it to be set.
            return new BankServer.Response(200, "{\"freePinRequest\":" + cardPins(state).containsKey(cardId) + "}");
        });
        server.on("PUT", "/v2/card/pin/?", (request, state) -> cardPin(request, state, "set"));
        server.on("POST", "/v2/card/pin/edit/?", (request, state) -> cardPin(request, state, "edit"));
        server.on("POST", "/v2/card/pin/show/?", (request, state) -> cardPin(request, state, "show"));
        server.on("POST", "/v2/card/pin/pull/?", (request, state) -> cardPin(request, state, "pull"));
        server.on("POST", "/v3/card/[^/]+/activate/?", (request, state) -> {
            String identity = request.path.replaceAll("^/v3/card/([^/]+)/activate/?$", "$1");
            String pan = field(request.json(), "cardPanCode");
            if (pan == null || !pan.matches("\\d{16}")) {
                return error(400, 4, "Enter the 16-digit card number");
            }
            activated(state).add(identity);
            // The bank answers an accepted activation with its own code: the card is active and
            // waits for its PIN.
            return error(400, ACTIVATED_CODE, "The card is active. Set its PIN.");
        });
        // A card the bank sent (without the client's name) bound to the signed-in client by its number and the
        // address it went to: it joins the client's cards with the PIN the bank issued it, for the client to pull.
        server.on("POST", "(?i)/v1/card/binduser/?", (request, state) -> {
            CoreEndpoints.Account account = CoreEndpoints.signedIn(request, state);
            if (account == null) {
                return error(401, 401, "Authorization has been denied for this request.");
            }
            String pan = field(request.json(), "cardPanCode");
            if (pan == null || !pan.matches("\\d{16}") || !TransfersEndpoints.luhn(pan)) {
                return error(400, 4, "Enter the 16-digit card number");
            }
            String addressId = field(request.json(), "deliveryAddressId");
            if (addressId == null || !AddressEndpoints.addresses(state).containsKey(Integer.valueOf(addressId))) {
                return error(400, 10068, "Choose the address the card was sent to");
            }
            Map<String, Object> card = new LinkedHashMap<>();
            card.put("id", pan);
            card.put("cardIdentity", UUID.randomUUID().toString());
            card.put("displayString", pan.substring(0, 4) + " **** **** " + pan.substring(12));
            card.put("cardCurrency", "USD");
            card.put("state", "Active");
            account.cards.add(card);
            cardPins(state).put(pan, String.format("%04d", RANDOM.nextInt(10_000)));
            return new BankServer.Response(200, "{}");
        });
        // Card order: the fee is quoted for a currency and a delivery type (calcOnly), then the
        // order is placed and its invoice opened; the invoice is paid with one of the listed ways.
        server.on("PUT", "/v1/card/?", (request, state) -> {
            CoreEndpoints.Account account = CoreEndpoints.signedIn(request, state);
            if (account == null) {
                return error(401, 401, "Authorization has been denied for this request.");
            }
            JsonElement body = request.json();
            String currency = field(body, "cardcurrency");
            if (currency == null || !currency.matches("usd|eur")) {
                return error(400, 20104, "Cards are issued in USD or EUR");
            }
            String delivery = field(body, "deliveryType");
            // A client with a card the app counts as ordered (CardMapper.statusOf: any state but an order not yet paid,
            // PreRequest or ManualRequest / NotPaid, or one it does not know) orders a second one, as the app names its price.
            boolean second = account.cards.stream().anyMatch(card -> String.valueOf(card.get("state"))
                    .matches("NewRequest|Request|Active|Blocked|TemporaryBlocked|FullBlock|Expired")
                    || "ManualRequest".equals(card.get("state")) && String.valueOf(card.get("cardPaid")).matches("Paid|Free"));
            double fee = FEES.get(second ? "Second Card Creation" : "First Card Creation") + deliveryFee(delivery);
            int invoiceId = 700;
            if (!"true".equals(field(body, "calcOnly"))) {
                invoiceId = 701 + orders(state).size();
                orders(state).put(invoiceId, currency + "/" + delivery);
                invoices(state).put(invoiceId, new String[]{currency.toUpperCase(), String.valueOf(fee), "Open"});
                Map<String, Object> card = new LinkedHashMap<>();
                card.put("id", "order-" + invoiceId);
                card.put("cardIdentity", UUID.randomUUID().toString());
                card.put("cardCurrency", currency.toUpperCase());
                card.put("cardType", "Real");
                card.put("state", "ManualRequest");
                card.put("cardPaid", "NotPaid");
                card.put("deliveryMethod", delivery);
                card.put("deliveryAddressId", field(body, "deliveryAddressId"));
                card.put("invoiceId", invoiceId);
                account.cards.add(card);
            }
            return new BankServer.Response(200, "{\"invoice\":{\"invoiceId\":" + invoiceId + ",\"total\":" + fee
                    + ",\"currency\":\"" + currency.toUpperCase() + "\"}}");
        });
        // The ways a card is delivered to a country (its numeric ISO code): Russia by its post,
        // elsewhere by Royal Mail; DHL everywhere.
        server.on("GET", "/v1/card/deliverymethods/[0-9]+/?", (request, state) -> {
            String post = "643".equals(request.path.split("/")[4]) ? "4\",\"name\":\"RussianPost" : "0\",\"name\":\"RoyalMail";
            return new BankServer.Response(200, "{\"availableTypes\":[{\"value\":\"" + post + "\",\"description\":\"\",\"displayName\":\"\"},"
                    + "{\"value\":\"1\",\"name\":\"Dhl\",\"description\":\"\",\"displayName\":\"\"}],\"defaultDeliveryTypeValue\":" + post.charAt(0) + "}");
        });
        // A card's reissue (PUT v3/card/{identity}/reissue): a blocked or expired card of the user is quoted the
        // order's fee for its delivery type (CalcOnly), or the reissue is placed as an order.
        server.on("PUT", "/v3/card/[^/]+/reissue/?", (request, state) -> {
            String identity = request.path.split("/")[3];
            Map<String, Object> card = signedInCard(request, state, identity);
            if (card == null) {
                return error(404, 10061, "No such card");
            }
            if (!String.valueOf(card.get("state")).matches("Blocked|TemporaryBlocked|Expired")) {
                return error(400, 5, "The card cannot be reissued");
            }
            JsonElement body = request.json();
            String delivery = field(body, "DeliveryType");
            double fee = deliveryFee(delivery);
            int invoiceId = 700;
            if (!"true".equals(field(body, "CalcOnly"))) {
                invoiceId = 701 + orders(state).size();
                orders(state).put(invoiceId, "reissue:" + identity + "/" + delivery);
                invoices(state).put(invoiceId, new String[]{String.valueOf(card.get("cardCurrency")), String.valueOf(fee), "Open"});
            }
            return new BankServer.Response(200, "{\"invoice\":{\"invoiceId\":" + invoiceId + ",\"total\":" + fee
                    + ",\"currency\":\"" + card.get("cardCurrency") + "\"}}");
        });
        // The user blocks an active card of theirs (POST v2/card/{identity}/block): it is blocked until they unblock it.
        server.on("POST", "/v2/card/[^/]+/block/?", (request, state) -> {
            Map<String, Object> card = signedInCard(request, state, request.path.split("/")[3]);
            if (card == null) {
                return error(404, 10061, "No such card");
            }
            if (!"Active".equals(card.get("state"))) {
                return error(400, 5, "The card is not active");
            }
            card.put("state", "TemporaryBlocked");
            return new BankServer.Response(200, "");
        });
        server.on("POST", "/v3/card/[^/]+/unblock/?", (request, state) -> {
            String identity = request.path.split("/")[3];
            Map<String, Object> card = signedInCard(request, state, identity);
            if (card == null) {
                return error(404, 10061, "No such card");
            }
            Map<String, String[]> sessions = unblockSessions(state);
            JsonElement confirmation = request.json() == null ? null : request.json().getAsJsonObject().get("confirmation");
            if (confirmation == null || confirmation.isJsonNull()) {
                if (!String.valueOf(card.get("state")).matches("Blocked|TemporaryBlocked")) {
                    return error(400, 5, "The card is not blocked");
                }
                // A card's open session gets a new code; otherwise a session is opened.
                String session = null;
                for (Map.Entry<String, String[]> open : sessions.entrySet()) {
                    if (open.getValue()[0].equals(identity)) session = open.getKey();
                }
                boolean resent = session != null;
                if (!resent) session = UUID.randomUUID().toString();
                sessions.put(session, new String[]{identity, String.format("%06d", RANDOM.nextInt(1_000_000))});
                Map<String, Object> body = new LinkedHashMap<>();
                body.put("errorCode", CODE_SENT);
                body.put("errorMsgs", Collections.singletonList(resent ? "A new code has been sent" : "Enter the code sent to your phone"));
                body.put("confirmationSessionId", session);
                return new BankServer.Response(400, BankServer.GSON.toJson(body));
            }
            String session = field(confirmation, "sessionId");
            String[] open = session == null ? null : sessions.get(session);
            if (open == null || !open[0].equals(identity)) {
                return error(400, 6, "The confirmation session has expired");
            }
            if (!open[1].equals(field(confirmation, "code"))) {
                return error(400, TransfersEndpoints.WRONG_CODE, "The code is incorrect");
            }
            sessions.remove(session);
            card.put("state", "Active");
            return new BankServer.Response(200, "{\"errorCode\":0}");
        });
        server.on("GET", "/v1/invoice/how", (request, state) -> {
            String query = request.query == null ? "" : request.query;
            String id = query.matches("(.*&)?invoiceId=\\d+(&.*)?") ? query.replaceAll("(.*&)?invoiceId=(\\d+)(&.*)?", "$2") : "0";
            if (!orders(state).containsKey(Integer.valueOf(id))) {
                return error(404, 10061, "No such invoice");
            }
            return new BankServer.Response(200, "{\"paymentTypes\":[\"EWallet\",\"Card\",\"BankCard\"]}");
        });
        // An order's invoice paid from the signed-in client's wallet (paymentSource EWallet, its wallet id): the
        // invoice's total is taken from the wallet's balance in the invoice's currency and the invoice is paid.
        server.on("POST", "/v1/invoice/?", (request, state) -> {
            CoreEndpoints.Account account = CoreEndpoints.signedIn(request, state);
            if (account == null) {
                return error(401, 401, "Authorization has been denied for this request.");
            }
            JsonElement body = request.json();
            String id = field(body, "invoiceId");
            String[] invoice = id == null || !id.matches("\\d+") ? null : invoices(state).get(Integer.valueOf(id));
            if (invoice == null) {
                return error(404, 10061, "No such invoice");
            }
            if (!"Open".equals(invoice[2])) {
                return error(400, 400, "The invoice is paid already");
            }
            if (!"EWallet".equals(field(body, "paymentSource")) || !account.walletId.equals(field(body, "paymentSourceIdentity"))) {
                return error(400, 400, "Choose one of your wallet's balances to pay from");
            }
            double total = Double.parseDouble(invoice[1]);
            if (account.balance(invoice[0]) < total) {
                return error(400, 400, "Not enough money");
            }
            account.add(invoice[0], -total);
            invoice[2] = "Successed";
            // The card the invoice ordered is paid: the bank goes on to make and send it.
            account.cards.stream().filter(card -> Integer.valueOf(id).equals(card.get("invoiceId")))
                    .forEach(card -> card.put("cardPaid", "Paid"));
            return new BankServer.Response(200, "{\"invoiceState\":\"Successed\"}");
        });
    }

    /**
     * One step of a PIN operation on the signed-in user's card named by "cardPanCode": the new PIN is
     * checked (four digits, confirmed; a change needs the card's current PIN and a new one), then a
     * request without "confirmation" opens a session and its code (answered, as the bank answers a code
     * sent, with status 400 and code {@link TransfersEndpoints#CONFIRMATION_REQUIRED}), one with the
     * session and its code ends it.
     */
    private static BankServer.Response cardPin(BankServer.Request request, Map<String, Object> state, String operation) {
        CoreEndpoints.Account account = CoreEndpoints.signedIn(request, state);
        if (account == null) {
            return error(401, 401, "Authorization has been denied for this request.");
        }
        JsonElement body = request.json();
        // The card by its id, or by its number masked (first four and last four digits).
        String named = field(body, "cardPanCode");
        String cardId = account.cards.stream().map(card -> String.valueOf(card.get("id")))
                .filter(id -> id.equals(named) || id.length() == 16 && (id.substring(0, 4) + "xxxxxxxx" + id.substring(12)).equals(named))
                .findFirst().orElse(null);
        if (cardId == null) {
            return error(404, 10063, "No such card");
        }
        String pin = cardPins(state).get(cardId);
        String newPin = field(body, "newPin");
        if (operation.equals("set") || operation.equals("edit")) {
            if (operation.equals("edit") && (pin == null || !pin.equals(field(body, "currentPin")))) {
                return error(400, 10064, "The current PIN is wrong");
            }
            if (newPin == null || !newPin.matches("\\d{4}") || !newPin.equals(field(body, "confirmationNewPin"))) {
                return error(400, 10065, "Enter the new PIN twice");
            }
        } else if (pin == null) {
            return error(400, 10066, "The card has no PIN yet");
        }
        JsonElement confirmation = body.getAsJsonObject().get("confirmation");
        Map<String, Object> answer = new LinkedHashMap<>();
        if (confirmation == null || !confirmation.isJsonObject()) {
            String session = UUID.randomUUID().toString();
            state.put(PIN_SESSION_PREFIX + cardId, session);
            state.put(PIN_CODE_PREFIX + cardId, String.format("%06d", RANDOM.nextInt(1_000_000)));
            answer.put("errorCode", TransfersEndpoints.CONFIRMATION_REQUIRED);
            answer.put("errorMsgs", Collections.singletonList("Enter the code sent to your phone"));
            answer.put("confirmationSessionId", session);
            return new BankServer.Response(400, BankServer.GSON.toJson(answer));
        }
        if (!String.valueOf(state.get(PIN_SESSION_PREFIX + cardId)).equals(field(confirmation, "sessionId"))
                || !String.valueOf(state.get(PIN_CODE_PREFIX + cardId)).equals(field(confirmation, "code"))) {
            return error(400, 10067, "The code is wrong");
        }
        state.remove(PIN_SESSION_PREFIX + cardId);
        state.remove(PIN_CODE_PREFIX + cardId);
        if (newPin != null) {
            cardPins(state).put(cardId, newPin);
            pin = newPin;
        }
        answer.put("errorCode", 0);
        answer.put("pin", pin);
        return new BankServer.Response(200, BankServer.GSON.toJson(answer));
    }

    /** The fee of a card's delivery by its type, from {@link #FEES}. */
    private static double deliveryFee(String type) {
        return FEES.get(DELIVERIES.getOrDefault(String.valueOf(type), "Card Delivery Royal"));
    }

    /** The PINs of the users' cards, by card id. */
    @SuppressWarnings("unchecked")
    public static Map<String, String> cardPins(Map<String, Object> state) {
        return (Map<String, String>) state.computeIfAbsent("cardPins", key -> new ConcurrentHashMap<>());
    }

    /** Placed card orders: invoice id to "currency/delivery type". */
    @SuppressWarnings("unchecked")
    public static Map<Integer, String> orders(Map<String, Object> state) {
        return (Map<Integer, String>) state.computeIfAbsent("cardOrders", key -> new ConcurrentHashMap<>());
    }

    /** The placed orders' invoices: invoice id to {currency, total, state ("Open", then "Successed" once paid)}. */
    @SuppressWarnings("unchecked")
    public static Map<Integer, String[]> invoices(Map<String, Object> state) {
        return (Map<Integer, String[]>) state.computeIfAbsent("cardInvoices", key -> new ConcurrentHashMap<>());
    }

    /** The open unblock sessions: session id to {card identity, code}. */
    @SuppressWarnings("unchecked")
    public static Map<String, String[]> unblockSessions(Map<String, Object> state) {
        return (Map<String, String[]>) state.computeIfAbsent(UNBLOCK_SESSIONS, key -> new ConcurrentHashMap<>());
    }

    @SuppressWarnings("unchecked")
    private static Set<String> activated(Map<String, Object> state) {
        return (Set<String>) state.computeIfAbsent("activatedCards",
                key -> Collections.newSetFromMap(new ConcurrentHashMap<>()));
    }

    /** The signed-in user's card whose identity is {@code identity}, or null. */
    private static Map<String, Object> signedInCard(BankServer.Request request, Map<String, Object> state, String identity) {
        CoreEndpoints.Account account = CoreEndpoints.signedIn(request, state);
        for (Map<String, Object> each : account == null ? List.<Map<String, Object>>of() : account.cards) {
            if (identity.equals(each.get("cardIdentity"))) return each;
        }
        return null;
    }

    private static String field(JsonElement body, String name) {
        if (body == null || !body.isJsonObject()) {
            return null;
        }
        JsonObject object = body.getAsJsonObject();
        return object.has(name) && !object.get(name).isJsonNull() ? object.get(name).getAsString() : null;
    }

    private static BankServer.Response error(int status, int code, String message) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("errorCode", code);
        body.put("errorMsgs", Collections.singletonList(message));
        return new BankServer.Response(status, BankServer.GSON.toJson(body));
    }
}
