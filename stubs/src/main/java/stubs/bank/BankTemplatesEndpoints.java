package stubs.bank;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in endpoints of the bank's server for bank-wire templates (bank details and bank
 * account linking): the countries served, a country's terms (target currencies and the fields a
 * beneficiary needs), the bank behind a SWIFT/BIC code, and saving a template. The terms of a
 * country are kept as JSON under {@link #TERMS_PREFIX} + its numeric code (or, for one kind of
 * beneficiary, + "/" + that kind: "276/Individual"), with the fields' {@code isRequired}; a
 * template is refused with the paths of its missing required fields (and always needs an account and a bank identity), else it is kept under {@link #TEMPLATE_PREFIX} +
 * its new id and answered with that id and the state New; a saved template is read back by id,
 * listed in short with the others, or deleted. A saved template's proof of account takes files
 * (name and Base64 content), kept under {@link #PROOF_PREFIX} + its id by name.
 */
public final class BankTemplatesEndpoints {

    /** State key: the numeric codes of the countries served, as a JSON array (none unless set). */
    public static final String COUNTRIES = "wireout.countries";
    /** State key prefix: a country's terms ({@code currencies}, {@code additionalFields}) as JSON; + "/" + a beneficiary type for that type's. */
    public static final String TERMS_PREFIX = "wireout.terms.";
    /** State key prefix: the name of the bank with a SWIFT/BIC code. */
    public static final String BANK_PREFIX = "wireout.bank.";
    /** State key prefix: a saved template, by id, as JSON. */
    public static final String TEMPLATE_PREFIX = "wireout.template.";

    /** State key prefix: a template's proof-of-account files, file name to its Base64 content, by template id. */
    public static final String PROOF_PREFIX = "wireout.proof.";

    private static final AtomicInteger NEXT_ID = new AtomicInteger(100);

    private BankTemplatesEndpoints() {
    }

    public static void register(BankServer s) {
        s.on("POST", "(?i)/v1/document/ProofOfBankAccountDocument/?", (request, state) -> {
            JsonElement json = request.json();
            JsonObject body = json != null && json.isJsonObject() ? json.getAsJsonObject() : new JsonObject();
            JsonObject file = body.has("file") && body.get("file").isJsonObject() ? body.getAsJsonObject("file") : new JsonObject();
            if (!body.has("templateId") || !state.containsKey(TEMPLATE_PREFIX + body.get("templateId").getAsInt())) {
                return TransfersEndpoints.error(404, "Template not found");
            }
            if (!file.has("fileName") || !file.has("fileContent") || file.get("fileContent").getAsString().isEmpty()) {
                return TransfersEndpoints.error(400, "The file is empty");
            }
            @SuppressWarnings("unchecked")
            Map<String, String> files = (Map<String, String>) state.computeIfAbsent(PROOF_PREFIX + body.get("templateId").getAsInt(),
                    key -> new java.util.concurrent.ConcurrentHashMap<String, String>());
            files.put(file.get("fileName").getAsString(), file.get("fileContent").getAsString());
            return BankServer.Response.ok("{\"errorCode\":0}");
        });
        s.on("GET", "/v2/payments/wireout/templates/countries/?", (request, state) -> {
            JsonObject body = new JsonObject();
            Object countries = state.get(COUNTRIES);
            body.add("countryIsoCodes", countries != null ? JsonParser.parseString(countries.toString()) : new JsonArray());
            return BankServer.Response.ok(body.toString());
        });
        s.on("GET", "/v2/payments/wireout/countryTerms/?", (request, state) -> {
            Object terms = terms(state, param(request.query, "countryIsoCode"), param(request.query, "beneficiaryType"));
            if (terms == null) {
                return TransfersEndpoints.error(400, "Transfers to this country are not served");
            }
            JsonObject body = JsonParser.parseString(terms.toString()).getAsJsonObject();
            if (!"true".equals(param(request.query, "requestCurrencyPairs"))) {
                body.remove("currencies");
            }
            return BankServer.Response.ok(body.toString());
        });
        s.on("GET", "/v2/payments/wireout/BICcheck/?", (request, state) -> {
            String bic = param(request.query, "bic");
            Object bank = state.get(BANK_PREFIX + bic);
            if (bank == null) {
                return TransfersEndpoints.error(404, "Unknown bank code " + bic);
            }
            JsonObject body = new JsonObject();
            body.addProperty("bankName", bank.toString());
            body.addProperty("bankCountry", bic.length() >= 6 ? bic.substring(4, 6) : "");
            return BankServer.Response.ok(body.toString());
        });
        s.on("GET", "/v2/payments/wireout/templates/[0-9]+/?", (request, state) -> {
            String id = request.path.split("/")[5];
            Object template = state.get(TEMPLATE_PREFIX + id);
            return template == null ? TransfersEndpoints.error(404, "Template " + id + " not found")
                    : BankServer.Response.ok("{\"template\":" + template + "}");
        });
        // The saved templates in short (the list of all templates), and deleting one.
        s.on("GET", "/v2/payments/wireout/templates/?", (request, state) -> {
            JsonArray templates = new JsonArray();
            for (Map.Entry<String, Object> entry : state.entrySet()) {
                if (entry.getKey().startsWith(TEMPLATE_PREFIX)) {
                    templates.add(summary(JsonParser.parseString(entry.getValue().toString()).getAsJsonObject(), state));
                }
            }
            JsonObject body = new JsonObject();
            body.add("templates", templates);
            return BankServer.Response.ok(body.toString());
        });
        s.on("DELETE", "/v2/payments/wireout/templates/[0-9]+/?", (request, state) -> {
            String id = request.path.split("/")[5];
            return state.remove(TEMPLATE_PREFIX + id) == null ? TransfersEndpoints.error(404, "Template " + id + " not found")
                    : new BankServer.Response(200, "");
        });
        s.on("PUT", "/v3/payments/wireout/templates/?", (request, state) -> save(request.json().getAsJsonObject(), state));
        s.on("POST", "/v3/payments/wireout/templates/?", (request, state) -> save(request.json().getAsJsonObject(), state));
    }

    private static BankServer.Response save(JsonObject template, Map<String, Object> state) {
        JsonArray missing = new JsonArray();
        requirePath(template, "beneficiaryAccount.account", missing);
        requirePath(template, "beneficiaryAccount.bankIdentity", missing);
        String country = text(template, "beneficiaryAccount.bankCountryCode");
        Object terms = country == null ? null : terms(state, country, text(template, "beneficiaryType"));
        if (terms != null) {
            JsonElement fields = JsonParser.parseString(terms.toString()).getAsJsonObject().get("additionalFields");
            if (fields != null) {
                for (JsonElement field : fields.getAsJsonArray()) {
                    JsonObject spec = field.getAsJsonObject();
                    boolean forPaymentOnly = spec.has("isForPaymentOnly") && spec.get("isForPaymentOnly").getAsBoolean();
                    if (!forPaymentOnly && spec.has("isRequired") && spec.get("isRequired").getAsBoolean()) {
                        requirePath(template, spec.get("field").getAsString(), missing);
                    }
                }
            }
        }
        if (missing.size() > 0) {
            JsonObject body = new JsonObject();
            body.addProperty("errorCode", 1);
            JsonArray messages = new JsonArray();
            messages.add("Some of the beneficiary details are missing");
            body.add("errorMsgs", messages);
            body.add("errorData", missing);
            return new BankServer.Response(400, body.toString());
        }
        int id = template.has("templateId") && !template.get("templateId").isJsonNull()
                ? template.get("templateId").getAsInt() : NEXT_ID.incrementAndGet();
        template.addProperty("templateId", id);
        if (!template.has("verificationState")) {
            template.addProperty("verificationState", "New");
        }
        state.put(TEMPLATE_PREFIX + id, template.toString());
        JsonObject body = new JsonObject();
        body.addProperty("templateId", id);
        body.add("verificationState", template.get("verificationState"));
        return BankServer.Response.ok(body.toString());
    }

    /** A country's terms for a kind of beneficiary ("Individual", "Business"...): those set for it, else the country's. */
    private static Object terms(Map<String, Object> state, String country, String beneficiaryType) {
        Object terms = state.get(TERMS_PREFIX + country + "/" + beneficiaryType);
        return terms != null ? terms : state.get(TERMS_PREFIX + country);
    }

    /** A saved template as the list shows it: names, account, bank and state. */
    private static JsonObject summary(JsonObject template, Map<String, Object> state) {
        JsonObject summary = new JsonObject();
        summary.add("templateId", template.get("templateId"));
        summary.addProperty("templateName", text(template, "templateName"));
        summary.addProperty("currencyCode", text(template, "currencyCode"));
        summary.addProperty("beneficiaryName", text(template, "beneficiaryName"));
        summary.addProperty("beneficiaryAccount", text(template, "beneficiaryAccount.account"));
        String bic = text(template, "beneficiaryAccount.bankIdentity");
        summary.addProperty("bankIdentity", bic);
        Object bank = bic == null ? null : state.get(BANK_PREFIX + bic);
        summary.addProperty("bankName", bank == null ? null : bank.toString());
        summary.addProperty("verificationState", text(template, "verificationState"));
        return summary;
    }

    private static void requirePath(JsonObject template, String path, JsonArray missing) {
        String value = text(template, path);
        if (value == null || value.trim().isEmpty()) {
            missing.add(path);
        }
    }

    /** The text at a dotted path of the template ("beneficiaryAccount.account"), or null. */
    private static String text(JsonObject template, String path) {
        JsonElement node = template;
        for (String part : path.split("\\.")) {
            if (node == null || !node.isJsonObject()) {
                return null;
            }
            node = node.getAsJsonObject().get(part);
        }
        return node == null || node.isJsonNull() || !node.isJsonPrimitive() ? null : node.getAsString();
    }

    private static String param(String query, String name) {
        if (query == null) {
            return null;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && pair.substring(0, eq).equals(name)) {
                return URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            }
        }
        return null;
    }
}
