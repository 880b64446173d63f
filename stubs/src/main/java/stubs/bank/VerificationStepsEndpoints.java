package stubs.bank;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the bank's verification (KYC) endpoints under v3/verifications, which can't be had:
 * the state, the fields by name, a patch of field values, a dependent field for its parents' values,
 * a document for a step and its files (v2/user/verification/document/file, kept under "files"), and the
 * final send (the app confirms the filled verification: POST v3/verifications/{id}/confirm).
 * One verification lives in the server's state under "verification.v3", a draft holding the identity
 * fields until it is sent; a value that breaks its field's pattern is refused with the field's message.
 */
public final class VerificationStepsEndpoints {
    private static final String KEY = "verification.v3";
    private static final String ID = "/v3/verifications/([^/]+)";
    /** The countries the bank knows: numeric code, alpha-2 code, Russian and English name. */
    private static final String[][] COUNTRIES = {{"233", "EE", "Эстония", "Estonia"}, {"276", "DE", "Германия", "Germany"}};

    private VerificationStepsEndpoints() {
    }

    public static void register(BankServer s) {
        s.on("GET", "/v3/verifications/state", (request, state) -> {
            Map<String, Object> v = verification(state);
            JsonObject answer = new JsonObject();
            answer.addProperty("id", (String) v.get("id"));
            answer.addProperty("status", (String) v.get("status"));
            JsonArray fields = new JsonArray();
            for (JsonObject field : fields(v).values()) {
                JsonObject shortField = new JsonObject();
                for (String name : new String[]{"name", "visible", "processing", "valid", "editable"}) {
                    shortField.add(name, field.get(name));
                }
                fields.add(shortField);
            }
            answer.add("fields", fields);
            return BankServer.Response.ok(answer.toString());
        });
        s.on("GET", ID + "/fields", (request, state) -> {
            Map<String, Object> v = open(request, state);
            if (v == null) return error(404, "Verification not found");
            JsonArray fields = new JsonArray();
            for (String name : names(request.query)) {
                JsonObject field = fields(v).get(name);
                if (field == null) return error(400, "Unknown field " + name);
                fields.add(field);
            }
            JsonObject answer = new JsonObject();
            answer.add("fields", fields);
            return BankServer.Response.ok(answer.toString());
        });
        s.on("PATCH", ID, (request, state) -> {
            Map<String, Object> v = open(request, state);
            JsonElement json = request.json();
            if (v == null) return error(404, "Verification not found");
            if (!"Draft".equals(v.get("status"))) return error(400, "The verification has been sent");
            if (json == null || !json.isJsonObject()) return error(400, "Nothing to update");
            JsonArray changed = new JsonArray();
            for (Map.Entry<String, JsonElement> entry : json.getAsJsonObject().entrySet()) {
                JsonObject field = fields(v).get(entry.getKey());
                if (field == null || !field.get("editable").getAsBoolean()) return error(400, "Field " + entry.getKey() + " can't be changed");
                String value = entry.getValue().isJsonPrimitive() ? entry.getValue().getAsString() : entry.getValue().toString();
                if (field.has("regex") && !value.matches(field.get("regex").getAsString())) {
                    return error(400, field.get("validationError").getAsString());
                }
                changed.add(field);
            }
            // Only a patch that passes every field is kept.
            JsonArray fields = new JsonArray();
            for (JsonElement element : changed) {
                JsonObject field = element.getAsJsonObject();
                field.add("value", json.getAsJsonObject().get(field.get("name").getAsString()));
                field.addProperty("hasValue", true);
                field.addProperty("valid", true);
                fields.add(field);
            }
            JsonObject answer = new JsonObject();
            answer.add("fields", fields);
            return BankServer.Response.ok(answer.toString());
        });
        s.on("POST", ID + "/fields/[^/]+", (request, state) -> {
            Map<String, Object> v = open(request, state);
            JsonElement json = request.json();
            if (v == null) return error(404, "Verification not found");
            String child = request.path.substring(request.path.lastIndexOf('/') + 1);
            JsonObject field = fields(v).get(child);
            if (field == null) return error(400, "Unknown field " + child);
            if (field.has("dependencies")) {
                for (JsonElement parent : field.getAsJsonArray("dependencies")) {
                    if (json == null || !json.isJsonObject() || !json.getAsJsonObject().has(parent.getAsString())) {
                        return error(400, "Field " + parent.getAsString() + " is needed");
                    }
                }
            }
            JsonObject answer = new JsonObject();
            answer.add("field", field);
            return BankServer.Response.ok(answer.toString());
        });
        s.on("POST", ID + "/documents", (request, state) -> {
            Map<String, Object> v = open(request, state);
            JsonElement json = request.json();
            if (v == null) return error(404, "Verification not found");
            if (json == null || !json.isJsonObject() || !json.getAsJsonObject().has("documentType")) return error(400, "Document type missing");
            @SuppressWarnings("unchecked")
            List<String> documents = (List<String>) v.computeIfAbsent("documents", k -> new ArrayList<String>());
            documents.add(json.getAsJsonObject().get("documentType").getAsString());
            JsonObject answer = new JsonObject();
            answer.addProperty("documentId", documents.size());
            return BankServer.Response.ok(answer.toString());
        });
        // A document's file (the uploader posts it, its content in Base64): kept on the verification under "files".
        s.on("POST", "/v2/user/verification/document/file", (request, state) -> {
            Map<String, Object> v = verification(state);
            JsonElement json = request.json();
            if (json == null || !json.isJsonObject()) return error(400, "No file");
            JsonObject body = json.getAsJsonObject();
            List<?> documents = (List<?>) v.get("documents");
            int documentId = body.has("documentId") ? body.get("documentId").getAsInt() : 0;
            if (documents == null || documentId < 1 || documentId > documents.size()) return error(404, "Document not found");
            if (!body.has("content") || body.get("content").getAsString().isEmpty()) return error(400, "The file is empty");
            @SuppressWarnings("unchecked")
            List<Map<String, Object>> files = (List<Map<String, Object>>) v.computeIfAbsent("files", k -> new ArrayList<Map<String, Object>>());
            Map<String, Object> file = new LinkedHashMap<>();
            file.put("documentId", documentId);
            file.put("name", body.has("name") ? body.get("name").getAsString() : null);
            file.put("type", body.has("type") ? body.get("type").getAsString() : null);
            files.add(file);
            JsonObject answer = new JsonObject();
            answer.addProperty("fileId", files.size());
            return BankServer.Response.ok(answer.toString());
        });
        s.on("POST", ID + "/confirm", (request, state) -> {
            Map<String, Object> v = open(request, state);
            if (v == null) return error(404, "Verification not found");
            for (JsonObject field : fields(v).values()) {
                if (field.get("isRequired").getAsBoolean() && !field.get("hasValue").getAsBoolean()) {
                    return error(400, field.get("label").getAsString() + " is not filled");
                }
            }
            v.put("status", "SENT");
            return new BankServer.Response(200, "");
        });
        s.on("GET", "/v1/catalog/countries", (request, state) -> {
            JsonArray countries = new JsonArray();
            for (String[] c : COUNTRIES) {
                JsonObject country = new JsonObject();
                country.addProperty("id", Integer.parseInt(c[0]));
                country.addProperty("isoCodeNum", c[0]);
                country.addProperty("isoCode", c[1]);
                JsonObject name = new JsonObject();
                name.addProperty("ru", c[2]);
                name.addProperty("en", c[3]);
                country.add("displayName", name);
                country.add("phoneCodes", new JsonArray());
                country.add("phoneMasks", new JsonArray());
                countries.add(country);
            }
            return BankServer.Response.ok(countries.toString());
        });
    }

