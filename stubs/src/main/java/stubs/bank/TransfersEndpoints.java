package stubs.bank;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in endpoints of the bank's server for transfers and payments: the fee quote, the
 * payment itself (refused with {@link CoreEndpoints#PASSWORD_EXPIRED} while the payer's password has expired)
 * and its confirmation by code. A quote takes the fee as a percentage of the sent
 * amount ({@link #FEE_PERCENT}, 1 unless set) and converts with the rate kept under
 * {@link #RATE_PREFIX} + "FROM/TO" (1 between equal currencies); an unknown pair is refused. The
 * receiving partner's terms name that rate. A created payment waits for the four-digit code that
 * the server keeps under {@link #CODE_PREFIX} + its id (or, for a user with a linked SCA device, for
 * that device's approval: {@link ScaEndpoints}). The user's payment templates are listed, read back by id,
 * saved from a made payment under a name not taken yet and deleted from {@link #PAYMENT_TEMPLATES}. A confirmed payment takes its amount and fee from the
 * signed-in user's balances (those "v1/User" shows) and, where the recipient is a client of the bank
 * (by wallet, e-mail or phone), gives it the received amount. Loading and unloading a card move
 * money between its balance ({@link #CARD_BALANCE_PREFIX}) and the signed-in user's in that
 * currency. A top-up from an outside wallet is sent to its
 * payment page ({@link #PAYMENT_PAGE}) under a numeric order number, one from a new card to its
 * issuer's 3-D Secure page ({@link #CARD_3DS_PAGE}).
 */
public final class TransfersEndpoints {

    /** State key: the fee in percent of the sent amount. */
    public static final String FEE_PERCENT = "transfers.feePercent";
    /** State key prefix: the exchange rate of a currency pair, e.g. "transfers.rate.USD/EUR". */
    public static final String RATE_PREFIX = "transfers.rate.";
    /** State key prefix: the confirmation code of a payment, by payment id. */
    public static final String CODE_PREFIX = "transfers.code.";
    /** State key prefix: the payment as last answered, by payment id. */
    public static final String PAYMENT_PREFIX = "transfers.payment.";

    /** State key prefix: the bank accounts to top up to in one currency (lower case), as JSON. */
    public static final String BANK_ACCOUNTS_PREFIX = "transfers.bankAccounts.";

    /**
     * State key prefix: what the issuer of the cards with one BIN (first six digits) gives for them,
     * as JSON ({@code cardCurrencies}, {@code bankName}); a BIN with none set is unknown (404).
     */
    public static final String CARD_BIN_PREFIX = "transfers.cardBin.";

    /** State key: the user's payment templates ({@code templateId}, {@code name}, {@code type}...), as a JSON array. */
    public static final String PAYMENT_TEMPLATES = "transfers.paymentTemplates";
    /** State key: a business client's WebMoney mass-payment request status ("New", "Confirmed", ...), by login. */
    public static final String MASS_PAYMENT_PREFIX = "transfers.massPayment.";

    /** State key prefix: a card's balance by card identity, as JSON ({@code currency}, {@code currentBalance}). */
    public static final String CARD_BALANCE_PREFIX = "transfers.cardBalance.";

    /** The confirmation type of a user who confirms payments by the code sent in a push. */
    public static final String PUSH_CODE = "PushCode";

    /** State key prefix: a card load's operation by its id, as JSON: the wallet's and the card's balances it left. */
    public static final String CARD_LOAD_PREFIX = "transfers.cardLoad.";

    /** The outside wallet's payment page that a top-up from it is sent to. */
    public static final String PAYMENT_PAGE = "https://money.wallet-host.example/pay";

    /** The card issuer's 3-D Secure page that a top-up from a new card is sent to. */
    public static final String CARD_3DS_PAGE = "https://acs.card-issuer.example/3ds";

    /** The bank's shop at the outside wallet, named in the payment page's form. */
    public static final String SHOP_ID = "52400";

    /** The error code of a wrong confirmation code, which the app answers by asking for the code again. */
    public static final int WRONG_CODE = 13009;

    /** The code of a created payment that waits for its confirmation, which the app answers by confirming it. */
    public static final int CONFIRMATION_REQUIRED = 20127;

    private static final SecureRandom RANDOM = new SecureRandom();

    private TransfersEndpoints() {
    }

    public static void register(BankServer s) {
        // Top-up bank details of one currency; a currency with none set has no accounts.
        s.on("GET", "/v2/payments/in/bank/[a-z]+/?", (request, state) -> {
            Object accounts = state.get(BANK_ACCOUNTS_PREFIX + request.path.split("/")[5]);
            return BankServer.Response.ok(accounts != null ? accounts : "{}");
        });
        // A business client's WebMoney mass-payment request (the app's sync); 422 where the client has none.
        s.on("GET", "/v1/request/webmoney/masspayment", (request, state) -> {
            CoreEndpoints.Account account = CoreEndpoints.signedIn(request, state);
            Object status = account == null ? null : state.get(MASS_PAYMENT_PREFIX + account.login);
            return status == null ? error(422, "No mass-payment request") : BankServer.Response.ok("{\"status\":\"" + status + "\"}");
        });
        // The user's payment templates, and deleting one.
        s.on("GET", "/v1/user/paymenttemplates/?", (request, state) ->
                BankServer.Response.ok("{\"templates\":" + state.getOrDefault(PAYMENT_TEMPLATES, "[]") + "}"));
        // One payment template with its payment fields, by id.
        s.on("GET", "/v1/user/paymenttemplates/[0-9]+/?", (request, state) -> {
            String id = request.path.split("/")[4];
            for (JsonElement template : BankServer.GSON.fromJson(state.getOrDefault(PAYMENT_TEMPLATES, "[]").toString(), JsonArray.class)) {
                if (id.equals(template.getAsJsonObject().get("templateId").getAsString())) {
                    return BankServer.Response.ok(template.toString());
                }
            }
            return error(404, "Template " + id + " not found");
        });
        s.on("DELETE", "/v1/user/paymenttemplates/[0-9]+/?", (request, state) -> {
            String id = request.path.split("/")[4];
            JsonArray templates = BankServer.GSON.fromJson(state.getOrDefault(PAYMENT_TEMPLATES, "[]").toString(), JsonArray.class);
            JsonArray kept = new JsonArray();
            for (JsonElement template : templates) {
                if (!id.equals(template.getAsJsonObject().get("templateId").getAsString())) {
                    kept.add(template);
                }
            }
            if (kept.size() == templates.size()) {
                return error(404, "Template " + id + " not found");
            }
            state.put(PAYMENT_TEMPLATES, kept.toString());
            return new BankServer.Response(200, "");
        });
        // A made payment saved as a template ("title": the payment's id, "message": the name the user gave),
        // naming its currency and recipient; a name another template has already is refused.
        s.on("PUT", "/v2/user/paymenttemplates/?", (request, state) -> {
            JsonObject body = request.json().getAsJsonObject();
            String name = body.get("message").getAsString();
            Object payment = state.get(PAYMENT_PREFIX + body.get("title").getAsString());
            if (payment == null) {
                return error(404, "Payment not found");
            }
            JsonArray templates = BankServer.GSON.fromJson(state.getOrDefault(PAYMENT_TEMPLATES, "[]").toString(), JsonArray.class);
            int id = 1;
            for (JsonElement template : templates) {
                if (name.equals(template.getAsJsonObject().get("name").getAsString())) {
                    return error(400, "A template named " + name + " already exists");
                }
                id = Math.max(id, template.getAsJsonObject().get("templateId").getAsInt() + 1);
            }
            JsonObject paid = BankServer.GSON.fromJson(payment.toString(), JsonObject.class).getAsJsonArray("payments").get(0).getAsJsonObject();
            JsonElement identity = paid.getAsJsonObject("to").get("identity");
            JsonObject fields = new JsonObject();
            fields.add("currency", field(paid.getAsJsonObject("from").get("currency").getAsString()));
            fields.add("receiver", field(identity.isJsonObject() ? identity.getAsJsonObject().get("contact").getAsString() : identity.getAsString()));
            JsonObject paymentInfo = new JsonObject();
            paymentInfo.add("fields", fields);
            JsonObject template = new JsonObject();
            template.addProperty("templateId", id);
            template.addProperty("name", name);
            template.addProperty("type", "InternalPayment");
            template.addProperty("paymentsCount", 1);
            template.add("paymentInfo", paymentInfo);
            templates.add(template);
            state.put(PAYMENT_TEMPLATES, templates.toString());
            return new BankServer.Response(200, "");
        });
        // Unloading a card into the wallet: the card's balance goes down and the wallet's (by currency) up.
        s.on("PUT", "/v2/card/[^/]+/unload/?", (request, state) -> {
            CoreEndpoints.Account account = CoreEndpoints.signedIn(request, state);
            if (account == null) {
                return error(401, "Authorization has been denied for this request.");
            }
            String card = request.path.split("/")[3];
            Object balance = state.get(CARD_BALANCE_PREFIX + card);
            if (balance == null) {
                return error(404, "Unknown card " + card);
            }
            JsonObject cardBalance = BankServer.GSON.fromJson(balance.toString(), JsonObject.class);
            String currency = cardBalance.get("currency").getAsString();
            if (!move(state, account, card, -amount(request))) {
                return error(400, "Not enough money on the card");
            }
            cardBalance = BankServer.GSON.fromJson(state.get(CARD_BALANCE_PREFIX + card).toString(), JsonObject.class);
            JsonObject purse = new JsonObject();
            purse.addProperty("currency", currency);
            purse.addProperty("currentBalance", account.balance(currency));
            JsonArray purses = new JsonArray();
            purses.add(purse);
            JsonObject answer = new JsonObject();
            answer.add("cardBalance", cardBalance);
            answer.add("purseBalance", purses);
            return BankServer.Response.ok(answer.toString());
        });
        // Loading a card from the wallet: the other way round, answered with the operation to follow.
        s.on("PUT", "/v2/card/[^/]+/load/?", (request, state) -> {
            CoreEndpoints.Account account = CoreEndpoints.signedIn(request, state);
            if (account == null) {
                return error(401, "Authorization has been denied for this request.");
            }
            String card = request.path.split("/")[3];
            if (!state.containsKey(CARD_BALANCE_PREFIX + card)) {
                return error(404, "Unknown card " + card);
            }
            if (!move(state, account, card, amount(request))) {
                return error(400, "Not enough money in the wallet");
            }
            // The operation, done at once, keeps the balances it left for its status.
            String operation = UUID.randomUUID().toString();
            JsonObject balances = new JsonObject();
            String currency = BankServer.GSON.fromJson(state.get(CARD_BALANCE_PREFIX + card).toString(), JsonObject.class).get("currency").getAsString();
            balances.addProperty("purseBalance", account.balance(currency));
            balances.add("cardBalance", BankServer.GSON.fromJson(state.get(CARD_BALANCE_PREFIX + card).toString(), JsonObject.class).get("currentBalance"));
            state.put(CARD_LOAD_PREFIX + operation, balances.toString());
            return BankServer.Response.ok("{\"operationGuid\":\"" + operation + "\"}");
        });
        // A card load's status: the balances it left (an unknown operation: 404).
        s.on("GET", "(?i)/v1/CardLoad/?", (request, state) -> {
            Object balances = state.get(CARD_LOAD_PREFIX + CoreEndpoints.form(request.query == null ? "" : request.query).get("operationGuid"));
            return balances != null ? BankServer.Response.ok(balances) : error(404, "Operation not found");
        });
        // A top-up from an outside wallet: quoted, kept under a numeric order number and answered with the
        // wallet's payment page (the order number among the form's fields).
        s.on("POST", "/v3/payments/in/?", (request, state) -> {
            JsonObject wrapped = new JsonObject();
            JsonArray payments = new JsonArray();
            payments.add(request.json());
            wrapped.add("payments", payments);
            BankServer.Response quoted = quote(wrapped, state, "WaitingRedirect");
            if (quoted.status != 200) {
                return quoted;
            }
            JsonObject payment = BankServer.GSON.fromJson(quoted.body, JsonObject.class).getAsJsonArray("payments")
                    .get(0).getAsJsonObject();
            String order = String.valueOf(1000 + RANDOM.nextInt(9000));
            payment.addProperty("id", order);
            payment.addProperty("redirectUrl", PAYMENT_PAGE);
            // The bank's shop at the wallet, the wallet customer (the user's wallet id), the sum and the order.
            JsonObject fields = new JsonObject();
            fields.addProperty("shopId", SHOP_ID);
            fields.addProperty("scid", SHOP_ID + "-1");
            fields.addProperty("sum", payment.getAsJsonObject("from").get("amount").getAsString());
            JsonElement customer = payment.getAsJsonObject("to").get("identity");
            fields.addProperty("customerNumber", customer != null && customer.isJsonPrimitive() ? customer.getAsString() : "");
            fields.addProperty("paymentType", "PC");
            fields.addProperty("orderNumber", order);
            JsonObject form = new JsonObject();
            form.addProperty("link", PAYMENT_PAGE);
            form.add("formFields", fields);
            payment.add("redirectFormData", form);
            state.put(PAYMENT_PREFIX + order, "{\"id\":\"" + order + "\",\"payments\":[" + payment + "]}");
            return BankServer.Response.ok(payment.toString());
        });
        // A top-up from a card entered for the first time: a valid card number and a positive amount go on
        // to the issuer's 3-D Secure page for that order (the card kept if asked); anything else is refused.
        // One from a saved card is ReceiveEndpoints'.
        s.on("POST", "/v2/payments/in/?", (request, state) -> {
            CoreEndpoints.Account account = CoreEndpoints.signedIn(request, state);
            if (account == null) {
                return error(401, "Authorization has been denied for this request.");
            }
            JsonElement body = request.json();
            JsonObject payment = body != null && body.isJsonObject() && body.getAsJsonObject().has("payment")
                    ? body.getAsJsonObject().getAsJsonObject("payment") : new JsonObject();
            JsonObject card = payment.has("sender") ? payment.getAsJsonObject("sender") : new JsonObject();
            if (card.has("fromBoundCard") && card.get("fromBoundCard").getAsBoolean()) {
                return ReceiveEndpoints.fromSavedCard(request, payment, state);
            }
            String number = card.has("cardNumber") && !card.get("cardNumber").isJsonNull() ? card.get("cardNumber").getAsString() : "";
            if (!number.matches("\\d{16}") || !luhn(number)) {
                return error(400, "The card number is incorrect");
            }
            if (!payment.has("fromAmount") || payment.get("fromAmount").getAsDouble() <= 0 || !payment.has("toCurrency")) {
                return error(400, "Amount must be positive");
            }
            if (ReceiveEndpoints.held(state, number)) {
                return ReceiveEndpoints.photoRequired();
            }
            if (card.has("needSaveCardTemplate") && card.get("needSaveCardTemplate").getAsBoolean()) {
                ReceiveEndpoints.saveCard(state, number);
            }
            return ReceiveEndpoints.waitingForIssuer(state, account, payment, ReceiveEndpoints.cardId(number));
        });
        s.on("POST", "/v2/payments/fees", (request, state) -> quote(request.json(), state, "Draft"));
        // The receiving partner's terms for one payment, as lines of text: the rate it converts at.
        s.on("POST", "/currencyrate/v1/Rate/partner/text/?", (request, state) -> partnerRates(request.json(), state));
        // The currencies a saved card can be charged in, by its BIN.
        s.on("GET", "/v2/payments/externalcard/currencies/[0-9]+/?", (request, state) -> {
            String bin = request.path.split("/")[5];
            Object card = state.get(CARD_BIN_PREFIX + bin);
            return card != null ? BankServer.Response.ok(card) : error(404, "Unknown card " + bin);
        });
        s.on("POST", "/v2/payments/?", (request, state) -> {
            // A client whose password has expired makes no payment until it is changed.
            CoreEndpoints.Account payer = CoreEndpoints.signedIn(request, state);
            if (payer != null && payer.passwordExpired()) {
                JsonObject refused = BankServer.GSON.fromJson(error(400, "Your password has expired. Change it to go on.").body, JsonObject.class);
                refused.addProperty("errorCode", CoreEndpoints.PASSWORD_EXPIRED);
                return new BankServer.Response(400, refused.toString());
            }
            BankServer.Response quoted = quote(request.json(), state, "WaitingConfirmation");
            if (quoted.status != 200) {
                return quoted;
            }
            JsonObject payment = BankServer.GSON.fromJson(quoted.body, JsonObject.class);
            String id = UUID.randomUUID().toString();
            payment.addProperty("id", id);
            // A user with a linked SCA device approves the payment there (ScaEndpoints), others by the code: in a push
            // for one who chose push confirmation (HomeProfileEndpoints.CONFIRMATION_TYPE), else by SMS.
            payment.addProperty("confirmationType", ScaEndpoints.openSession(request, state, id) ? "SCA"
                    : PUSH_CODE.equals(state.get(HomeProfileEndpoints.CONFIRMATION_TYPE)) ? PUSH_CODE : "SMSCode");
            payment.addProperty("errorCode", CONFIRMATION_REQUIRED);
            for (JsonElement item : payment.getAsJsonArray("payments")) {
                item.getAsJsonObject().addProperty("id", id);
            }
            state.put(CODE_PREFIX + id, newCode());
            state.put(PAYMENT_PREFIX + id, payment.toString());
            return BankServer.Response.ok(payment.toString());
        });
        s.on("PUT", "/v2/payments/[^/]+/confirmation/?", (request, state) -> {
            CoreEndpoints.Account payer = CoreEndpoints.signedIn(request, state);
            if (payer == null) {
                return error(401, "Authorization has been denied for this request.");
            }
            String id = request.path.split("/")[3];
            Object payment = state.get(PAYMENT_PREFIX + id);
            if (payment == null) {
                return error(404, "Payment not found");
            }
            JsonElement body = request.json();
            String code = body != null && body.isJsonObject() && body.getAsJsonObject().has("confirmation")
                    ? body.getAsJsonObject().get("confirmation").getAsString() : null;
            if (!ScaEndpoints.approved(state, id) && (code == null || !code.equals(state.get(CODE_PREFIX + id)))) {
                // The payment stays open for another try: the answer names it again with the
                // wrong-code error the app retries on.
                JsonObject wrong = BankServer.GSON.fromJson(error(WRONG_CODE, "Wrong confirmation code").body, JsonObject.class);
                wrong.addProperty("id", id);
                return new BankServer.Response(400, wrong.toString());
            }
            JsonObject done = BankServer.GSON.fromJson((String) payment, JsonObject.class);
            if (!pay(done.getAsJsonArray("payments"), payer, state)) {
                return error(400, "Not enough money");
            }
            done.addProperty("errorCode", 0);
            for (JsonElement item : done.getAsJsonArray("payments")) {
                item.getAsJsonObject().addProperty("state", "Completed");
            }
            state.remove(CODE_PREFIX + id);
            state.put(PAYMENT_PREFIX + id, done.toString());
            return BankServer.Response.ok(done.toString());
        });
        s.on("POST", "/v2/payments/[^/]+/confirmation/resend/?", (request, state) -> {
            String id = request.path.split("/")[3];
            if (!state.containsKey(CODE_PREFIX + id)) {
                return error(404, "No payment waits for a code");
            }
            state.put(CODE_PREFIX + id, newCode());
            return new BankServer.Response(200, "");
        });
    }

    /**
     * Takes each payment's amount and fee from the payer's balance in its currency and gives a
     * recipient who is a client of the bank the received amount; false, with nothing moved, when a
     * balance is short.
     */
    private static boolean pay(JsonArray payments, CoreEndpoints.Account payer, Map<String, Object> state) {
        Map<String, Double> owed = new java.util.HashMap<>();
        for (JsonElement element : payments) {
            JsonObject from = element.getAsJsonObject().getAsJsonObject("from");
            owed.merge(from.get("currency").getAsString(), from.get("amount").getAsDouble() + from.get("fee").getAsDouble(), Double::sum);
        }
        for (Map.Entry<String, Double> each : owed.entrySet()) {
            if (round(each.getValue()) > payer.balance(each.getKey())) {
                return false;
            }
        }
        owed.forEach((currency, amount) -> payer.add(currency, -amount));
        for (JsonElement element : payments) {
            JsonObject to = element.getAsJsonObject().getAsJsonObject("to");
            CoreEndpoints.Account recipient = client(to.get("identity"), state);
            if (recipient != null) {
                recipient.add(to.get("currency").getAsString(), to.get("amount").getAsDouble());
            }
        }
        return true;
    }

    /**
     * The client a payment's recipient names: a wallet number (digits compared), or a contact with
     * its type ("Epid", "Email": the login, "Phone": {@link PhoneResetEndpoints#PHONES}); null for
     * anyone else.
     */
    @SuppressWarnings("unchecked")
    private static CoreEndpoints.Account client(JsonElement identity, Map<String, Object> state) {
        String contact = null;
        String type = "Epid";
        if (identity != null && identity.isJsonPrimitive()) {
            contact = identity.getAsString();
        } else if (identity != null && identity.isJsonObject() && identity.getAsJsonObject().has("contact")) {
            contact = identity.getAsJsonObject().get("contact").getAsString();
            type = identity.getAsJsonObject().has("contactType") ? identity.getAsJsonObject().get("contactType").getAsString() : type;
        }
        if (contact == null) {
            return null;
        }
        Map<String, String> phones = (Map<String, String>) state.getOrDefault(PhoneResetEndpoints.PHONES, Map.of());
        String digits = contact.replaceAll("[^0-9]", "");
        for (CoreEndpoints.Account user : ((Map<String, CoreEndpoints.Account>) state.get("users")).values()) {
            boolean named = "Email".equals(type) ? user.login.equalsIgnoreCase(contact.trim())
                    : "Phone".equals(type) ? phones.containsKey(user.login) && phones.get(user.login).replaceAll("[^0-9]", "").equals(digits)
                    : !digits.isEmpty() && user.walletId.equals(digits);
            if (named) {
                return user;
            }
        }
        return null;
    }

    /** Fills each payment's fee, received amount and rate from the sent amount and currencies. */
    private static BankServer.Response quote(JsonElement body, Map<String, Object> state, String paymentState) {
        if (body == null || !body.isJsonObject() || !body.getAsJsonObject().has("payments")) {
            return error(400, "No payments given");
        }
        JsonObject response = body.getAsJsonObject().deepCopy();
        JsonArray payments = response.getAsJsonArray("payments");
        double feePercent = ((Number) state.getOrDefault(FEE_PERCENT, 1.0)).doubleValue();
        for (JsonElement element : payments) {
            JsonObject payment = element.getAsJsonObject();
            JsonObject from = payment.getAsJsonObject("from");
            JsonObject to = payment.getAsJsonObject("to");
            // The amount is the sent one, or else the one to be received (the app's payments give that).
            boolean sent = from != null && from.has("amount") && !from.get("amount").isJsonNull();
            boolean received = to != null && to.has("amount") && !to.get("amount").isJsonNull();
            if (from == null || to == null || !(sent || received)) {
                return error(400, "Amount is required");
            }
            String fromCurrency = from.has("currency") ? from.get("currency").getAsString() : "USD";
            String toCurrency = to.has("currency") ? to.get("currency").getAsString() : fromCurrency;
            Double rate = fromCurrency.equals(toCurrency) ? Double.valueOf(1.0)
                    : (Double) state.get(RATE_PREFIX + fromCurrency + "/" + toCurrency);
            if (rate == null) {
                return error(400, "Exchange " + fromCurrency + " to " + toCurrency + " is not available");
            }
            double amount = sent ? from.get("amount").getAsDouble() : round(to.get("amount").getAsDouble() / rate);
            if (amount <= 0) {
                return error(400, "Amount must be positive");
            }
            from.addProperty("currency", fromCurrency);
            from.addProperty("amount", amount);
            from.addProperty("fee", round(amount * feePercent / 100));
            to.addProperty("currency", toCurrency);
            to.addProperty("amount", round(amount * rate));
            payment.addProperty("rate", rate);
            payment.addProperty("state", paymentState);
            // Each payment the bank could quote carries code 0 (no error).
            payment.addProperty("errorCode", 0);
        }
        return BankServer.Response.ok(response.toString());
    }

    /** One line: the rate from the paid currency to the received one (unknown pair: refused). */
    private static BankServer.Response partnerRates(JsonElement body, Map<String, Object> state) {
        JsonObject payment = body != null && body.isJsonObject() ? body.getAsJsonObject() : new JsonObject();
        JsonObject from = payment.has("from") ? payment.getAsJsonObject("from") : new JsonObject();
        JsonObject to = payment.has("to") ? payment.getAsJsonObject("to") : new JsonObject();
        if (!from.has("currency") || !to.has("currency")) {
            return error(400, "Currencies are required");
        }
        String fromCurrency = from.get("currency").getAsString();
        String toCurrency = to.get("currency").getAsString();
        Double rate = fromCurrency.equals(toCurrency) ? Double.valueOf(1.0)
                : (Double) state.get(RATE_PREFIX + fromCurrency + "/" + toCurrency);
        if (rate == null) {
            return error(400, "Exchange " + fromCurrency + " to " + toCurrency + " is not available");
        }
        JsonObject line = new JsonObject();
        line.addProperty("title", "Exchange rate");
        line.addProperty("value", String.format(Locale.US, "1 %s = %.4f %s", fromCurrency, rate, toCurrency));
        JsonArray rates = new JsonArray();
        rates.add(line);
        JsonObject answer = new JsonObject();
        answer.add("rates", rates);
        return BankServer.Response.ok(answer.toString());
    }

    /** A template's payment field that the payment fills from it, read-only. */
    private static JsonObject field(String value) {
        JsonObject field = new JsonObject();
        field.addProperty("value", value);
        field.addProperty("readOnly", true);
        return field;
    }

    private static double amount(BankServer.Request request) {
        JsonElement body = request.json();
        return body != null && body.isJsonObject() && body.getAsJsonObject().has("amount")
                ? body.getAsJsonObject().get("amount").getAsDouble() : 0.0;
    }

    /** Moves {@code toCard} (negative: from the card) between a known card and the user's balance in its currency. */
    private static boolean move(Map<String, Object> state, CoreEndpoints.Account account, String card, double toCard) {
        JsonObject cardBalance = BankServer.GSON.fromJson(state.get(CARD_BALANCE_PREFIX + card).toString(), JsonObject.class);
        String currency = cardBalance.get("currency").getAsString();
        double onCard = cardBalance.get("currentBalance").getAsDouble();
        if (toCard == 0 || onCard + toCard < 0 || account.balance(currency) - toCard < 0) {
            return false;
        }
        cardBalance.addProperty("currentBalance", round(onCard + toCard));
        state.put(CARD_BALANCE_PREFIX + card, cardBalance.toString());
        account.add(currency, -toCard);
        return true;
    }

    private static double round(double value) {
        return Math.round(value * 100) / 100.0;
    }

    private static String newCode() {
        return String.format(Locale.US, "%04d", RANDOM.nextInt(10_000));
    }

    static boolean luhn(String digits) {
        int sum = 0;
        for (int i = 0; i < digits.length(); i++) {
            int d = digits.charAt(digits.length() - 1 - i) - '0';
            sum += i % 2 == 1 ? (d * 2 > 9 ? d * 2 - 9 : d * 2) : d;
        }
        return sum % 10 == 0;
    }

    static BankServer.Response error(int status, String message) {
        JsonObject body = new JsonObject();
        body.addProperty("errorCode", status);
        JsonArray messages = new JsonArray();
        messages.add(message);
        body.add("errorMsgs", messages);
        return new BankServer.Response(status, body.toString());
    }
}
