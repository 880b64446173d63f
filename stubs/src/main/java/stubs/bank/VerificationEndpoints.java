package stubs.bank;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the identity-verification server (SessionArguments.baseUrl), which can't be had:
 * the session start, browser id, session key, verification, document choice, session, countries and status calls the verification flow makes. Sessions live in the server's state under
 * "verification.session.<id>" as {status, resubmission?, country?, featureFlags?}; a status change is kept, and a read
 * gives the session's verification as it stands.
 */
public final class VerificationEndpoints {
    private static final Pattern SESSION = Pattern.compile("/v1/sessions/([^/]+)(/status|/countries|/start|/browser-id|/key|/document|/verification|/media)?");

    private VerificationEndpoints() {
    }

    /** Document types the service takes, by issuing country. */
    private static final Map<String, List<String>> DOCUMENTS = new LinkedHashMap<>();

    static {
        DOCUMENTS.put("EE", Arrays.asList("PASSPORT", "ID_CARD", "RESIDENCE_PERMIT", "DRIVERS_LICENSE"));
        DOCUMENTS.put("DE", Arrays.asList("PASSPORT", "ID_CARD", "DRIVERS_LICENSE"));
        DOCUMENTS.put("GB", Arrays.asList("PASSPORT", "DRIVERS_LICENSE"));
        DOCUMENTS.put("US", Arrays.asList("PASSPORT", "DRIVERS_LICENSE"));
    }

    public static void register(BankServer s) {
        s.on("GET", "/v1/sessions/[^/]+/countries", (request, state) -> {
            Map<String, Object> session = session(request, state);
            if (session == null) return new BankServer.Response(404, "{\"error\":\"session not found\"}");
            String lang = request.query != null && request.query.startsWith("lang=") ? request.query.substring(5) : "en";
            JsonArray countries = new JsonArray();
            DOCUMENTS.forEach((code, documents) -> {
                JsonObject country = new JsonObject();
                country.addProperty("code", code);
                country.addProperty("name", new Locale("", code).getDisplayCountry(new Locale(lang)));
                JsonArray docs = new JsonArray();
                documents.forEach(docs::add);
                country.add("documents", docs);
                country.addProperty("isDefault", code.equals(session.get("country")));
                countries.add(country);
            });
            JsonObject answer = new JsonObject();
            answer.add("countries", countries);
            return BankServer.Response.ok(answer.toString());
        });
        s.on("POST", "/v1/sessions/[^/]+/status", (request, state) -> {
            Map<String, Object> session = session(request, state);
            JsonElement json = request.json();
            if (session == null) return new BankServer.Response(404, "{\"error\":\"session not found\"}");
            if (json == null || !json.getAsJsonObject().has("status")) return new BankServer.Response(400, "{\"error\":\"status missing\"}");
            session.put("status", json.getAsJsonObject().get("status").getAsString());
            Map<String, Object> answer = new HashMap<>();
            answer.put("status", session.get("status"));
            return BankServer.Response.ok(answer);
        });
        s.on("GET", "/v1/sessions/[^/]+", (request, state) -> {
            Map<String, Object> session = session(request, state);
            if (session == null) return new BankServer.Response(404, "{\"error\":\"session not found\"}");
            return BankServer.Response.ok(answer(session).toString());
        });
        registerStart(s);
        registerDocument(s);
        registerVerification(s);
        registerMedia(s);
    }

    /** The captured media: each file is kept on the session by the context of the step that took it. */
    @SuppressWarnings("unchecked")
    private static void registerMedia(BankServer s) {
        s.on("POST", "/v1/sessions/[^/]+/media", (request, state) -> {
            Map<String, Object> session = session(request, state);
            if (session == null) return new BankServer.Response(404, "{\"error\":\"session not found\"}");
            String context = request.query != null && request.query.startsWith("context=") ? request.query.substring(8).split("&")[0] : null;
            if (context == null || request.body == null || request.body.isEmpty()) return new BankServer.Response(400, "{\"error\":\"context and file needed\"}");
            ((Map<String, Integer>) session.computeIfAbsent("media", k -> new HashMap<String, Integer>())).put(context, request.body.length());
            return BankServer.Response.ok("{}");
        });
    }

