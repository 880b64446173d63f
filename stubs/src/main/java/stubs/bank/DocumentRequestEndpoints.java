package stubs.bank;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the bank's identity-document requests of the old onboarding, which can't be had: the document types
 * the bank takes from a country (v1/catalog/document/types/{numeric country}/{category}, kept as a JSON array under
 * {@link #TYPES_PREFIX} + the country) and the user's verification requests (GET v2/user/verification, kept under
 * {@link #REQUESTS}, each with its id, creation time, status and the bank's reason for a refusal) and a document's
 * photo uploaded (PUT v2/user/verification/document/file, kept under {@link #FILES}). The user's
 * {@code verificationRequestStatus} (v1/User) is the status of its latest request.
 */
public final class DocumentRequestEndpoints {

    /** State key prefix: the document types taken from a country (numeric code), as a JSON array. */
    public static final String TYPES_PREFIX = "documentTypes.";
    /** State key: the verification requests, oldest first, each a map of its JSON fields. */
    public static final String REQUESTS = "verificationRequests";
    /** State key: the document files uploaded, each a map of its name, type and Base64 content; its id is its place from 1. */
    public static final String FILES = "verificationFiles";

    private DocumentRequestEndpoints() {
    }

    @SuppressWarnings("unchecked")
    public static List<Map<String, Object>> requests(Map<String, Object> state) {
        return (List<Map<String, Object>>) state.computeIfAbsent(REQUESTS, key -> new CopyOnWriteArrayList<Map<String, Object>>());
    }

    /** A request of the given status ("REJECTED", "PENDING"...) made now, with the bank's [rejectReason] (or null). */
    public static Map<String, Object> add(Map<String, Object> state, String status, String type, String rejectReason) {
        List<Map<String, Object>> requests = requests(state);
        Map<String, Object> request = new LinkedHashMap<>();
        request.put("id", requests.size() + 1);
        request.put("createdAt", Instant.now().truncatedTo(ChronoUnit.SECONDS).toString());
        request.put("status", status);
        request.put("type", type);
        request.put("rejectReason", rejectReason);
        requests.add(request);
        return request;
    }

    @SuppressWarnings("unchecked")
    public static List<Map<String, Object>> files(Map<String, Object> state) {
        return (List<Map<String, Object>>) state.computeIfAbsent(FILES, key -> new CopyOnWriteArrayList<Map<String, Object>>());
    }

    private static JsonObject body(BankServer.Request request) {
        JsonElement body = request.json();
        return body != null && body.isJsonObject() ? body.getAsJsonObject() : new JsonObject();
    }

    /** The status of the latest request, null while there is none. */
    static Object latestStatus(Map<String, Object> state) {
        List<Map<String, Object>> requests = requests(state);
        return requests.isEmpty() ? null : requests.get(requests.size() - 1).get("status");
    }

    public static void register(BankServer s) {
        s.on("GET", "/v1/catalog/document/types/([^/]+)/[^/]+/?", (request, state) -> {
            if (CoreEndpoints.signedIn(request, state) == null) {
                return TransfersEndpoints.error(401, "Authorization has been denied for this request.");
            }
            String country = request.path.replaceAll(".*/types/([^/]+)/.*", "$1");
            Object types = state.getOrDefault(TYPES_PREFIX + country, "[]");
            return BankServer.Response.ok("{\"data\":" + types + ",\"errorCode\":0}");
        });
        s.on("GET", "/v2/user/verification/?", (request, state) -> {
            if (CoreEndpoints.signedIn(request, state) == null) {
                return TransfersEndpoints.error(401, "Authorization has been denied for this request.");
            }
            return BankServer.Response.ok("{\"data\":" + BankServer.GSON.toJson(requests(state)) + ",\"errorCode\":0}");
        });
        s.on("PUT", "/v2/user/verification/document/file/?", (request, state) -> {
            if (CoreEndpoints.signedIn(request, state) == null) {
                return TransfersEndpoints.error(401, "Authorization has been denied for this request.");
            }
            JsonObject body = body(request);
            if (!body.has("content") || body.get("content").getAsString().isEmpty()) {
                return TransfersEndpoints.error(400, "The file is empty");
            }
            List<Map<String, Object>> files = files(state);
            Map<String, Object> file = new LinkedHashMap<>();
            file.put("name", body.has("name") ? body.get("name").getAsString() : null);
            file.put("type", body.has("type") ? body.get("type").getAsString() : null);
            file.put("content", body.get("content").getAsString());
            files.add(file);
            return BankServer.Response.ok("{\"fileId\":" + files.size() + ",\"errorCode\":0}");
        });
    }
}