    private static BankServer.Response error(int status, String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("errorCode", status);
        JsonArray messages = new JsonArray();
        messages.add(message);
        answer.add("errorMsgs", messages);
        return new BankServer.Response(status, answer.toString());
    }

    /** The verification the request's path names, or null when it is not the user's. */
    private static Map<String, Object> open(BankServer.Request request, Map<String, Object> state) {
        String id = request.path.replaceFirst("^" + ID + ".*$", "$1");
        Map<String, Object> v = verification(state);
        return id.equals(v.get("id")) ? v : null;
    }

    /** The user's verification: a draft of the identity step until it is sent. */
    @SuppressWarnings("unchecked")
    public static Map<String, Object> verification(Map<String, Object> state) {
        return (Map<String, Object>) state.computeIfAbsent(KEY, k -> {
            Map<String, Object> v = new LinkedHashMap<>();
            v.put("id", "v-1");
            v.put("status", "Draft");
            Map<String, JsonObject> fields = new LinkedHashMap<>();
            fields.put("firstName", field("firstName", "First name", "[\\p{L} '-]{1,50}", "Use letters only"));
            fields.put("lastName", field("lastName", "Last name", "[\\p{L} '-]{1,50}", "Use letters only"));
            fields.put("dateOfBirth", field("dateOfBirth", "Date of birth", null, null));
            JsonObject nationality = field("nationality", "Nationality", null, null);
            // The nationality is picked from the countries the bank knows, by their numeric code.
            JsonArray options = new JsonArray();
            for (String[] c : COUNTRIES) {
                JsonObject option = new JsonObject();
                option.addProperty("value", Integer.parseInt(c[0]));
                option.addProperty("text", c[3]);
                options.add(option);
            }
            nationality.add("options", options);
            fields.put("nationality", nationality);
            v.put("fields", fields);
            return v;
        });
    }

    /** The fields of verification [v] by name. */
    @SuppressWarnings("unchecked")
    public static Map<String, JsonObject> fields(Map<String, Object> v) {
        return (Map<String, JsonObject>) v.get("fields");
    }

    /** A shown, editable, required field without a value, with the pattern its value must match (regex, or none). */
    public static JsonObject field(String name, String label, String regex, String error) {
        JsonObject field = new JsonObject();
        field.addProperty("name", name);
        field.addProperty("label", label);
        field.addProperty("visible", true);
        field.addProperty("processing", false);
        field.addProperty("valid", false);
        field.addProperty("editable", true);
        field.addProperty("isRequired", true);
        field.addProperty("hasValue", false);
        if (regex != null) {
            field.addProperty("regex", regex);
            field.addProperty("validationError", error);
        }
        return field;
    }

    /** The field names of a query "names=a&names=b". */
    private static List<String> names(String query) {
        List<String> names = new ArrayList<>();
        if (query == null) return names;
        for (String part : query.split("&")) {
            if (part.startsWith("names=")) names.add(URLDecoder.decode(part.substring(6), StandardCharsets.UTF_8));
        }
        return names;
    }
}