    /** The session's verification as it stands. */
    private static JsonObject answer(Map<String, Object> session) {
        JsonObject verification = new JsonObject();
        verification.addProperty("status", (String) session.get("status"));
        if (session.get("resubmission") != null) {
            JsonObject resubmission = new JsonObject();
            resubmission.addProperty("id", (String) session.get("resubmission"));
            verification.add("resubmission", resubmission);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("status", (String) session.get("status"));
        answer.add("verification", verification);
        return answer;
    }

    /** The session's start and its browser id: a start marks the session as running; a second start while it runs answers 400 duplicatedSession and drops the earlier run. */
    private static void registerStart(BankServer s) {
        s.on("POST", "/v1/sessions/[^/]+/start", (request, state) -> {
            Map<String, Object> session = session(request, state);
            if (session == null) return new BankServer.Response(404, "{\"error\":\"session not found\"}");
            if (Boolean.TRUE.equals(session.remove("running"))) {
                return new BankServer.Response(400, "{\"duplicatedSession\":true}");
            }
            session.put("running", true);
            if ("created".equals(session.get("status"))) session.put("status", "started");
            JsonObject answer = answer(session);
            JsonObject data = new JsonObject();
            String id = id(request);
            data.addProperty("sessionId", id);
            data.addProperty("sessionToken", id);
            data.addProperty("sessionUrl", "/v1/sessions/" + id);
            data.addProperty("sessionStatus", (String) session.get("status"));
            data.addProperty("vendorName", "Mockup");
            // The session's switches, where the verification service set them (state "featureFlags": name to value).
            data.add("featureFlags", new Gson().toJsonTree(session.getOrDefault("featureFlags", new HashMap<>())));
            answer.add("session", data);
            return BankServer.Response.ok(answer.toString());
        });
        s.on("POST", "/v1/sessions/[^/]+/browser-id", (request, state) -> {
            if (session(request, state) == null) return new BankServer.Response(404, "{\"error\":\"session not found\"}");
            String token = "browserid-" + id(request);
            state.put("verification.browserId." + token, id(request));
            JsonObject answer = new JsonObject();
            answer.addProperty("token", token);
            return BankServer.Response.ok(answer.toString());
        });
        s.on("GET", "/v1/browser-id/[^/]+", (request, state) -> {
            String token = request.path.substring("/v1/browser-id/".length());
            Object sessionId = state.get("verification.browserId." + token);
            if (sessionId == null) return new BankServer.Response(404, "{\"error\":\"unknown browser id\"}");
            JsonObject answer = new JsonObject();
            answer.addProperty("browserId", token);
            answer.addProperty("sessionId", (String) sessionId);
            return BankServer.Response.ok(answer.toString());
        });
        s.on("POST", "/v1/sessions/[^/]+/key", (request, state) -> {
            Map<String, Object> session = session(request, state);
            JsonElement json = request.json();
            if (session == null) return new BankServer.Response(404, "{\"error\":\"session not found\"}");
            if (json == null || !json.isJsonObject()) return new BankServer.Response(400, "{\"error\":\"key missing\"}");
            session.put("key", json.toString());
            return BankServer.Response.ok("{}");
        });
    }

    /** The document choice: a type the chosen country takes is kept on the session. */
    private static void registerDocument(BankServer s) {
        s.on("POST", "/v1/sessions/[^/]+/document", (request, state) -> {
            Map<String, Object> session = session(request, state);
            JsonElement json = request.json();
            if (session == null) return new BankServer.Response(404, "{\"error\":\"session not found\"}");
            if (json == null || !json.isJsonObject() || !json.getAsJsonObject().has("type") || !json.getAsJsonObject().has("country")) {
                return new BankServer.Response(400, "{\"error\":\"type and country needed\"}");
            }
            String type = json.getAsJsonObject().get("type").getAsString();
            List<String> documents = DOCUMENTS.get(json.getAsJsonObject().get("country").getAsString().toUpperCase(Locale.ROOT));
            if (documents == null || !documents.contains(type)) return new BankServer.Response(400, "{\"error\":\"document not taken\"}");
            session.put("document", type);
            Map<String, Object> answer = new HashMap<>();
            answer.put("status", session.get("status"));
            return BankServer.Response.ok(answer);
        });
    }

    /** The intro's verification: made once per session, its id kept and given back with the session's state. */
    private static void registerVerification(BankServer s) {
        s.on("POST", "/v1/sessions/[^/]+/verification", (request, state) -> {
            Map<String, Object> session = session(request, state);
            if (session == null) return new BankServer.Response(404, "{\"error\":\"session not found\"}");
            session.putIfAbsent("verification", "verification-" + id(request));
            JsonObject answer = answer(session);
            answer.getAsJsonObject("verification").addProperty("id", (String) session.get("verification"));
            return BankServer.Response.ok(answer.toString());
        });
    }

    private static String id(BankServer.Request request) {
        Matcher m = SESSION.matcher(request.path);
        return m.matches() ? m.group(1) : null;
    }

    /** Opens a session with the given status, as the verification service does when the host asks for one. */
    public static void openSession(BankServer s, String id, String status) {
        Map<String, Object> session = new HashMap<>();
        session.put("status", status);
        s.state().put("verification.session." + id, session);
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> session(BankServer.Request request, Map<String, Object> state) {
        Matcher m = SESSION.matcher(request.path);
        return m.matches() ? (Map<String, Object>) state.get("verification.session." + m.group(1)) : null;
    }
}
